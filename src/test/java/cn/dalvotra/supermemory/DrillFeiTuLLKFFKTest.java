/*
 * Drives the 飞图在脑, 连连看 and 翻翻看 drills under Robolectric in landscape, each time starting at the
 * main menu and following every screen change the way the system would. `open` clicks a view,
 * takes the intent that click started, checks its target class and builds that activity from it,
 * which chains menu, settings screen and drill. Drill state is read from the drills' own public
 * fields and from the static maps, canvases and record files in `StaticValues`, which all screens
 * share. Timers are advanced by hand through the main looper, and drawn text is read back from
 * `ShadowCanvas` history.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** 飞图在脑, 连连看 and 翻翻看, each reached from the main menu through its settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DrillFeiTuLLKFFKTest {

	@Test
	public void feiTuCountsRightAndWrongAnswers() {
		SuperMemoryActivity menu = mainMenu();
		FeiTuZaiNaoSettingActivity settings = open(menu, R.id.feituzainao, FeiTuZaiNaoSettingActivity.class);
		settings.findViewById(R.id.FTZhuangSelect2).performClick(); // 36计: 计名 flies, 序号 answers
		FeiTuZaiNaoActivity drill = open(settings, R.id.FTfinishSetting, FeiTuZaiNaoActivity.class);

		// Starting the drill sets `needOneNewImage`; the item is only drawn on a later looper
		// task, so `nextItem` must run before the item is read.
		drill.findViewById(R.id.flying).performClick();
		nextItem(drill);
		// The flying text is the 计名 of the item; the right button carries its 序号.
		assertEquals(StaticValues.ji36Arr[drill.curTextNum], lastText(StaticValues.canvas1));
		// `curKey` is the 1-based slot (1 to 4) of the right answer.
		Button right = (Button) drill.findViewById(answerId(drill.curKey));
		// The label is `curTextNum + 1` because `curTextNum` indexes `ji36Arr` from zero while the
		// 序号 shown starts at 1.
		assertEquals(String.valueOf(drill.curTextNum + 1), right.getText().toString());
		right.performClick();
		assertEquals("正确：1", text(drill, R.id.rightnum));
		// A right answer sets the flag again so the next tick brings a new item; after a wrong
		// answer it stays false and the same item remains.
		assertTrue(drill.needOneNewImage);

		nextItem(drill);
		// `curKey % 4 + 1` always names a different slot in 1..4: key 4 gives 1 and key 2 gives 3.
		drill.findViewById(answerId(drill.curKey % 4 + 1)).performClick();
		assertEquals("错误：1", text(drill, R.id.wrongnum));
		assertEquals("正确：1", text(drill, R.id.rightnum));
		assertFalse(drill.needOneNewImage);

		// 返回 starts the main menu and finishes the drill.
		drill.findViewById(R.id.backhome).performClick();
		assertEquals(SuperMemoryActivity.class.getName(),
				Shadows.shadowOf(drill).getNextStartedActivity().getComponent().getClassName());
		assertTrue(drill.isFinishing());
	}

	@Test
	public void feiTuRefusesRangeUnderFour() {
		FeiTuZaiNaoSettingActivity settings = open(mainMenu(), R.id.feituzainao, FeiTuZaiNaoSettingActivity.class);
		// 0 to 2 holds three values and is refused; 0 to 3 holds four and is accepted, so four
		// values counted inclusively is the smallest span these two steps allow.
		setText(settings, R.id.FTQuJian1, "0");
		setText(settings, R.id.FTQuJian2, "2");
		settings.findViewById(R.id.FTfinishSetting).performClick();
		assertEquals("区间不得小于4，请重新选择区间！", latestDialogMessage());
		assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
		assertFalse(settings.isFinishing());

		setText(settings, R.id.FTQuJian2, "3");
		settings.findViewById(R.id.FTfinishSetting).performClick();
		assertEquals(FeiTuZaiNaoActivity.class.getName(),
				Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void llkRunOfSixEndsWithSummaryAndRecord() throws Exception {
		SuperMemoryActivity menu = mainMenu();
		// The name stored under QQName in `kaoshiFileName` is the one the finishing summary
		// greets.
		StaticValues.putJinDuZhi(StaticValues.kaoshiFileName, "QQName", "小明", menu);
		LLKSettingActivity settings = open(menu, R.id.lianliankan, LLKSettingActivity.class);
		settings.findViewById(R.id.sheng34).performClick(); // 34省: 全称 and 省会
		setText(settings, R.id.LLKQuJian1, "1");
		setText(settings, R.id.LLKQuJian2, "6");
		LLKActivity drill = open(settings, R.id.finishSettingLLK, LLKActivity.class);
		// Deleting the image first means `assertPng` can only pass if this run writes it again.
		new File(StaticValues.dirName, "LLK.png").delete();

		drill.findViewById(R.id.llkKaiGuan).performClick();
		// Twelve cards: the six items of range 1..6, each once as each kind of card.
		assertEquals(12, drill.imageNum.size());
		// A wrong pair: two cards of opposite kinds holding different items.
		int first = card(drill.imageType, drill.imageNum, true, -1);
		int other = -1;
		for (Map.Entry<Integer, Integer> e : drill.imageNum.entrySet()) {
			if (!drill.imageType.get(e.getKey()) && e.getValue() != (int) drill.imageNum.get(first)) {
				other = e.getKey();
			}
		}
		tap(first);
		tap(other);
		// After the one wrong pair `finishRecord` reads 1, and the first card stays visible
		// because nothing was removed.
		assertEquals("1", text(drill, R.id.finishRecord));
		assertEquals(ImageButton.VISIBLE, StaticValues.imageButtonHash.get(first).getVisibility());

		// The `TreeSet` removes duplicate items, so each item is matched exactly once, in
		// ascending order. Tapping the false-kind card before its partner shows that the order
		// within a pair does not matter.
		for (int item : new ArrayList<Integer>(new TreeSet<Integer>(drill.imageNum.values()))) {
			int a = card(drill.imageType, drill.imageNum, true, item);
			int b = card(drill.imageType, drill.imageNum, false, item);
			tap(b);
			tap(a);
			assertEquals(ImageButton.INVISIBLE, StaticValues.imageButtonHash.get(a).getVisibility());
			assertEquals(ImageButton.INVISIBLE, StaticValues.imageButtonHash.get(b).getVisibility());
		}
		assertEquals("正确消除\n6", text(drill, R.id.rightRecord2));

		// The summary is drawn on `canvas16`, and `texts` returns each string drawn there in
		// order.
		List<String> summary = texts(StaticValues.canvas16);
		assertTrue(summary.toString(), summary.contains("恭喜[小明]连连看训练完成"));
		assertTrue(summary.toString(), summary.contains("训练项：[34省]，训练区间：[1——6]"));
		assertPng(new File(StaticValues.dirName, "LLK.png"));
		// The record under `llkfeituFileName` holds the range (1 and 6), the resource name, a 1
		// under llk346 after the one wrong pair, and a pairing string under llk347.
		String record = StaticValues.getJinDuAll(StaticValues.llkfeituFileName, drill);
		assertEquals("1", StaticValues.getJinDuZhi(record, "llk341", drill));
		assertEquals("6", StaticValues.getJinDuZhi(record, "llk342", drill));
		assertEquals("34省", StaticValues.getJinDuZhi(record, "llk344", drill));
		assertEquals("1", StaticValues.getJinDuZhi(record, "llk346", drill));
		assertTrue(StaticValues.getJinDuZhi(record, "llk347", drill).startsWith("<peidui1>"));
		assertFalse(StaticValues.getJinDuZhi(record, "llk343", drill).isEmpty());
	}

	@Test
	public void llkRefusesPairingCountOtherThanTwo() {
		LLKSettingActivity settings = open(mainMenu(), R.id.lianliankan, LLKSettingActivity.class);
		// A third pairing updates the hint at once, and 完成 is then refused with no activity
		// started.
		settings.findViewById(R.id.fujiaZhuangMing).performClick(); // a third pairing
		assertEquals("提示：配对项数量应该为2，目前为：3", text(settings, R.id.cuoWuTiShi));
		settings.findViewById(R.id.finishSettingLLK).performClick();
		assertEquals("配对数量不正确，必须为2！当前选择数量为：3", latestDialogMessage());
		assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void ffkTrialRunOfSixEndsWithSummaryAndRecord() throws Exception {
		SuperMemoryActivity menu = mainMenu();
		StaticValues.putJinDuZhi(StaticValues.kaoshiFileName, "QQName", "小明", menu);
		FFKSettingActivity settings = open(menu, R.id.fanfankan, FFKSettingActivity.class);
		// An unregistered install sees the trial notice as soon as the settings screen opens.
		assertTrue(latestDialogMessage().startsWith("翻翻看训练功能只对注册版SVIP用户开放"));
		settings.findViewById(R.id.ffkResourceselect2).performClick(); // 34省: 全名 and 省会
		setText(settings, R.id.FFKQuJian1, "1");
		setText(settings, R.id.FFKQuJian2, "34");
		FFKActivity drill = open(settings, R.id.finishSettingFFK, FFKActivity.class);
		new File(StaticValues.dirName, "FFK.png").delete();

		drill.findViewById(R.id.FFKKaiGuan).performClick();
		assertEquals(12, drill.imageNum.size()); // the trial keeps six items whatever was typed
		// A tapped cell shows its face and is covered again by the timer.
		int first = card(drill.imageType, drill.imageNum, true, -1);
		ImageButton cell = StaticValues.imageButtonHash.get(first);
		tap(first);
		assertSame(StaticValues.drawableHash.get(first), cell.getDrawable());
		// 600 ms of looper time is enough here for the cover timer to run, after which the cell
		// shows `zheGaiDrawable` again.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertSame(drill.zheGaiDrawable, cell.getDrawable());

		// The item of the already tapped card is moved to the front, so the loop starts by tapping
		// that same card again.
		int firstItem = drill.imageNum.get(first);
		List<Integer> items = new ArrayList<Integer>(new TreeSet<Integer>(drill.imageNum.values()));
		items.remove(Integer.valueOf(firstItem));
		items.add(0, firstItem);
		// Twelve taps for six pairs plus the single earlier tap make 13 clicks; 13 / 12 cards ≈
		// 1.08, matching the summary.
		for (int item : items) {
			tap(card(drill.imageType, drill.imageNum, true, item));
			tap(card(drill.imageType, drill.imageNum, false, item));
		}
		assertEquals("正确消除\n6", text(drill, R.id.FFKrightRecord));

		List<String> summary = texts(StaticValues.canvas16);
		assertTrue(summary.toString(), summary.contains("恭喜[小明]翻翻看训练完成"));
		// The summary shows 1—6 rather than the typed 1—34, because the trial cut the range.
		assertTrue(summary.toString(), summary.contains("训练项：[34省（全称—省会）]，训练区间：[1—6]"));
		assertTrue(summary.toString(), summary.get(2).startsWith("总点击次数：13（平均每项点击1.08次）"));
		assertPng(new File(StaticValues.dirName, "FFK.png"));
		String record = StaticValues.getJinDuAll(StaticValues.llkfeituFileName, drill);
		assertEquals("1", StaticValues.getJinDuZhi(record, "ffk341", drill));
		assertEquals("6", StaticValues.getJinDuZhi(record, "ffk342", drill));
		assertEquals("34省", StaticValues.getJinDuZhi(record, "ffk344", drill));
	}

	@Test
	public void ffkSavedSettingsReopenAsSaved() {
		SuperMemoryActivity menu = mainMenu();
		// SVIP is written before the settings screen opens, so no trial notice is shown.
		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "SVIP");
		FFKSettingActivity settings = open(menu, R.id.fanfankan, FFKSettingActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no trial notice for SVIP
		settings.findViewById(R.id.ffkResourceselect3).performClick(); // 36计
		settings.findViewById(R.id.peiduiSelect11).performClick(); // 序号
		settings.findViewById(R.id.peiduiSelect22).performClick(); // 计名
		setText(settings, R.id.FFKQuJian1, "5");
		setText(settings, R.id.FFKQuJian2, "10");
		// Leaving for the drill is what saves the choices; the next `open` on the same menu reads
		// them back.
		open(settings, R.id.finishSettingFFK, FFKActivity.class);

		FFKSettingActivity reopened = open(menu, R.id.fanfankan, FFKSettingActivity.class);
		assertTrue(radio(reopened, R.id.ffkResourceselect3).isChecked());
		assertTrue(radio(reopened, R.id.peiduiSelect11).isChecked());
		assertFalse(radio(reopened, R.id.peiduiSelect12).isChecked());
		assertTrue(radio(reopened, R.id.peiduiSelect22).isChecked());
		assertFalse(radio(reopened, R.id.peiduiSelect21).isChecked());
		assertEquals("5", text(reopened, R.id.FFKQuJian1));
		assertEquals("10", text(reopened, R.id.FFKQuJian2));

		// Saving the reopened screen unchanged keeps the same choice.
		open(reopened, R.id.finishSettingFFK, FFKActivity.class);
		// The typed range 5..10 is saved as 4 and 9, one less than shown, and the two pairing
		// radios are saved as the numbers 8 and 9.
		String saved = StaticValues.getJinDuAll(StaticValues.configFileName, menu);
		assertEquals("8", StaticValues.getJinDuZhi(saved, "FFKSettingPeidui1", menu));
		assertEquals("9", StaticValues.getJinDuZhi(saved, "FFKSettingPeidui2", menu));
		assertEquals("4", StaticValues.getJinDuZhi(saved, "FFKSettingBegin", menu));
		assertEquals("9", StaticValues.getJinDuZhi(saved, "FFKSettingEnd", menu));
	}

	private static SuperMemoryActivity mainMenu() {
		// `setup()` takes the activity through create, start and resume, so its views are
		// clickable.
		return Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
	}

	/** Clicks the view of `from` and starts the activity that click asked for, as the system would. */
	private static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		// A click that started nothing fails here instead of with a null intent later.
		assertNotNull(next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Building from the caught intent passes its extras on to the new activity.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Runs the drill's ticks until it shows a new item with its four answers. */
	private static void nextItem(FeiTuZaiNaoActivity drill) {
		// The cap of 20 tasks stops the loop if the flag never clears; the assertion after it then
		// fails.
		for (int i = 0; i < 20 && drill.needOneNewImage; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(drill.needOneNewImage);
	}

	private static int answerId(int key) {
		// `key` must be 1..4; any other value throws `ArrayIndexOutOfBoundsException`.
		return new int[] { R.id.XuanZe1, R.id.XuanZe2, R.id.XuanZe3, R.id.XuanZe4 }[key - 1];
	}

	/** The cell of the given kind holding item (any item when item is -1). */
	private static int card(Map<Integer, Boolean> type, Map<Integer, Integer> num, boolean kind, int item) {
		// Returns the first match in the map's iteration order; both calls with the same arguments
		// therefore give the same cell.
		for (Map.Entry<Integer, Integer> e : num.entrySet()) {
			if (type.get(e.getKey()) == kind && (item == -1 || e.getValue() == item)) {
				return e.getKey();
			}
		}
		throw new AssertionError("no card " + kind + " " + item);
	}

	private static void tap(int cell) {
		StaticValues.imageButtonHash.get(cell).performClick();
	}

	private static void setText(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static RadioButton radio(Activity a, int id) {
		return (RadioButton) a.findViewById(id);
	}

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return Shadows.shadowOf(dialog).getMessage().toString();
	}

	private static List<String> texts(Canvas canvas) {
		ShadowCanvas shadow = Shadow.extract(canvas);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			// Each `drawText` call on the canvas is one history entry, so repeated strings appear
			// repeatedly.
			out.add(shadow.getDrawnTextEvent(i).text);
		}
		return out;
	}

	private static String lastText(Canvas canvas) {
		List<String> all = texts(canvas);
		// An empty history makes this index -1 and throws.
		return all.get(all.size() - 1);
	}

	private static void assertPng(File file) throws Exception {
		assertTrue(file.getPath(), file.isFile());
		byte[] head = new byte[4];
		FileInputStream in = new FileInputStream(file);
		try {
			assertEquals(4, in.read(head));
		} finally {
			in.close();
		}
		// Every PNG file begins with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3
		// are checked.
		assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
	}
}
