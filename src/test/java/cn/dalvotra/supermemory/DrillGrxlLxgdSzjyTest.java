/*
 * Drives the 骨肉相连, 路线宫殿 and 数字记忆 drills from the main menu and checks the digit keypads, with
 * native graphics so that bitmaps hold real pixels. `menu` optionally writes a registration level,
 * `open` goes from the menu to a settings screen, and `next` follows each later intent, so every
 * drill is reached as a user would reach it. Tiles are recognised by the identity of the `Bitmap`
 * they show, right and wrong marks by counting strongly green or red pixels, and results by the
 * records `StaticValues` keeps in its files. Looper time is advanced with `idle` so the drills'
 * scheduled work runs.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drills 骨肉相连, 路线宫殿 and 数字记忆 from the main menu, and the keypads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrillGrxlLxgdSzjyTest {

	/**
	 * Index i is on-screen tile i + 1; `grxlShuffle` returns positions into this array.
	 */
	private static final int[] GRXL_TILES = { R.id.gurouxlWin1, R.id.gurouxlWin2, R.id.gurouxlWin3,
			R.id.gurouxlWin4, R.id.gurouxlWin5, R.id.gurouxlWin6, R.id.gurouxlWin7, R.id.gurouxlWin8,
			R.id.gurouxlWin9, R.id.gurouxlWin10, R.id.gurouxlWin11, R.id.gurouxlWin12 };
	private static final int[] LXGD_TILES = { R.id.LXGDimageWin1, R.id.LXGDimageWin2, R.id.LXGDimageWin3,
			R.id.LXGDimageWin4, R.id.LXGDimageWin5, R.id.LXGDimageWin6, R.id.LXGDimageWin7, R.id.LXGDimageWin8,
			R.id.LXGDimageWin9, R.id.LXGDimageWin10, R.id.LXGDimageWin11, R.id.LXGDimageWin12 };
	/**
	 * The index is the digit, so `KEYS[d]` is the key for d.
	 */
	private static final int[] KEYS = { R.id.softInputw0, R.id.softInputw1, R.id.softInputw2, R.id.softInputw3,
			R.id.softInputw4, R.id.softInputw5, R.id.softInputw6, R.id.softInputw7, R.id.softInputw8,
			R.id.softInputw9 };
	/**
	 * Title of the notice an unregistered install sees when a drill opens.
	 */
	private static final String LIMIT = "功能限制提示！！";

	private static void idle(long millis) {
		// Moves the main looper's clock forward and runs every task that falls due.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The main menu; level null leaves the install unregistered. */
	private static SuperMemoryActivity menu(String level) {
		SuperMemoryActivity menu = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
		// Registration is written after the menu is built; only screens opened later are tested
		// for it.
		if (level != null) {
			StaticValues.setParameterValue(menu, "isRegistered", "true");
			StaticValues.setParameterValue(menu, "levelRegistered", level);
		}
		return menu;
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building from the intent passes its extras on, as a real start would.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static <T extends Activity> T open(String level, int menuEntry, Class<T> setting) {
		SuperMemoryActivity menu = menu(level);
		menu.findViewById(menuEntry).performClick();
		return next(menu, setting);
	}

	private static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static boolean checked(Activity act, int id) {
		return ((CompoundButton) act.findViewById(id)).isChecked();
	}

	private static Bitmap shown(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private static String dialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown in this test.
		return dialog == null ? null : String.valueOf(Shadows.shadowOf(dialog).getTitle());
	}

	private static String record(Activity act, String file, String key) {
		// Loads the whole record file, then looks up one key in it.
		return StaticValues.getJinDuZhi(StaticValues.getJinDuAll(file, act), key, act);
	}

	/** Opaque pixels of the pure colour drawn for a right (green) or wrong (red) mark. */
	private static int marks(Bitmap bm, boolean green) {
		// A pixel counts only when opaque and its chosen channel is above 200 while the other two
		// are below 80: for green, 0,255,0 counts, but 255,255,0 does not, because red reaches
		// 255.
		int n = 0;
		for (int y = 0; y < bm.getHeight(); y++) {
			for (int x = 0; x < bm.getWidth(); x++) {
				int c = bm.getPixel(x, y);
				int hi = green ? Color.green(c) : Color.red(c);
				int lo = Math.max(Color.blue(c), green ? Color.red(c) : Color.green(c));
				if (Color.alpha(c) == 255 && hi > 200 && lo < 80) {
					n++;
				}
			}
		}
		return n;
	}

	// ---- 骨肉相连 ----

	private static GuRouXiangLianActivity grxlFromSettings(GRXLSettingActivity setting) {
		click(setting, R.id.GRXLfinishSetting);
		GuRouXiangLianActivity drill = next(setting, GuRouXiangLianActivity.class);
		// Lets the drill's startup tasks run before any tile is read.
		idle(300);
		return drill;
	}

	/** Toggle on, the tiles to memorise (by position), then 搞定: the positions in their first order. */
	private static int[] grxlShuffle(GuRouXiangLianActivity drill, int n) {
		click(drill, R.id.gurouxlKaiGuan);
		// Before 搞定 the first n tiles show the pictures in the order to memorise.
		Bitmap[] memorised = new Bitmap[n];
		for (int i = 0; i < n; i++) {
			memorised[i] = shown(drill.findViewById(GRXL_TILES[i]));
		}
		click(drill, R.id.gurouxlStart);
		assertEquals("回撤", text(drill, R.id.gurouxlStart));
		int[] order = new int[n];
		for (int k = 0; k < n; k++) {
			for (int p = 0; p < n; p++) {
				// Reference comparison works because the shuffled tiles show the same `Bitmap`
				// objects. If a picture is not found, its entry stays 0.
				if (shown(drill.findViewById(GRXL_TILES[p])) == memorised[k]) {
					order[k] = p;
				}
			}
		}
		return order;
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void grxlRunFromMenuCountsRightChainSavesAndEndsAfterOneRoundUnregistered() {
		GRXLSettingActivity setting = open(null, R.id.gurouxianglian, GRXLSettingActivity.class);
		click(setting, R.id.GRXL4Tu);
		click(setting, R.id.Tu110);
		click(setting, R.id.MingCheng110);
		// The range is typed backwards (30 to 10); the reopened screen shows 10 to 30.
		type(setting, R.id.GRXLQuJian1, "30");
		type(setting, R.id.GRXLQuJian2, "10");
		GuRouXiangLianActivity drill = grxlFromSettings(setting);
		assertEquals(LIMIT, dialogTitle());
		// three rows of tiles fit the short side of the screen
		assertTrue(3 * shown(drill.findViewById(GRXL_TILES[0])).getHeight() <= StaticValues.getWinWidth(drill));

		int[] order = grxlShuffle(drill, 4);
		View[] tiles = new View[4];
		for (int i = 0; i < 4; i++) {
			tiles[i] = drill.findViewById(GRXL_TILES[order[i]]);
		}
		// Tapping the third tile right after the first is out of order; 回撤 takes that tap back, so
		// the tile shows the same picture and is clickable again.
		Bitmap third = shown(tiles[2]);
		tiles[0].performClick();
		tiles[2].performClick();
		click(drill, R.id.gurouxlStart); // 回撤 takes back the tap out of order
		assertSame(third, shown(tiles[2]));
		assertTrue(tiles[2].isClickable());
		tiles[1].performClick();
		tiles[2].performClick();
		tiles[3].performClick();

		// One correct chain is saved as 1 under gurouxl1:4 and 0 under gurouxl2:4. The
		// unregistered drill then finishes and reopens the settings with the choices kept.
		assertEquals("正确连接\n1", text(drill, R.id.gurouxlRight));
		assertEquals("1", record(drill, StaticValues.gurouFileName, "gurouxl1:4"));
		assertEquals("0", record(drill, StaticValues.gurouFileName, "gurouxl2:4"));
		assertTrue(drill.isFinishing());
		GRXLSettingActivity again = next(drill, GRXLSettingActivity.class);
		assertTrue(checked(again, R.id.GRXL4Tu));
		assertFalse(checked(again, R.id.GRXL5Tu));
		// Clicking Tu110 turned it off, and MingCheng110 ends checked.
		assertFalse(checked(again, R.id.Tu110));
		assertFalse(checked(again, R.id.XuHao110));
		assertTrue(checked(again, R.id.MingCheng110));
		assertEquals("10", text(again, R.id.GRXLQuJian1));
		assertEquals("30", text(again, R.id.GRXLQuJian2));
	}

	@Test
	public void grxlRegisteredCountsWrongChainGoesOnAndReloadsTotals() {
		GRXLSettingActivity setting = open("VIP", R.id.gurouxianglian, GRXLSettingActivity.class);
		click(setting, R.id.GRXL3Tu);
		click(setting, R.id.XuHao110);
		GuRouXiangLianActivity drill = grxlFromSettings(setting);
		assertNull(dialogTitle());

		int[] order = grxlShuffle(drill, 3);
		// Tapping the memorised order backwards makes a wrong chain.
		for (int k = 2; k >= 0; k--) {
			drill.findViewById(GRXL_TILES[order[k]]).performClick();
		}
		assertEquals("错误连接\n1", text(drill, R.id.gurouxlWrong));
		assertEquals("正确连接\n0", text(drill, R.id.gurouxlRight));
		assertEquals("1", record(drill, StaticValues.gurouFileName, "gurouxl2:3"));
		// A registered drill carries on after the round, and the button reads 搞定 again.
		assertFalse(drill.isFinishing());
		assertEquals("搞定", text(drill, R.id.gurouxlStart));

		click(drill, R.id.gurouxlKaiGuan); // toggle off leaves for the settings
		GuRouXiangLianActivity second = grxlFromSettings(next(drill, GRXLSettingActivity.class));
		// The second drill starts from the saved count instead of from zero.
		assertEquals("错误连接\n1", text(second, R.id.gurouxlWrong));
	}

	@Test
	public void grxlRefusesEmptyMix() {
		GRXLSettingActivity setting = open(null, R.id.gurouxianglian, GRXLSettingActivity.class);
		// Clicking Tu110 here leaves no kind chosen, so 完成 is refused, nothing starts, and the
		// saved type still reads NONE.
		click(setting, R.id.Tu110);
		click(setting, R.id.GRXLfinishSetting);
		assertEquals("设置范围异常", dialogTitle());
		assertNull(Shadows.shadowOf(setting).getNextStartedActivity());
		assertFalse(setting.isFinishing());
		assertEquals("NONE", record(setting, StaticValues.configFileName, "GRXLSettingType"));
	}

	// ---- 路线宫殿 ----

	private static LXGDSettingActivity lxgdSetting(String level, int source, String from, String to) {
		LXGDSettingActivity setting = open(level, R.id.LuXianGongDian, LXGDSettingActivity.class);
		click(setting, source);
		// With four groups, group g is tiles g, g + 4 and g + 8, so group 1 is tiles 1, 5 and 9.
		click(setting, R.id.LXGDZu4);
		type(setting, R.id.LXGDQuJian1, from);
		type(setting, R.id.LXGDQuJian2, to);
		return setting;
	}

	private static int count(Activity act, int id) {
		// Reads the number after the line break: 训练时间\n1 gives 1.
		String s = text(act, id);
		return Integer.parseInt(s.substring(s.indexOf('\n') + 1));
	}

	/** Taps tile (1..12) and returns the mark it now shows. */
	private static Bitmap tap(Activity act, int tile) {
		View v = act.findViewById(LXGD_TILES[tile - 1]);
		// The returned bitmap is read again later, which relies on the tile keeping the same
		// `Bitmap` object and drawing each new mark onto it.
		v.performClick();
		return shown(v);
	}

	@Test
	public void lxgdRegisteredRunToResultImageAndRecord() {
		LXGDSettingActivity setting = lxgdSetting("VIP", R.id.LXGDZhuangSelect1, "0", "11");
		click(setting, R.id.LXGDfinishSetting);
		LuXianGongDianActivity drill = next(setting, LuXianGongDianActivity.class);
		assertNull(dialogTitle());
		click(drill, R.id.LXGDKaiGuan);
		idle(1500);
		// 1500 ms of looper time shows one whole second of training time.
		assertEquals("训练时间\n1", text(drill, R.id.LXGDUsedTime));

		// Round 1: group 1 (tiles 1, 5, 9) is left on a wrong pick, so the round is wrong.
		Bitmap markOfTile1 = tap(drill, 1);
		// If tile 1 was right, tapping tile 5 in the same group shows red, so the round is wrong
		// whichever mark tile 1 got.
		if (marks(markOfTile1, true) > 0) {
			assertTrue(marks(tap(drill, 5), false) > 0);
		}
		tap(drill, 2);
		tap(drill, 3);
		tap(drill, 4);
		assertEquals(1, count(drill, R.id.LXGDWrongRecord));
		assertEquals(0, count(drill, R.id.LXGDrightRecord));

		// Later rounds: groups 2 to 4 are tapped until their mark is green, so tile 1's mark decides.
		int rounds = 1;
		View finished = drill.findViewById(R.id.LXGDthisFinished);
		while (((ImageView) finished).getDrawable() == null) {
			assertTrue(rounds < 5);
			for (int group = 2; group <= 4; group++) {
				// Walks down a group (tile, tile + 4, tile + 8) until a green mark appears; the
				// assertion stops it from passing tile 12.
				for (int tile = group; marks(tap(drill, tile), true) == 0; tile += 4) {
					assertTrue(tile + 4 <= 12);
				}
			}
			int right = count(drill, R.id.LXGDrightRecord);
			int wrong = count(drill, R.id.LXGDWrongRecord);
			// Group 1 is tapped last, so only tile 1's mark changes the two counts.
			tap(drill, 1);
			boolean tile1Right = marks(markOfTile1, true) > 0;
			assertEquals(right + (tile1Right ? 1 : 0), count(drill, R.id.LXGDrightRecord));
			assertEquals(wrong + (tile1Right ? 0 : 1), count(drill, R.id.LXGDWrongRecord));
			rounds++;
		}
		// The run ends after at least three rounds and fewer than five, and every tile is then
		// locked.
		assertTrue(rounds >= 3);
		for (int tile : LXGD_TILES) {
			assertFalse(drill.findViewById(tile).isClickable());
		}

		Bitmap result = shown(finished);
		// The result image is as wide as the window is high.
		assertEquals(StaticValues.getWinHeight(drill), result.getWidth());
		assertTrue(new File(StaticValues.dirName, StaticValues.getTestScreenFileName("LXGD")).length() > 0);
		String file = StaticValues.llkfeituFileName;
		assertEquals("1", record(drill, file, "lxgd1101"));
		// The range 0..11 is saved as 1 and 12, with the training time and wrong count matching
		// the screen.
		assertEquals("12", record(drill, file, "lxgd1102"));
		assertEquals("110数字桩", record(drill, file, "lxgd1104"));
		assertEquals(String.valueOf(count(drill, R.id.LXGDUsedTime)), record(drill, file, "lxgd1105"));
		assertEquals(String.valueOf(count(drill, R.id.LXGDWrongRecord)), record(drill, file, "lxgd1106"));

		// 结束 goes back to the menu, and the 路线宫殿 settings reopen as saved.
		click(drill, R.id.LXGDEnd);
		SuperMemoryActivity menu = next(drill, SuperMemoryActivity.class);
		click(menu, R.id.LuXianGongDian);
		LXGDSettingActivity again = next(menu, LXGDSettingActivity.class);
		assertTrue(checked(again, R.id.LXGDZhuangSelect1));
		assertTrue(checked(again, R.id.LXGDZu4));
		assertEquals("0", text(again, R.id.LXGDQuJian1));
		assertEquals("11", text(again, R.id.LXGDQuJian2));
	}

	@Test
	public void lxgdUnregisteredGetsNoticeAndOneRound() {
		LXGDSettingActivity setting = lxgdSetting(null, R.id.LXGDZhuangSelect2, "1", "36");
		click(setting, R.id.LXGDfinishSetting);
		LuXianGongDianActivity drill = next(setting, LuXianGongDianActivity.class);
		assertEquals(LIMIT, dialogTitle());
		click(drill, R.id.LXGDKaiGuan);
		// One tap per group ends the only round an unregistered install gets, after which the
		// drill returns to the menu.
		for (int tile = 1; tile <= 4; tile++) {
			tap(drill, tile);
		}
		assertTrue(drill.isFinishing());
		next(drill, SuperMemoryActivity.class);
		assertEquals("1", record(drill, StaticValues.llkfeituFileName, "lxgd361"));
		assertEquals("36计", record(drill, StaticValues.llkfeituFileName, "lxgd364"));
	}

	@Test
	public void lxgdRefusesRangeUnder12() {
		// 3 to 13 is eleven values, fewer than the twelve tiles, so the range is refused and the
		// begin value is never saved.
		LXGDSettingActivity setting = lxgdSetting(null, R.id.LXGDZhuangSelect2, "3", "13");
		click(setting, R.id.LXGDfinishSetting);
		assertEquals("区间过小提示：", dialogTitle());
		assertNull(Shadows.shadowOf(setting).getNextStartedActivity());
		assertFalse(setting.isFinishing());
		assertEquals("NONE", record(setting, StaticValues.configFileName, "LXGDSettingBegin"));
	}

	// ---- 数字记忆 ----

	private static ShuZiJiYiActivity szjyFromSettings(SZJYSettingActivity setting) {
		click(setting, R.id.SZJYKaiShi);
		ShuZiJiYiActivity drill = next(setting, ShuZiJiYiActivity.class);
		// Lets the drill draw its pages before they are read.
		idle(500);
		return drill;
	}

	/** A registered install's 数字记忆 in random digits: rows, digits per row and runs typed, then 开始. */
	private static ShuZiJiYiActivity szjyRandom(String rows, String digits, String runs) {
		SZJYSettingActivity setting = open("VIP", R.id.shuzijiyi, SZJYSettingActivity.class);
		click(setting, R.id.SZJYFW1);
		type(setting, R.id.SZJYQuJian1, rows);
		type(setting, R.id.SZJYQuJian2, digits);
		type(setting, R.id.SZJYQuJian3, runs);
		return szjyFromSettings(setting);
	}

	private static void key(Activity act, int digit) {
		act.findViewById(KEYS[digit]).performClick();
	}

	private static boolean pageShown(ImageView page) {
		return page.getDrawable() != null && shown(page) != null;
	}

	/** 记好了, then the digits on the pages typed back, the last one replaced by wrongLast. */
	private static void recall(ShuZiJiYiActivity drill, int wrongLast) {
		// Taken before 记好了, while `outputArrSZ` holds the digits on the pages of this round.
		int[] digits = StaticValues.outputArrSZ.clone();
		click(drill, R.id.SZJYStart);
		assertEquals(View.VISIBLE, drill.findViewById(R.id.SZJYsoft_input).getVisibility());
		for (int i = 0; i < digits.length - 1; i++) {
			key(drill, digits[i]);
		}
		// A negative `wrongLast` types the right last digit, so the round has no error.
		key(drill, wrongLast < 0 ? digits[digits.length - 1] : wrongLast);
	}

	@Test
	public void szjyPiModeAsksPiDigitsAtChosenPositions() {
		SZJYSettingActivity setting = open("SVIP", R.id.shuzijiyi, SZJYSettingActivity.class);
		click(setting, R.id.SZJYFW2);
		// Pi mode hides the field for the number of runs.
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.SZJYQuJian3).getVisibility());
		type(setting, R.id.SZJYQuJian1, "5");
		type(setting, R.id.SZJYQuJian2, "16");
		ShuZiJiYiActivity drill = szjyFromSettings(setting);

		click(drill, R.id.SZJYStart);
		Bitmap input = shown(drill.findViewById(R.id.SZJYShowView2));
		// The digit just typed is drawn into the input view's bitmap, so red pixels appear there
		// at once; 撤销 clears them.
		key(drill, 0); // position 5 of pi is 9: a wrong digit shows red
		assertTrue(marks(input, false) > 0);
		click(drill, R.id.softInputwDel); // 撤销
		assertEquals(0, marks(input, false));
		// pi = 3.1415 92653589793 2...: positions 5 to 15, then a wrong digit for position 16
		for (char c : "926535897930".toCharArray()) {
			key(drill, c - '0');
		}
		// Typing the twelfth digit ends the round without 确定.
		ImageView result = (ImageView) drill.findViewById(R.id.SZJYresultsView);
		assertEquals(StaticValues.getWinHeight(drill), shown(result).getHeight());
		assertTrue(new File(StaticValues.dirName, StaticValues.getTestScreenFileName("SZJY")).length() > 0);
		String file = StaticValues.llkfeituFileName;
		assertEquals("1", record(drill, file, "szjyyzl1"));
		assertEquals("12", record(drill, file, "szjyyzl2"));
		assertEquals("圆周率", record(drill, file, "szjyyzl4"));
		assertEquals("1", record(drill, file, "szjyyzl6"));

		// 返回 saves first, so opening and leaving the drill a second time raises szjyyzl1 to 2.
		click(drill, R.id.SZJYBack);
		SZJYSettingActivity again = next(drill, SZJYSettingActivity.class);
		assertTrue(checked(again, R.id.SZJYFW2));
		assertEquals("5", text(again, R.id.SZJYQuJian1));
		assertEquals("16", text(again, R.id.SZJYQuJian2));
		ShuZiJiYiActivity second = szjyFromSettings(again);
		click(second, R.id.SZJYBack);
		assertEquals("2", record(second, file, "szjyyzl1"));
	}

	@Test
	public void szjyRandomRoundsRepeatWithPagesOfEachRound() {
		// 21 rows of 1 digit over 2 runs: 21 × 1 × 2 = 42 digits, the total saved under szjysusz2.
		ShuZiJiYiActivity drill = szjyRandom("21", "1", "2");
		MyScrollView pages = (MyScrollView) drill.findViewById(R.id.SZJYShow1ScrollView);

		recall(drill, -1);
		assertEquals(View.VISIBLE, pages.getVisibility());
		idle(300);
		// round 2: scrolling down a page drops the first page and loads the next one
		assertTrue(pages.imageViews.length > pages.mCountOneScreen);
		assertFalse(pageShown(pages.imageViews[pages.mCountOneScreen]));
		pages.scrollTo(0, pages.mChildHeightShow);
		idle(300);
		assertTrue(pageShown(pages.imageViews[pages.mCountOneScreen]));
		assertFalse(pageShown(pages.imageViews[0]));

		// `outputArrSZ[20]` is the last of the 21 digits; adding 1 mod 10 makes it wrong, so the
		// wrong count is 1.
		int last = StaticValues.outputArrSZ[20];
		recall(drill, (last + 1) % 10);
		assertNotNull(((ImageView) drill.findViewById(R.id.SZJYresultsView)).getDrawable());
		String file = StaticValues.llkfeituFileName;
		assertEquals("1", record(drill, file, "szjysusz1"));
		assertEquals("42", record(drill, file, "szjysusz2"));
		assertEquals("随机数字", record(drill, file, "szjysusz4"));
		assertEquals("1", record(drill, file, "szjysusz6"));
	}

	@Test
	public void szjyDeleteOnNothingAndEarlyConfirmKeepTheCounts() {
		ShuZiJiYiActivity drill = szjyRandom("1", "3", "2");
		// 1 row of 3 digits, 2 runs; the first run ends with its third digit wrong.
		recall(drill, (StaticValues.outputArrSZ[2] + 1) % 10);
		idle(300);
		// round 2: 撤销 before any digit, two digits, then 确定
		int[] digits = StaticValues.outputArrSZ.clone();
		click(drill, R.id.SZJYStart);
		// 撤销 with nothing typed changes nothing.
		click(drill, R.id.softInputwDel);
		key(drill, digits[0]);
		key(drill, digits[1]);
		click(drill, R.id.softInputwConfirm);
		assertNotNull(((ImageView) drill.findViewById(R.id.SZJYresultsView)).getDrawable());
		String file = StaticValues.llkfeituFileName;
		// 3 digits in the first run plus the 2 typed before 确定 give 5, and the wrong count stays
		// 1, so the untyped third digit is not counted as wrong.
		assertEquals("5", record(drill, file, "szjysusz2"));
		assertEquals("1", record(drill, file, "szjysusz6"));
	}

	@Test
	public void szjyZeroRowsAndDigitsMakeADrillOfOneRow() {
		ShuZiJiYiActivity drill = szjyRandom("0", "0", "1");
		// Zero rows and zero digits still produce one digit, and typing it ends the drill.
		assertEquals(1, StaticValues.outputArrSZ.length);
		recall(drill, -1);
		assertNotNull(((ImageView) drill.findViewById(R.id.SZJYresultsView)).getDrawable());
	}

	// ---- keypads ----

	@Test
	public void softInputActivityShowsKeypad() {
		SoftInputActivity act = Robolectric.buildActivity(SoftInputActivity.class).setup().get();
		int[] ids = { R.id.softInputw0, R.id.softInputw5, R.id.softInputw9, R.id.softInputwDel,
				R.id.softInputwConfirm };
		for (int id : ids) {
			Bitmap key = shown(act.findViewById(id));
			// Each key is a third of the window width less 32: a 332-pixel window gives keys 100
			// wide. Four rows must fit in 500.
			assertEquals((StaticValues.getWinWidth(act) - 32) / 3, key.getWidth());
			assertTrue(4 * key.getHeight() <= 500);
		}
	}

	@Test
	public void softInputNumberTypesDeletesAndConfirmsIntoOutput() {
		Activity host = Robolectric.buildActivity(SoftInputActivity.class).setup().get();
		SoftInputNumber pad = new SoftInputNumber(host, Robolectric.buildAttributeSet().build());
		// The keypad is sized for the whole window width and 500 high before use.
		pad.setWidthHeight(StaticValues.getWinWidth(host), 500, host);
		TextView output = new TextView(host);
		pad.setOutput(output);
		TextView display = (TextView) pad.findViewById(R.id.softInputShow);

		// 删除 on an empty entry does nothing; then 1, 2 and 3, 删除 removes the 3, and 0 gives 120.
		pad.findViewById(R.id.softInputDel).performClick();
		pad.findViewById(R.id.softInput1).performClick();
		pad.findViewById(R.id.softInput2).performClick();
		pad.findViewById(R.id.softInput3).performClick();
		pad.findViewById(R.id.softInputDel).performClick();
		pad.findViewById(R.id.softInput0).performClick();
		assertEquals("120", display.getText().toString());
		// The output field gets the number only on 确定.
		assertEquals("", output.getText().toString());
		pad.findViewById(R.id.softInputConfirm).performClick();
		assertEquals("120", output.getText().toString());
	}
}
