/*
 * Drives both drills the way a user would: each test starts the main menu, clicks one of its
 * buttons, follows the intent that click started into a fresh activity, then types, clicks and
 * plays. Pictures are compared by the resource id Robolectric records for each drawable, not by
 * pixels. Autoplay runs on the paused main looper and is advanced one item at a time by step,
 * which reads each activity's handler and runnable fields directly, so those fields must stay
 * visible to this package.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The 110-peg drill (DigitsActivity) and the card drill (PukeActivity), each from the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrillDigitsPukeTest {

	/**
	 * A new menu is built on each call, and the asserted class name checks the button's wiring;
	 * the drill then receives that exact intent.
	 */
	private <T extends Activity> T fromMenu(int buttonId, Class<T> cls) {
		SuperMemoryActivity menu = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Reads the id of the drawable resource the image was loaded from, so tests can compare
	 * against R.drawable values.
	 */
	private static int resIdOf(Drawable d) {
		return Shadows.shadowOf(d).getCreatedFromResId();
	}

	/**
	 * One autoplay step on the main looper: tasks run until the posted runnable has run (it sends
	 * its message, delayed by the interval), then, with the clock moved on, until that message has
	 * shown the next item and posted the runnable again.
	 */
	private static void step(Handler h, Runnable r) {
		ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
		while (h.hasCallbacks(r)) {
			looper.runOneTask();
		}
		// The loop ends as soon as the runnable is queued again, so each call moves on exactly one
		// item; it also ends when no message with what 0 is pending, which stops it from spinning
		// once autoplay has halted.
		while (!h.hasCallbacks(r) && h.hasMessages(0)) {
			looper.runOneTask();
		}
	}

	@Test
	public void digitsLookupShowsPictureAndCaption() {
		DigitsActivity a = fromMenu(R.id.shankachilun, DigitsActivity.class);
		EditText number = (EditText) a.findViewById(R.id.findNumber);
		TextView caption = (TextView) a.findViewById(R.id.picName);
		ImageView picture = (ImageView) a.findViewById(R.id.picWin);

		// Worked case: 105 shows its last two digits, with a leading 0, in the caption, along with
		// the picture images105, and a successful lookup empties the field.
		number.setText("105");
		a.findViewById(R.id.findButton).performClick();
		assertEquals("05—>手套", caption.getText().toString());
		assertEquals(R.drawable.images105, resIdOf(picture.getDrawable()));
		assertEquals("", number.getText().toString());

		((CheckBox) a.findViewById(R.id.xianshishuzi)).setChecked(false);
		// With the number box unchecked, only the name is shown.
		number.setText("7");
		a.findViewById(R.id.findButton).performClick();
		assertEquals("镰刀", caption.getText().toString());
		assertEquals(R.drawable.images7, resIdOf(picture.getDrawable()));

		((CheckBox) a.findViewById(R.id.xianshishuzi)).setChecked(true);
		((CheckBox) a.findViewById(R.id.xianshimingcheng)).setChecked(false);
		// With the name box unchecked, the caption is the number alone.
		number.setText("12");
		a.findViewById(R.id.findButton).performClick();
		assertEquals("12", caption.getText().toString());
	}

	@Test
	public void digitsRefusesEmptyOrOutOfRangeNumber() {
		DigitsActivity a = fromMenu(R.id.shankachilun, DigitsActivity.class);
		EditText number = (EditText) a.findViewById(R.id.findNumber);
		// The inputs are empty, one past the last peg, negative, and too long for an int; the
		// running count i + 1 proves that each click adds exactly one toast.
		String[] bad = { "", "110", "-1", "99999999999" };
		for (int i = 0; i < bad.length; i++) {
			number.setText(bad[i]);
			a.findViewById(R.id.findButton).performClick();
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals("请输入正确的数字编码！", ShadowToast.getTextOfLatestToast());
		}
		// Refused input leaves the caption and picture as they were at creation, blank.
		assertEquals("", ((TextView) a.findViewById(R.id.picName)).getText().toString());
		assertNull(((ImageView) a.findViewById(R.id.picWin)).getDrawable());
	}

	@Test
	public void digitsAutoplayMovesOnWrapsAndStops() {
		DigitsActivity a = fromMenu(R.id.shankachilun, DigitsActivity.class);
		TextView caption = (TextView) a.findViewById(R.id.picName);
		// a bound too long for an int is clamped, and reversed bounds are swapped: 107..109
		((EditText) a.findViewById(R.id.QuJian1)).setText("99999999999");
		((EditText) a.findViewById(R.id.QuJian2)).setText("107");
		((RadioGroup) a.findViewById(R.id.timeIntervalinput)).check(R.id.speed0_5);
		// The first item of the range is shown at once on the click, before any looper step.
		a.findViewById(R.id.autoPlay).performClick();
		assertEquals("07—>锄头", caption.getText().toString());

		// Three steps go 108, 109 and then wrap back to 107, the low end of the range.
		step(a.handlerSetImage, a.update_thread);
		assertEquals("08—>溜冰鞋", caption.getText().toString());
		step(a.handlerSetImage, a.update_thread);
		assertEquals("09—>猫", caption.getText().toString());
		step(a.handlerSetImage, a.update_thread);
		assertEquals("07—>锄头", caption.getText().toString());
		assertEquals(R.drawable.images107, resIdOf(((ImageView) a.findViewById(R.id.picWin)).getDrawable()));

		((RadioGroup) a.findViewById(R.id.PaiShu)).check(R.id.daoxu);
		// Reverse order takes effect on the next step: from 107 it wraps to the top of the range,
		// 109.
		step(a.handlerSetImage, a.update_thread);
		assertEquals("09—>猫", caption.getText().toString());

		// A second click on the same button stops playback; after idling, no runnable is queued
		// and the caption stays where it was.
		a.findViewById(R.id.autoPlay).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.handlerSetImage.hasCallbacks(a.update_thread));
		assertEquals("09—>猫", caption.getText().toString());

		// After the stop the number and range fields take digits only again: "5a" types as 5.
		for (int id : new int[] { R.id.findNumber, R.id.QuJian1, R.id.QuJian2 }) {
			EditText field = (EditText) a.findViewById(id);
			field.setText("");
			field.requestFocus();
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
			assertEquals("5", field.getText().toString());
		}
	}

	@Test
	public void pukeRunsPastPeg109BackTo1AndGoesBack() {
		PukeActivity a = fromMenu(R.id.pukejiyi, PukeActivity.class);
		TextView peg = (TextView) a.findViewById(R.id.pukezhuang);
		assertEquals("1—>蜡烛", peg.getText().toString());
		((RadioGroup) a.findViewById(R.id.PaiShu)).check(R.id.zhang4);
		// Four cards are dealt per step before the run is started.
		a.findViewById(R.id.pukekaiguan).performClick();

		// Pegs 1 to 99 appear as the bare number and pegs 100 to 109 as 0 plus the last digit, so
		// 107 reads 07—>锄头, the same caption the number drill shows.
		for (int n = 1; n <= 109; n++) {
			step(a.handlerSetImageView, a.update_thread);
			assertTrue(peg.getText().toString(), peg.getText().toString().startsWith((n > 99 ? "0" + (n - 100) : n) + "—>"));
			if (n == 107) {
				assertEquals("07—>锄头", peg.getText().toString());
			}
		}
		// After 109 the run shows peg 0, with its picture as the top compound drawable, and then
		// starts over at 1.
		step(a.handlerSetImageView, a.update_thread);
		assertEquals("0—>呼啦圈", peg.getText().toString());
		assertEquals(R.drawable.images0, resIdOf(peg.getCompoundDrawables()[1]));
		step(a.handlerSetImageView, a.update_thread);
		assertEquals("1—>蜡烛", peg.getText().toString());

		// Each of the four card images must come from ImageResource.pukeArr, and the set size of 4
		// proves that no card is dealt twice.
		Set<Integer> deck = new HashSet<Integer>();
		for (int id : ImageResource.pukeArr) {
			deck.add(id);
		}
		Set<Integer> cards = new HashSet<Integer>();
		for (int id : new int[] { R.id.pukewin1, R.id.pukewin2, R.id.pukewin3, R.id.pukewin4 }) {
			int card = resIdOf(((ImageView) a.findViewById(id)).getDrawable());
			assertTrue(deck.contains(card));
			cards.add(card);
		}
		assertEquals(4, cards.size());

		// Back finishes the card drill and starts the main menu again.
		a.findViewById(R.id.endBack).performClick();
		assertTrue(a.isFinishing());
		assertEquals(SuperMemoryActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
