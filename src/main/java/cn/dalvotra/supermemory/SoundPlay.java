/*
 * Wraps a SoundPool on the music stream and maps caller-chosen keys to the sample IDs that load
 * returns, so sounds are handled by key.
 */
package cn.dalvotra.supermemory;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlay {
	private SoundPool soundPool;
	private HashMap<String, Integer> soundMap;
	private Context context;

	public SoundPlay(Context context, int maxStream) {
		this.context = context;
		soundPool = new SoundPool(maxStream, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<String, Integer>();
	}

	public void load(String key, int resId) {
		soundMap.put(key, soundPool.load(context, resId, 1));
	}

	public void pause(String key) {
		soundPool.pause(soundMap.get(key));
	}

	/**
	 * Volume is the music stream's current level over its maximum; for example, 5 of 15 gives 0.33
	 * on each channel. A key never passed to load unboxes null and throws NullPointerException.
	 */
	public void play(String key, int loop) {
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVol = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float vol = current / maxVol;

		soundPool.play(soundMap.get(key), vol, vol, 1, loop, 1);
	}

	public void release() {
		soundPool.release();
	}

	public void stop(String key) {
		soundPool.stop(soundMap.get(key));
	}
}
