/*
 * Robolectric tests play the 骨肉相连, 扑克 and 手机号 exams the way a player would: they click views by
 * id, idle the main looper so that posted work runs, and follow each started intent into the next
 * activity with next(). Each exam is reached from a registered main menu through openExam, so
 * every test builds its own chain of activities. Outcomes are read from StaticValues: stored
 * attempt counts and best scores, score lists, saved PNG files, and shared drawables and bitmaps.
 * The 骨肉相连 grid compares Bitmap objects by identity, cards are compared by pixels with sameAs, and
 * the 手机号 sheet is checked through ink centroids and red pixels.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The exams 骨肉相连 8/10/12, 扑克 and 手机号 reached from KaoShiActivity, and their result screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaoShiGuRouPuKeShouJiTest {

	/**
	 * Grid buttons in screen order; the 1-based button number b maps to GU_ROU_BUTTONS[b - 1].
	 */
	private static final int[] GU_ROU_BUTTONS = { R.id.KSgurouxlWin1, R.id.KSgurouxlWin2, R.id.KSgurouxlWin3,
			R.id.KSgurouxlWin4, R.id.KSgurouxlWin5, R.id.KSgurouxlWin6, R.id.KSgurouxlWin7, R.id.KSgurouxlWin8,
			R.id.KSgurouxlWin9, R.id.KSgurouxlWin10, R.id.KSgurouxlWin11, R.id.KSgurouxlWin12 };
	/**
	 * Suit keys are indexed by card / 13, so cards 0..12 use the first suit key, 13..25 the
	 * second, and so on.
	 */
	private static final int[] SUITS = { R.id.pukeInputHei, R.id.pukeInputHong, R.id.pukeInputMei,
			R.id.pukeInputFang };
	/**
	 * Rank keys are indexed by card % 13; card 27 is entered as SUITS[2] then RANKS[1].
	 */
	private static final int[] RANKS = { R.id.pukeInputA, R.id.pukeInput2, R.id.pukeInput3, R.id.pukeInput4,
			R.id.pukeInput5, R.id.pukeInput6, R.id.pukeInput7, R.id.pukeInput8, R.id.pukeInput9,
			R.id.pukeInput10, R.id.pukeInputJ, R.id.pukeInputQ, R.id.pukeInputK };
	/**
	 * Digit keys are indexed by the digit itself, so DIGITS[7] types 7.
	 */
	private static final int[] DIGITS = { R.id.softInputw0, R.id.softInputw1, R.id.softInputw2,
			R.id.softInputw3, R.id.softInputw4, R.id.softInputw5, R.id.softInputw6, R.id.softInputw7,
			R.id.softInputw8, R.id.softInputw9 };

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task due by then, so delayed
		// posts from the exams fire.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Pops the next started intent, so each call consumes one start; a second call for the
		// same start fails on the null check.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The target is built from that same intent, so extras set by the caller reach it.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The main menu of a registered install, then its 通关考试 entry and the given exam entry. */
	private static <T extends Activity> T openExam(int entryId, Class<T> expected) {
		// Starts the main menu with the package's launch intent, as a launcher would.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.dalvotra.supermemory");
		SuperMemoryActivity main = Robolectric.buildActivity(SuperMemoryActivity.class, launch).setup().get();
		// Marks the install registered before the click, so gated entries such as guan5 and guan6
		// open instead of showing the restriction dialog.
		StaticValues.setParameterValue(main, "isRegistered", "true");
		StaticValues.setParameterValue(main, "levelRegistered", "VIP");
		main.findViewById(R.id.tongGuanKaoShi).performClick();
		KaoShiActivity menu = next(main, KaoShiActivity.class);
		menu.findViewById(entryId).performClick();
		return next(menu, expected);
	}

	private static void back(Activity act) {
		// Calls onKeyDown directly with a back key-down; no key-up is sent.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void assertRecord(Activity exam, String prefix, int key, String png) {
		// A fresh install has no stored count, so exactly one finished exam leaves "1".
		assertEquals("1", StaticValues.getParameterValue(exam, prefix + "KaoshiCiShu"));
		int[] scores = StaticValues.getAllTestChengJi4ZheXianTu(exam, key);
		assertEquals(1, scores.length);
		// With a single score, the stored best must be that score written as text.
		assertEquals(String.valueOf(scores[0]), StaticValues.getParameterValue(exam, prefix + "KaoshiZuiHaoChengJi"));
		// The result image is written under StaticValues.dirName, and a non-empty file shows it
		// was saved.
		assertTrue(new File(StaticValues.dirName, png).length() > 0);
	}

	private static void assertNoRecord(Activity exam, String prefix, int key) {
		// An exam that never finished leaves the count unset, which reads back as an empty string.
		assertEquals("", StaticValues.getParameterValue(exam, prefix + "KaoshiCiShu"));
		assertEquals(0, StaticValues.getAllTestChengJi4ZheXianTu(exam, key).length);
	}

	/** Presses a button of the latest dialog, whose handler runs on the main looper. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's handler posts its work, so a short idle lets it run before the caller
		// checks state.
		idle(10);
	}

	private static AlertDialog failureDialog(String message) {
		// This is the most recent dialog shown anywhere in the test, not only one from this
		// activity.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, Shadows.shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	// ---------------------------------------------------------------- 骨肉相连

	/** 骨肉相连: the third exam entry, then the grid size's radio button and 确定; the toggle starts it. */
	private static <T extends Activity> T startGuRou(int radioId, Class<T> exam) {
		// guan3 leads to a setting screen first; the radio picks 8, 10 or 12 pictures, and its
		// confirm button starts the matching exam class.
		KaoshiGRSettingActivity setting = openExam(R.id.guan3, KaoshiGRSettingActivity.class);
		setting.findViewById(radioId).performClick();
		setting.findViewById(R.id.KaoshiGRXLNanDuSetting).performClick();
		T gurou = next(setting, exam);
		// Waits for the exam screen's posted setup before the toggle; the later idle lets the
		// first group's pictures be drawn.
		idle(600);
		gurou.findViewById(R.id.KSgurouxlKaiGuan).performClick();
		idle(1000);
		return gurou;
	}

	private static Bitmap shown(Activity act, int button) {
		// Reads the Bitmap behind a 1-based button; playGroup compares these by identity, so it
		// depends on the shuffle moving the same Bitmap instances between buttons.
		return ((BitmapDrawable) ((ImageView) act.findViewById(GU_ROU_BUTTONS[button - 1])).getDrawable()).getBitmap();
	}

	private static int groupsLeft(Activity act) {
		// The label holds text, a newline, then the count; for "...\n7" the part after the newline
		// parses to 7.
		String text = ((TextView) act.findViewById(R.id.KSgurouxlZu)).getText().toString();
		return Integer.parseInt(text.substring(text.indexOf('\n') + 1));
	}

	/**
	 * One group: remembers the pictures on buttons 1..n, presses 搞定, finds each picture on the
	 * shuffled buttons and taps them in the first order; swapAt > 0 swaps taps swapAt and swapAt+1,
	 * undoWrongTap first taps the second picture and takes it back with 回撤, then presses 回撤
	 * once more with nothing left to take back.
	 */
	private static void playGroup(Activity act, int n, int swapAt, boolean undoWrongTap) {
		// Index 0 is unused, so picture i and button b can both be 1-based.
		Bitmap[] first = new Bitmap[n + 1];
		for (int i = 1; i <= n; i++) {
			first[i] = shown(act, i);
		}
		// KSgurouxlStart acts as 搞定 here: it ends the viewing and shuffles the pictures. Later in
		// the group it acts as 回撤.
		act.findViewById(R.id.KSgurouxlStart).performClick();
		int[] order = new int[n + 1];
		for (int i = 1; i <= n; i++) {
			for (int b = 1; b <= n; b++) {
				// This is an identity comparison, not a pixel one: the button now holding the very
				// Bitmap that button i showed is where picture i went.
				if (shown(act, b) == first[i]) {
					order[i] = b;
				}
			}
			// Every remembered picture must reappear on some button.
			assertTrue(order[i] > 0);
		}
		if (swapAt > 0) {
			// With swapAt 3, the third and fourth taps trade places, so the first wrong tap is the
			// third.
			int t = order[swapAt];
			order[swapAt] = order[swapAt + 1];
			order[swapAt + 1] = t;
		}
		if (undoWrongTap) {
			// Tapping the second picture first is a wrong tap. The first press of KSgurouxlStart
			// takes it back, and the second has nothing to undo. The full correct order that
			// follows must still count.
			act.findViewById(GU_ROU_BUTTONS[order[2] - 1]).performClick();
			act.findViewById(R.id.KSgurouxlStart).performClick();
			act.findViewById(R.id.KSgurouxlStart).performClick();
		}
		for (int i = 1; i <= n; i++) {
			act.findViewById(GU_ROU_BUTTONS[order[i] - 1]).performClick();
		}
		// Lets the effect of the last tap run: the next group, the finish or a failure dialog.
		idle(100);
	}

	/** Passes every group of a started exam and returns its result screen. */
	private static ShowBitmapActivity passGuRou(Activity gurou, int n, int groups, boolean undoWrongTap) {
		// Before group g is played the counter must show g, counting down to 0.
		for (int g = groups; g > 0; g--) {
			assertEquals(g, groupsLeft(gurou));
			// Only the first group carries the undo, so the later groups cover the plain path.
			playGroup(gurou, n, 0, undoWrongTap && g == groups);
		}
		assertEquals(0, groupsLeft(gurou));
		// After the last group the exam finishes itself and starts the result screen.
		assertTrue(gurou.isFinishing());
		ShowBitmapActivity result = next(gurou, ShowBitmapActivity.class);
		// The result screen must show the same drawable object that the exam stored in
		// StaticValues.showDrawable.
		assertSame(StaticValues.showDrawable, ((ImageView) result.findViewById(R.id.myBitmapShow)).getDrawable());
		return result;
	}

	@Test
	public void guRou8PassStoresRecordAndResultScreenGoesBackToExamMenu() {
		KaoShiGuRou8Activity gurou = startGuRou(R.id.GRXLKaoshi8Tu, KaoShiGuRou8Activity.class);
		// 8 pictures give 9 groups; the 10-picture exam has 7 and the 12-picture exam has 6.
		ShowBitmapActivity result = passGuRou(gurou, 8, 9, false);
		assertRecord(gurou, "GR8", 8, "TestGurou8.png");
		// Back on the result screen leads to the exam menu, not to the exam.
		back(result);
		next(result, KaoShiActivity.class);
	}

	@Test
	public void guRou8WrongOrderFailsAndReturnLeavesWithoutRecord() {
		KaoShiGuRou8Activity gurou = startGuRou(R.id.GRXLKaoshi8Tu, KaoShiGuRou8Activity.class);
		// swapAt 3 makes the third tap of the first group wrong.
		playGroup(gurou, 8, 3, false);
		// The positive button leaves the exam for the menu.
		press(failureDialog("连接顺序错误！"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(gurou.isFinishing());
		next(gurou, KaoShiActivity.class);
		assertNoRecord(gurou, "GR8", 8);
	}

	@Test
	public void guRou10PassStoresRecordAndShowsResult() {
		KaoShiGuRou10Activity gurou = startGuRou(R.id.GRXLKaoshi10Tu, KaoShiGuRou10Activity.class);
		passGuRou(gurou, 10, 7, false);
		assertRecord(gurou, "GR10", 10, "TestGurou10.png");
	}

	@Test
	public void guRou10WrongOrderThenContinueRestartsAllGroups() {
		KaoShiGuRou10Activity gurou = startGuRou(R.id.GRXLKaoshi10Tu, KaoShiGuRou10Activity.class);
		playGroup(gurou, 10, 0, false);
		// One passed group takes the counter from 7 to 6.
		assertEquals(6, groupsLeft(gurou));
		// swapAt 9 swaps the last two of the ten taps, so the error comes on the ninth tap.
		playGroup(gurou, 10, 9, false);
		// The negative button continues the exam: the counter goes back to 7, so play restarts
		// from the first group and nothing is recorded.
		press(failureDialog("连接顺序错误！"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, groupsLeft(gurou));
		playGroup(gurou, 10, 0, false);
		assertEquals(6, groupsLeft(gurou));
		assertNoRecord(gurou, "GR10", 10);
	}

	@Test
	public void guRou12UndoneTapDoesNotCountAndPassStoresRecord() {
		KaoShiGuRouActivity gurou = startGuRou(R.id.GRXLKaoshi12Tu, KaoShiGuRouActivity.class);
		passGuRou(gurou, 12, 6, true);
		assertRecord(gurou, "GR12", 12, "TestGurou.png");
	}

	@Test
	public void guRouUndoInALaterGroupTakesBackNothingOfTheGroupBefore() {
		int[] radios = { R.id.GRXLKaoshi8Tu, R.id.GRXLKaoshi10Tu, R.id.GRXLKaoshi12Tu };
		int[] sizes = { 8, 10, 12 };
		Class<?>[] exams = { KaoShiGuRou8Activity.class, KaoShiGuRou10Activity.class, KaoShiGuRouActivity.class };
		for (int e = 0; e < exams.length; e++) {
			// The same check runs for all three sizes: an undo in the second group must take back
			// nothing from the first.
			Activity gurou = startGuRou(radios[e], exams[e].asSubclass(Activity.class));
			int groups = groupsLeft(gurou);
			playGroup(gurou, sizes[e], 0, false);
			playGroup(gurou, sizes[e], 0, true);
			// A drop of two shows that both groups were counted.
			assertEquals(groups - 2, groupsLeft(gurou));
		}
	}

	@Test
	public void guRou12WrongOrderFailsWithoutRecord() {
		KaoShiGuRouActivity gurou = startGuRou(R.id.GRXLKaoshi12Tu, KaoShiGuRouActivity.class);
		// swapAt 11 swaps the last two of the twelve taps.
		playGroup(gurou, 12, 11, false);
		press(failureDialog("连接顺序错误！"), DialogInterface.BUTTON_POSITIVE);
		next(gurou, KaoShiActivity.class);
		assertNoRecord(gurou, "GR12", 12);
	}

	// ---------------------------------------------------------------- 扑克

	private static Bitmap picture(int resId) {
		// Each call decodes a new Bitmap, so checks against it must use sameAs and not identity.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId);
	}

	private static Bitmap shownOn(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The card (0..51) whose picture of the given set a view shows, -1 for none. */
	private static int cardOn(ImageView view, Integer[] pictures) {
		for (int card = 0; card < 52; card++) {
			// sameAs compares size, config and pixels; the first match among the 52 pictures is
			// returned.
			if (shownOn(view).sameAs(picture(pictures[card]))) {
				return card;
			}
		}
		return -1;
	}

	/** Opens the card exam, reads the 52 study cards off the strip and presses 开始. */
	private static int[] studyPuKe(KaoShiPuKeActivity puke) {
		// Waits for the study strip to fill before reading it.
		idle(1000);
		MyHSV strip = (MyHSV) puke.findViewById(R.id.KaoshiPukeShow1ScrollView);
		int[] cards = new int[52];
		for (int i = 0; i < 52; i++) {
			// The study strip uses the puke52Arr pictures. The card index is shared with the other
			// picture sets, so answers drawn from puke450Arr can be checked against it.
			cards[i] = cardOn(strip.imageViews[i], ImageResource.puke52Arr);
			assertTrue(cards[i] >= 0);
		}
		// 开始 ends the study view, and after the idle the card keypad must be visible.
		puke.findViewById(R.id.KaoshiPKStart).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, puke.findViewById(R.id.KaoshiPKsoft_input).getVisibility());
		return cards;
	}

	private static void enterCard(Activity puke, int card) {
		// For card 27, 27 / 13 = 2 picks the third suit key and 27 % 13 = 1 picks the second rank
		// key.
		puke.findViewById(SUITS[card / 13]).performClick();
		puke.findViewById(RANKS[card % 13]).performClick();
	}

	private static void assertStripShows(Activity puke, int[] cards) {
		MyHSV strip = (MyHSV) puke.findViewById(R.id.KaoshiPukeShow1ScrollView);
		for (int i = 0; i < cards.length; i++) {
			// Entered answers are drawn from puke450Arr, so slot i must show the i-th card in that
			// set.
			assertEquals(cards[i], cardOn(strip.imageViews[i], ImageResource.puke450Arr));
		}
	}

	@Test
	public void puKeKeypadFitsEachRankKeysWholeLine() {
		KaoShiPuKeActivity puke = openExam(R.id.guan5, KaoShiPuKeActivity.class);
		studyPuKe(puke);
		for (int rank : RANKS) {
			TextView key = (TextView) puke.findViewById(rank);
			Paint.FontMetricsInt line = key.getPaint().getFontMetricsInt();
			// The font's line height (bottom minus top) must fit in the key's height less its top
			// and bottom padding, so no rank label is clipped.
			assertTrue(line.bottom - line.top <= key.getHeight() - key.getPaddingTop() - key.getPaddingBottom());
		}
	}

	@Test
	public void puKePassStoresRecordAndResultScreenGoesBackToExamMenu() {
		KaoShiPuKeActivity puke = openExam(R.id.guan5, KaoShiPuKeActivity.class);
		int[] cards = studyPuKe(puke);
		for (int i = 0; i < 52; i++) {
			if (i == 30) {
				// a slip taken back with 撤销
				enterCard(puke, cards[31]);
				puke.findViewById(R.id.pukeInputCancel).performClick();
			}
			enterCard(puke, cards[i]);
		}
		assertStripShows(puke, cards);
		// With all 52 cards correct, confirm finishes the exam straight away.
		puke.findViewById(R.id.pukeInputConfirm).performClick();
		assertTrue(puke.isFinishing());
		ShowBitmapShuActivity result = next(puke, ShowBitmapShuActivity.class);
		assertSame(StaticValues.showDrawable, ((ImageView) result.findViewById(R.id.myBitmapShowShu)).getDrawable());
		assertRecord(puke, "Puke", 52, "TestPuKe.png");
		back(result);
		next(result, KaoShiActivity.class);
		// Leaving through the result screen stores needInitPuKe as "true" for the next start from
		// the menu.
		assertEquals("true", StaticValues.getParameterValue(result, "needInitPuKe"));
	}

	@Test
	public void puKeInsertAndDeleteKeepAnswerInStepAndFullStripRefusesInsert() {
		KaoShiPuKeActivity puke = openExam(R.id.guan5, KaoShiPuKeActivity.class);
		int[] cards = studyPuKe(puke);
		MyHSV strip = (MyHSV) puke.findViewById(R.id.KaoshiPukeShow1ScrollView);
		// 52 cards: an extra one after the tenth, and the 21st left out
		for (int i = 0; i < 52; i++) {
			// The extra card goes in at slot 10 and shifts cards 10..19 to slots 11..20. Card 20
			// is skipped, so the strip is full at 52.
			if (i == 10) {
				enterCard(puke, cards[40]);
			}
			if (i != 20) {
				enterCard(puke, cards[i]);
			}
		}
		// Selecting slot 10 and pressing PuKeModify2 deletes the extra card, which puts cards
		// 0..19 back in slots 0..19.
		strip.imageViews[10].performClick();
		puke.findViewById(R.id.PuKeModify2).performClick();
		assertStripShows(puke, Arrays.copyOfRange(cards, 0, 20));
		// Selecting slot 20 and pressing PuKeModify1 opens a gap there. The next entry fills it,
		// so all 52 cards are in order.
		strip.imageViews[20].performClick();
		puke.findViewById(R.id.PuKeModify1).performClick();
		enterCard(puke, cards[20]);
		assertStripShows(puke, cards);

		// Full: an insert is refused, and the next card key overwrites nothing.
		strip.imageViews[5].performClick();
		// An insert on a full strip shows this toast and opens no gap.
		puke.findViewById(R.id.PuKeModify1).performClick();
		assertEquals("已经输满52张，不允许继续输入", ShadowToast.getTextOfLatestToast());
		// With no gap open, the card entered next must overwrite neither slot 5 nor any other
		// slot.
		enterCard(puke, cards[6]);
		assertStripShows(puke, cards);
		puke.findViewById(R.id.pukeInputConfirm).performClick();
		next(puke, ShowBitmapShuActivity.class);
	}

	@Test
	public void puKeEntryGoesOnWhenTheExamStartsAgain() {
		KaoShiPuKeActivity puke = openExam(R.id.guan5, KaoShiPuKeActivity.class);
		int[] cards = studyPuKe(puke);
		for (int i = 0; i < 5; i++) {
			enterCard(puke, cards[i]);
		}
		// the user leaves the app during entry and comes back: onStart runs again
		puke.onStart();
		idle(1000);
		assertEquals(View.VISIBLE, puke.findViewById(R.id.KaoshiPKsoft_input).getVisibility());
		enterCard(puke, cards[5]);
		assertStripShows(puke, Arrays.copyOfRange(cards, 0, 6));
	}

	@Test
	public void puKeShortAnswerShowsAccuracyAndAnswerSheet() {
		KaoShiPuKeActivity puke = openExam(R.id.guan5, KaoShiPuKeActivity.class);
		int[] cards = studyPuKe(puke);
		MyHSV strip = (MyHSV) puke.findViewById(R.id.KaoshiPukeShow1ScrollView);
		// The entries are cards 0..4, the extra cards[40] at slot 5, then cards 5..8: ten slots in
		// all.
		for (int i = 0; i < 9; i++) {
			if (i == 5) {
				enterCard(puke, cards[40]);
			}
			enterCard(puke, cards[i]);
		}
		// The extra card taken out leaves slot 9 a blank that can still be tapped; deleting that
		// blank takes away none of the cards.
		strip.imageViews[5].performClick();
		// Deleting slot 5 leaves cards 0..8 in slots 0..8 and slot 9 blank.
		puke.findViewById(R.id.PuKeModify2).performClick();
		strip.imageViews[9].performClick();
		puke.findViewById(R.id.PuKeModify2).performClick();
		// Card 9 then goes into slot 9, giving ten correct cards.
		enterCard(puke, cards[9]);
		assertStripShows(puke, Arrays.copyOfRange(cards, 0, 10));
		puke.findViewById(R.id.pukeInputConfirm).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Submitting fewer than 52 cards asks first, with the count in brackets.
		assertEquals("当前输入牌数为[10]张，未达到52张，是否确定提交？", Shadows.shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		// Ten correct out of 52 gives 10 / 52 = 0.1923, shown as 19.23%.
		assertTrue(Shadows.shadowOf(failed).getMessage().toString().endsWith("正确率：19.23%"));
		// The neutral button opens the answer sheet in the same strip view.
		press(failed, DialogInterface.BUTTON_NEUTRAL);
		idle(1000);
		MyHSV sheet = (MyHSV) puke.findViewById(R.id.KaoshiPukeShow1ScrollView);
		for (int i = 0; i < 52; i++) {
			// The sheet's first 52 views show the studied order, drawn from puke350Arr.
			assertTrue(shownOn(sheet.imageViews[i]).sameAs(picture(ImageResource.puke350Arr[cards[i]])));
			// Views 52..103 show each answer. The ten entered cards use their puke350ArrRight
			// picture. Slots left empty use index 52 of puke350ArrWrong.
			int answered = i < 10 ? ImageResource.puke350ArrRight[cards[i]] : ImageResource.puke350ArrWrong[52];
			assertTrue(shownOn(sheet.imageViews[52 + i]).sameAs(picture(answered)));
		}
		assertNoRecord(puke, "Puke", 52);
		// KaoshiPKEnd leaves for the exam menu without a record.
		puke.findViewById(R.id.KaoshiPKEnd).performClick();
		next(puke, KaoShiActivity.class);
	}

	// ---------------------------------------------------------------- 手机号

	/** 开始 on the digits to memorise, then their keys, one changed at wrongAt (-1 for none). */
	private static void typeGroup(KaoShiShouJiActivity shouji, int wrongAt) {
		// After 开始 the digits to memorise are in outputArr. The clone keeps the sequence to type
		// fixed while the activity runs.
		shouji.findViewById(R.id.KaoshiSJStart).performClick();
		int[] digits = shouji.outputArr.clone();
		for (int i = 0; i < digits.length; i++) {
			// A wrong digit is the next one mod 10, so 9 becomes 0 and 4 becomes 5.
			shouji.findViewById(DIGITS[i == wrongAt ? (digits[i] + 1) % 10 : digits[i]]).performClick();
		}
	}

	@Test
	public void shouJiPassStoresRecordAndDrawsSuccessImage() {
		KaoShiShouJiActivity shouji = openExam(R.id.guan6, KaoShiShouJiActivity.class);
		// Five groups are played, and only the first has a slip.
		for (int group = 1; group <= 5; group++) {
			// wrongAt 49 changes the digit at index 49.
			typeGroup(shouji, group == 1 ? 49 : -1);
			if (group == 1) {
				// Delete removes that wrong digit, and the correct one is typed in its place.
				shouji.findViewById(R.id.softInputwDel).performClick();
				shouji.findViewById(DIGITS[shouji.outputArr[49]]).performClick();
			}
			// Idles before confirming so that posted work from typing has run.
			idle(1000);
			shouji.findViewById(R.id.softInputwConfirm).performClick();
		}
		// A pass puts StaticValues.drawable16 itself into the result view.
		assertSame(StaticValues.drawable16, ((ImageView) shouji.findViewById(R.id.KaoshiSJresultsView)).getDrawable());
		assertRecord(shouji, "SJ25", 25, "TestShouJi.png");
	}

	/**
	 * Ink of a pixel: its alpha on the transparent input bitmap (paperGreen < 0), else how much it
	 * darkens the sheet's paper in green, which the black digits and the blue labels both lack.
	 */
	private static float ink(Bitmap bitmap, int x, int y, int paperGreen) {
		int c = bitmap.getPixel(x, y);
		// A negative paperGreen reads the transparent input bitmap by alpha. Otherwise, with paper
		// green 234, a pixel with green 117 gives 1 - 117/234 = 0.5.
		float ink = paperGreen < 0 ? Color.alpha(c) / 255f : 1f - Color.green(c) / (float) paperGreen;
		// Values under 0.2 count as no ink, so faint pixels add nothing to the sums or the
		// thresholds.
		return ink < 0.2f ? 0f : ink;
	}

	/** The first line of pixels with ink left of the digits: the top of the label "1:". */
	private static int labelTop(Bitmap bitmap, int cell, int paperGreen) {
		for (int y = 0; y < bitmap.getHeight(); y++) {
			// Only the first cell's columns are scanned, where the label sits left of the digits.
			for (int x = 0; x < cell; x++) {
				if (ink(bitmap, x, y, paperGreen) > 0.5f) {
					// Returns the first row from the top that has ink above 0.5; a bitmap with
					// none gives -1.
					return y;
				}
			}
		}
		return -1;
	}

	/** Height of the ink centre of the first row's digits below that of its label "1:". */
	private static float firstRowDigitsBelowLabel(Bitmap bitmap, int cell, int paperGreen) {
		int labelTop = labelTop(bitmap, cell, paperGreen);
		float[] sum = new float[2];
		float[] weight = new float[2];
		// The band starts a third of a cell above the label top and ends one cell below it. With
		// cell 60 it runs from labelTop - 20 to labelTop + 59.
		for (int y = labelTop - cell / 3; y < labelTop + cell; y++) {
			for (int x = 0; x < cell * 11; x++) {
				float ink = ink(bitmap, x, y, paperGreen);
				// Columns within the first cell add to the label's sums, and the next ten cells
				// add to the digits' sums, each as ink-weighted y.
				sum[x < cell ? 0 : 1] += ink * y;
				weight[x < cell ? 0 : 1] += ink;
			}
		}
		// Returns the digits' weighted mean y minus the label's; a positive value means the digits
		// sit lower.
		return sum[1] / weight[1] - sum[0] / weight[0];
	}

	@Test
	public void shouJiWrongDigitDrawsErrorSheetWithRowsPlacedAsTyped() {
		KaoShiShouJiActivity shouji = openExam(R.id.guan6, KaoShiShouJiActivity.class);
		shouji.findViewById(R.id.KaoshiSJStart).performClick();
		int[] digits = shouji.outputArr.clone();
		for (int i = 0; i < 10; i++) {
			shouji.findViewById(DIGITS[digits[i]]).performClick();
		}
		// Copies bitmap2 once the first row of ten is typed, before further typing changes it.
		Bitmap typed = StaticValues.bitmap2.copy(Bitmap.Config.ARGB_8888, false);
		for (int i = 10; i < 50; i++) {
			shouji.findViewById(DIGITS[i == 25 ? (digits[i] + 1) % 10 : digits[i]]).performClick();
		}
		shouji.findViewById(R.id.softInputwConfirm).performClick();
		Bitmap sheet = shownOn((ImageView) shouji.findViewById(R.id.KaoshiSJresultsView));
		// The same cell width, window width over 11.5, is used for both bitmaps.
		int cell = (int) (StaticValues.getWinWidth(shouji) / 11.5f);
		// The first row's digit offset below its label on the sheet must match the typed input
		// within one pixel. 234 is the paper green passed to the ink measure.
		assertEquals(firstRowDigitsBelowLabel(typed, cell, -1), firstRowDigitsBelowLabel(sheet, cell, 234), 1f);
		// Only the wrong digit, the 26th (row 3, column 6), is red among the answers.
		int red = 0;
		for (int y = labelTop(sheet, cell, 234); y < sheet.getHeight(); y++) {
			for (int x = cell; x < cell * 11; x++) {
				int c = sheet.getPixel(x, y);
				if (Color.red(c) > 150 && Color.green(c) < 80 && Color.blue(c) < 80) {
					// Index 25 is row 3, column 6 at ten digits per row. The label takes the first
					// cell, so that digit lies between 6 and 7 cells across.
					assertTrue(x >= cell * 6 && x < cell * 7);
					red++;
				}
			}
		}
		// At least one red pixel shows that the wrong digit was marked.
		assertTrue(red > 0);
		assertNoRecord(shouji, "SJ25", 25);
	}

	// ---------------------------------------------------------------- MyHorizontalScrollView

	@Test
	public void stripControlShowsItsAdaptersImages() {
		// A plain activity hosts the strip, so no exam code is involved.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> cards = Arrays.asList(ImageResource.puke52Arr);
		HorizontalScrollViewAdapter adapter = new HorizontalScrollViewAdapter(caller, cards, 60, 80);
		MyHorizontalScrollView strip = new MyHorizontalScrollView(caller, null);
		strip.addView(new RelativeLayout(caller));
		strip.setActivity(caller);
		caller.setContentView(strip);

		// initDatas is given 80 and must return 80.
		assertEquals(80, strip.initDatas(adapter, 80));
		// More than one card must fit on one screen, and each view on it must show the card at its
		// index.
		assertTrue(strip.mCountOneScreen > 1);
		for (int i = 0; i < strip.mCountOneScreen; i++) {
			assertTrue(shownOn(strip.imageViews[i]).sameAs(picture(cards.get(i))));
		}
		// The adapter also builds a single item view directly; position 3 must show the fourth
		// card.
		View item = adapter.getView(3, null, strip, caller);
		assertTrue(shownOn((ImageView) item.findViewById(R.id.id_index_gallery_item_image)).sameAs(picture(cards.get(3))));
	}
}
