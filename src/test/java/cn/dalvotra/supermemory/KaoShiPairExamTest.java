/*
 * Tests the exam menu's entry texts and its registration gate, then plays each of the four pairing
 * exams through a failure, a continue and a pass. Each run starts from a fresh main menu with
 * manifest checks on and opens the exam in landscape. Cells are tapped through the shared
 * StaticValues buttons, and targets are chosen from the exam's private imageNum and imageType
 * tables, read by reflection. The only state shared between helpers is lastWrongPair, which
 * tapWrongPair fills for the message check that follows it. Records are read back from stored
 * parameters, from kaoshi_table rows via DatabaseManager, and from the saved PNG.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dalvotra.supermemory.tools.DatabaseManager;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The exam menu (main menu tongGuanKaoShi) and its four pairing exams: 110数字桩, 36计, 34省, 三字经.
 * Boards are played by tapping the cells the way a player does; the matching cell is found
 * through the board's own imageNum / imageType.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaoShiPairExamTest {

	/**
	 * Title of the dialog shown when an unregistered install taps a gated entry.
	 */
	private static final String GATE = "功能限制提示！！";

	// ---- the menu ----------------------------------------------------------------------------

	@Test
	public void menuListsTheExamsAndShowsTheIdLine() {
		// On a fresh install no exam ID is stored, so the ID line shows the login prompt.
		KaoShiActivity menu = openMenu();
		assertEquals("请先登录示例网设定考试ID", text(menu, R.id.QQName));
		assertEquals("22级：99999秒", text(menu, R.id.guan1));
		assertEquals("44级：12图99999秒", text(menu, R.id.guan3));
		assertEquals("55级：不限时", text(menu, R.id.guan5));
		assertEquals("77级：99999秒", text(menu, R.id.guan7));
		int[] entries = { R.id.guan1, R.id.guan2, R.id.guan3, R.id.guan4, R.id.guan5, R.id.guan6, R.id.guan7 };
		String[] names = { "110数字桩", "36计", "骨肉相连", "34省", "扑克记忆", "数字记忆", "三字经" };
		for (int i = 0; i < entries.length; i++) {
			// Each entry's name is the second child of the entry's parent row.
			ViewGroup row = (ViewGroup) menu.findViewById(entries[i]).getParent();
			assertEquals(names[i], ((TextView) row.getChildAt(1)).getText().toString());
		}

		// Parameters persist across menus, so each later openMenu reads them; registration puts
		// the level in front of the ID.
		StaticValues.setParameterValue(menu, "QQName", "小明");
		assertEquals("考试ID【小明】", text(openMenu(), R.id.QQName));
		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "VIP");
		assertEquals("考试ID【VIP小明】", text(openMenu(), R.id.QQName));
	}

	@Test
	public void unregisteredInstallOpensTheOpenExamsAndIsRefusedAtEntries5And6() {
		// The open entries: each starts its exam and finishes the menu.
		int[] entries = { R.id.guan1, R.id.guan2, R.id.guan4, R.id.guan7 };
		Class<?>[] exams = { KaoShi110Activity.class, KaoShi36JiActivity.class, KaoShi34ShengActivity.class,
				KaoShiSanZiJingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			KaoShiActivity menu = openMenu();
			menu.findViewById(entries[i]).performClick();
			assertEquals(exams[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
		// The gated entries: nothing is started, the menu stays open, and the restriction dialog
		// is shown.
		for (int entry : new int[] { R.id.guan5, R.id.guan6 }) {
			KaoShiActivity menu = openMenu();
			menu.findViewById(entry).performClick();
			assertNull(shadowOf(menu).getNextStartedActivity());
			assertFalse(menu.isFinishing());
			assertEquals(GATE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
	}

	@Test
	public void registeredInstallOpensEntries5And6AndPuKeStartsTwiceWhenItNeedsInit() {
		KaoShiActivity menu = openMenu();
		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "SVIP");
		// With needInitPuKe "true", the menu starts the card exam twice and then resets the flag
		// to "false".
		StaticValues.setParameterValue(menu, "needInitPuKe", "true");
		menu.findViewById(R.id.guan5).performClick();
		assertEquals(KaoShiPuKeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(KaoShiPuKeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// There were exactly two starts, so a third pop finds nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("false", StaticValues.getParameterValue(menu, "needInitPuKe"));
		assertTrue(menu.isFinishing());

		menu = openMenu();
		menu.findViewById(R.id.guan6).performClick();
		assertEquals(KaoShiShouJiActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	// ---- the four pairing exams: a wrong pair, 继续, then a pass to the record ---------------

	@Test
	public void exam110WrongPairFailsThenContinueAndPassIsRecorded() throws Exception {
		// shownFrom is 0 here because this exam's failure message uses the stored numbers as they
		// are; the other three add 1.
		wrongPairThenPass(R.id.guan1, KaoShi110Activity.class, 0, "Zhuang110KaoshiCiShu", "Zhuang110KaoshiZuiHaoChengJi",
				"zhuang110KaoshiChengji", "Test110.png");
	}

	@Test
	public void exam36JiWrongPairFailsThenContinueAndPassIsRecorded() throws Exception {
		wrongPairThenPass(R.id.guan2, KaoShi36JiActivity.class, 1, "Ji36KaoshiCiShu", "Ji36KaoshiZuiHaoChengJi",
				"ji36KaoshiChengji", "Test36ji.png");
	}

	@Test
	public void exam34ShengWrongPairFailsThenContinueAndPassIsRecorded() throws Exception {
		wrongPairThenPass(R.id.guan4, KaoShi34ShengActivity.class, 1, "Sheng34KaoshiCiShu", "Sheng34KaoshiZuiHaoChengJi",
				"sheng34KaoshiChengji", "Test34Sheng.png");
	}

	@Test
	public void examSanZiJingWrongPairFailsThenContinueAndPassIsRecorded() throws Exception {
		wrongPairThenPass(R.id.guan7, KaoShiSanZiJingActivity.class, 1, "SZJKaoshiCiShu", "SZJKaoshiZuiHaoChengJi",
				"szjKaoshiChengji", "TestSanZiJing.png");
	}

	@Test
	public void failureDialogBackLeavesForTheMenuWithoutARecord() throws Exception {
		KaoShi36JiActivity exam = openExam(openMenu(), R.id.guan2, KaoShi36JiActivity.class);
		// toggleButton1 starts the exam; cells take taps only after it.
		StaticValues.toggleButton1.performClick();
		AlertDialog failed = tapWrongPair(exam);
		// The positive button leaves the exam for the menu, and nothing is recorded.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click handler runs on the main looper, so it is idled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(exam.isFinishing());
		assertEquals(KaoShiActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", StaticValues.getParameterValue(exam, "Ji36KaoshiCiShu"));
		assertEquals(0, rows(exam, "ji36KaoshiChengji").length);
	}

	@Test
	public void bestTimeIsReplacedOnlyByABetterOne() throws Exception {
		KaoShiActivity menu = openMenu();
		int[] seconds = { 6, 9, 3 };
		int[] best = new int[3];
		for (int run = 0; run < 3; run++) {
			KaoShi110Activity exam = openExam(menu, R.id.guan1, KaoShi110Activity.class);
			StaticValues.toggleButton1.performClick();
			int shown = pass(exam, seconds[run]);
			// best[run] holds the stored best after that run.
			best[run] = Integer.parseInt(StaticValues.getParameterValue(exam, "Zhuang110KaoshiZuiHaoChengJi"));
			assertEquals(String.valueOf(run + 1), StaticValues.getParameterValue(exam, "Zhuang110KaoshiCiShu"));
			assertEquals(run + 1, rows(exam, "zhuang110KaoshiChengji").length);
			// On runs 0 and 2 the time just shown is the new best; on run 1 it is not.
			if (run != 1) {
				assertEquals(shown, best[run]);
			}
			// back to the menu the way the player leaves: the toggle
			StaticValues.toggleButton1.performClick();
			Intent back = shadowOf(exam).getNextStartedActivity();
			assertEquals(KaoShiActivity.class.getName(), back.getComponent().getClassName());
			// The next run starts from a menu built from the exam's exit intent, as a player's
			// next attempt would.
			menu = Robolectric.buildActivity(KaoShiActivity.class, back).setup().get();
		}
		// The 9-second run did not replace the 6-second best, while the 3-second run did.
		assertEquals(best[0], best[1]);
		assertTrue(best[2] < best[0]);
	}

	// ---- helpers -----------------------------------------------------------------------------

	private void wrongPairThenPass(int entry, Class<? extends Activity> cls, int shownFrom, String countKey,
			String bestKey, String rowName, String png) throws Exception {
		Activity exam = openExam(openMenu(), entry, cls);
		// The board starts locked: the counter shows 100 and no cell is clickable until the
		// toggle.
		assertEquals("100", StaticValues.textView4.getText().toString());
		for (ImageButton cell : cells()) {
			assertFalse(cell.isClickable());
		}
		StaticValues.toggleButton1.performClick();
		assertSixPairsInTwoForms(exam);

		AlertDialog failed = tapWrongPair(exam);
		assertTrue(failed.isShowing());
		int[] wrong = lastWrongPair;
		// The message shows the stored numbers plus shownFrom; stored 3 and 7 with shownFrom 1
		// read （4——>8）.
		assertEquals("错误提示（" + (wrong[0] + shownFrom) + "——>" + (wrong[1] + shownFrom) + "）",
				shadowOf(failed).getMessage().toString());
		// While the failure dialog shows, no cell takes taps.
		for (ImageButton cell : cells()) {
			assertFalse(cell.isClickable());
		}
		// The negative button continues: the dialog closes, the exam stays open, the counter
		// returns to 100, and a fresh board is dealt.
		failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(failed.isShowing());
		assertFalse(exam.isFinishing());
		assertEquals("100", StaticValues.textView4.getText().toString());
		assertSixPairsInTwoForms(exam);

		// 5 seconds pass before the last pair, and the shown time must fall between 4 and 6.
		int shown = pass(exam, 5);
		assertSame(failed, ShadowAlertDialog.getLatestAlertDialog()); // the pass raised no error dialog
		assertTrue(shown >= 4 && shown <= 6);
		assertEquals("1", StaticValues.getParameterValue(exam, countKey));
		assertEquals(String.valueOf(shown), StaticValues.getParameterValue(exam, bestKey));
		String[][] rows = rows(exam, rowName);
		assertEquals(1, rows.length);
		assertEquals(String.valueOf(shown), rows[0][0]);
		// The new row is stored as not uploaded, with the finish time as a date and time.
		assertEquals("No", rows[0][1]);
		assertTrue(rows[0][2].matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d:\\d\\d"));

		File image = new File(StaticValues.dirName, png);
		Bitmap saved = BitmapFactory.decodeFile(image.getPath());
		assertNotNull(saved);
		// The saved image's width is the window height and its height is the window width.
		assertEquals(StaticValues.getWinHeight(exam), saved.getWidth());
		assertEquals(StaticValues.getWinWidth(exam), saved.getHeight());
		// After the pass, imageButton16 shows StaticValues.bitmap16 itself.
		assertSame(StaticValues.bitmap16, ((BitmapDrawable) StaticValues.imageButton16.getDrawable()).getBitmap());
	}

	private KaoShiActivity openMenu() {
		// As a device does: an activity the manifest does not declare can't be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The main menu is built without an intent, and the exam menu is reached through the
		// tongGuanKaoShi click.
		SuperMemoryActivity main = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
		main.findViewById(R.id.tongGuanKaoShi).performClick();
		Intent toMenu = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(KaoShiActivity.class, toMenu).setup().get();
	}

	private <T extends Activity> T openExam(KaoShiActivity menu, int entry, Class<T> exam) {
		menu.findViewById(entry).performClick();
		Intent toExam = shadowOf(menu).getNextStartedActivity();
		assertEquals(exam.getName(), toExam.getComponent().getClassName());
		// Switches to landscape before the exam is built; the setting stays in force for
		// activities built later in the same test.
		RuntimeEnvironment.setQualifiers("+land");
		return Robolectric.buildActivity(exam, toExam).setup().get();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static ImageButton[] cells() {
		return new ImageButton[] { StaticValues.imageButton1, StaticValues.imageButton2, StaticValues.imageButton3,
				StaticValues.imageButton4, StaticValues.imageButton5, StaticValues.imageButton6, StaticValues.imageButton7,
				StaticValues.imageButton8, StaticValues.imageButton9, StaticValues.imageButton10,
				StaticValues.imageButton11, StaticValues.imageButton12 };
	}

	@SuppressWarnings("unchecked")
	private static <V> Hashtable<Integer, V> board(Activity exam, String field) throws Exception {
		// getDeclaredField looks only at the concrete class, so the field must be declared there,
		// not inherited.
		java.lang.reflect.Field f = exam.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (Hashtable<Integer, V>) f.get(exam);
	}

	/** A player's tap: only a shown, clickable cell takes it. */
	private static void tap(int cell) {
		ImageButton button = cells()[cell - 1];
		// Fails instead of clicking a hidden or locked cell, which a player could not tap.
		assertTrue(button.getVisibility() == View.VISIBLE && button.isClickable());
		button.performClick();
	}

	/** A cell still on the board in form first (true) / second (false) showing n, or any n when n < 0. */
	private static int find(Activity exam, boolean first, int n, boolean same) throws Exception {
		Hashtable<Integer, Integer> num = board(exam, "imageNum");
		Hashtable<Integer, Boolean> type = board(exam, "imageType");
		// Cells 1..12 are scanned and the first match is returned. same true asks for number n,
		// same false for any other number.
		for (int c = 1; c <= 12; c++) {
			// type.get(c) and num.get(c) are unboxed, so a cell missing from either table would
			// throw.
			if (cells()[c - 1].getVisibility() == View.VISIBLE && type.get(c) == first
					&& (n < 0 || (num.get(c) == n) == same)) {
				return c;
			}
		}
		// No visible cell of that form qualifies.
		throw new AssertionError("no such cell");
	}

	/** Every number of a fresh screen sits on two shown cells, once in each form. */
	private static void assertSixPairsInTwoForms(Activity exam) throws Exception {
		Hashtable<Integer, Integer> num = board(exam, "imageNum");
		HashSet<Integer> numbers = new HashSet<Integer>();
		for (int c = 1; c <= 12; c++) {
			assertTrue(cells()[c - 1].getVisibility() == View.VISIBLE && cells()[c - 1].isClickable());
			numbers.add(num.get(c));
			// Each first-form cell must have a visible second-form partner with the same number.
			if (board(exam, "imageType").get(c) == Boolean.TRUE) {
				assertEquals(num.get(c), num.get(find(exam, false, num.get(c), true)));
			}
		}
		// Six distinct numbers over twelve cells means each number appears once in each form.
		assertEquals(6, numbers.size());
	}

	/**
	 * Stored numbers of the last wrong pair, first form then second, read by wrongPairThenPass for
	 * the message check.
	 */
	private int[] lastWrongPair;

	private AlertDialog tapWrongPair(Activity exam) throws Exception {
		// Any first-form cell tapped with a second-form cell of a different number is a sure
		// mismatch.
		int a = find(exam, true, -1, true);
		int n = KaoShiPairExamTest.<Integer>board(exam, "imageNum").get(a);
		int b = find(exam, false, n, false);
		lastWrongPair = new int[] { n, KaoShiPairExamTest.<Integer>board(exam, "imageNum").get(b) };
		tap(a);
		tap(b);
		// The wrong pair raises the failure dialog at once, with no idling.
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通关考试挑战失败！", shadowOf(failed).getTitle().toString());
		return failed;
	}

	/**
	 * Matches all 100 pairs; the clock runs the given seconds before the last pair. Each sixth pair
	 * empties the board and deals a new one. Returns the time shown at the end.
	 */
	private static int pass(Activity exam, int seconds) throws Exception {
		for (int pair = 1; pair <= 100; pair++) {
			// Before pair p the counter shows 101 - p: 100 before the first pair and 1 before the
			// last.
			assertEquals(String.valueOf(101 - pair), StaticValues.textView4.getText().toString());
			if (pair == 100) {
				// Time passes only before the last pair, so the result reflects the given seconds.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
			}
			int a = find(exam, true, -1, true);
			int b = find(exam, false, KaoShiPairExamTest.<Integer>board(exam, "imageNum").get(a), true);
			tap(a);
			tap(b);
			// Except on every sixth pair, the matched first-form cell is hidden; a sixth pair
			// clears the board and a new one is dealt.
			assertFalse(cells()[a - 1].getVisibility() == View.VISIBLE && pair % 6 != 0);
			if (pair % 6 == 0) {
				// Each newly dealt board must again hold six pairs.
				assertSixPairsInTwoForms(exam);
			}
		}
		// After 100 pairs the counter reads 0 and the board is locked.
		assertEquals("0", StaticValues.textView4.getText().toString());
		for (ImageButton cell : cells()) {
			assertFalse(cell.isClickable());
		}
		// textView2 holds the elapsed seconds shown at the end.
		return Integer.parseInt(StaticValues.textView2.getText().toString());
	}

	/** kaoshi_table rows of one exam: chengji, uploaded, finishtime. */
	private static String[][] rows(Activity act, String name) {
		// Queries kaoshi_table for the rows whose name column equals the given name.
		Cursor cur = DatabaseManager.getInstance().openDatabase().query("kaoshi_table",
				new String[] { "chengji", "uploaded", "finishtime" }, "name=?", new String[] { name }, null, null, null);
		String[][] rows = new String[cur.getCount()][];
		// moveToNext starts before the first row, so the loop fills rows 0 to count - 1.
		for (int i = 0; cur.moveToNext(); i++) {
			rows[i] = new String[] { cur.getString(0), cur.getString(1), cur.getString(2) };
		}
		// Only the cursor is closed; the shared database stays open.
		cur.close();
		return rows;
	}
}
