package cn.dalvotra.supermemory.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of decoded bitmaps, sized in kilobytes (an eighth of the VM's memory).
 */
public class ImageCache
{
	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(ImageCacheParams cacheParams)
	{
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	public void addBitmapToCache(String data, Bitmap bitmap)
	{
		if (data != null && bitmap != null)
		{
			mMemoryCache.put(data, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String data)
	{
		return mMemoryCache.get(data);
	}

	/** Settings of an ImageCache: its name and its size in kilobytes. */
	public static class ImageCacheParams
	{
		public String uniqueName;
		public int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

		public ImageCacheParams(Context context, String uniqueName)
		{
			this.uniqueName = uniqueName;
		}
	}
}
