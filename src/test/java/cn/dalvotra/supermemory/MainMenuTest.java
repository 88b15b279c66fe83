/*
 * Drives the app's launcher menu under Robolectric, with a fresh menu built before every test.
 * Each test clicks a view or options item, reads the intent the shadow recorded, and, where the
 * target matters, builds that screen from the same intent to show it starts without finishing. The
 * only shared state is the controller and the menu set in start. The private helpers click, open,
 * answerExit and assertKeyGoesToMenu carry this click-then-inspect pattern. Registration state is
 * written through StaticValues, so a test that changes it must cycle the menu through its
 * lifecycle before the label shows the change.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The main menu's jobs, each run from the launcher start. SuperMemoryActivity is never finished and destroyed: its onDestroy then ends the process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	/**
	 * Kept so tests can run later lifecycle steps (pause, restart, recreate) on the same menu,
	 * since setup() has already taken it through create, start and resume.
	 */
	private ActivityController<SuperMemoryActivity> controller;
	private SuperMemoryActivity menu;

	/**
	 * Runs before every test, so each test starts with a new menu and no started intents left
	 * queued from another test.
	 */
	@Before
	public void start() {
		controller = Robolectric.buildActivity(SuperMemoryActivity.class).setup();
		menu = controller.get();
	}

	@Test
	public void eachEntryOpensItsScreenAndTheScreenStarts() {
		// ids and targets are parallel arrays of 13 entries, and entry i of one must match entry i
		// of the other, so a new menu entry has to be added to both at the same index.
		int[] ids = { R.id.study, R.id.shankachilun, R.id.feituzainao, R.id.lianliankan, R.id.fanfankan, R.id.pukejiyi,
				R.id.shuzijiyi, R.id.gurouxianglian, R.id.LuXianGongDian, R.id.tongGuanKaoShi, R.id.ChengJiZhongXin,
				R.id.aboutUs, R.id.versionView };
		List<Class<? extends Activity>> targets = Arrays.asList(ShowActivity.class, DigitsActivity.class,
				FeiTuZaiNaoSettingActivity.class, LLKSettingActivity.class, FFKSettingActivity.class, PukeActivity.class,
				SZJYSettingActivity.class, GRXLSettingActivity.class, LXGDSettingActivity.class, KaoShiActivity.class,
				ChengJiZhongXinActivity.class, AboutUsActivity.class, VersionActivity.class);
		for (int i = 0; i < ids.length; i++) {
			String name = targets.get(i).getSimpleName();
			// getNextStartedActivity removes the intent from the shadow's queue, so each pass
			// reads only the intent its own click produced.
			Intent started = click(ids[i]);
			// The simple class name is the assertion message, so a failure points at the entry
			// that went wrong.
			assertEquals(name, targets.get(i).getName(), started.getComponent().getClassName());
			// Building the target from the recorded intent stands in for the system starting it,
			// and isFinishing false means that screen's startup did not close it at once.
			Activity screen = open(targets.get(i), started);
			assertFalse(name, screen.isFinishing());
		}
	}

	@Test
	public void registerLabelShowsTheStatusAndOpensRegister() {
		TextView label = (TextView) menu.findViewById(R.id.registerView);
		// The text the label shows while nothing is registered.
		assertEquals("点这注册", label.getText().toString());
		Intent started = click(R.id.registerView);
		assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
		open(RegisterActivity.class, started);

		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "SVIP");
		// Stored values alone do not change the label, so the menu is taken through pause, stop,
		// restart and resume before its text is expected to show the stored level.
		controller.pause().stop().restart().resume();
		assertEquals("SVIP", label.getText().toString());
	}

	@Test
	public void backAndExitButtonAskAndLeaveOnConfirm() {
		// True means the menu consumed the back key rather than letting the activity close
		// straight away.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The negative button dismisses the exit prompt, and the menu must stay open.
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());

		// The exit button brings up the same prompt as back, and the positive answer finishes the
		// menu.
		menu.findViewById(R.id.tuichuButton).performClick();
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void rotationRecreatesTheMenuAndLeavesTheAppRunning() {
		// recreate tears the activity down and builds a new instance, as a configuration change
		// does, so the controller must now hold a different object.
		controller.recreate();
		assertTrue(controller.get() != menu);
		assertEquals("点这注册", ((TextView) controller.get().findViewById(R.id.registerView)).getText().toString());
		// Null means the old instance launched no screen while it was being rebuilt.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void screenshotItemWritesAPngUnderDirName() throws Exception {
		// The shadow clicks the options item directly, without opening the menu on screen.
		shadowOf(menu).clickMenuItem(R.id.jieTuBaoChun);
		// Only files matching Screen_*.png are kept, and exactly one is expected, so the count
		// assumes dirName holds no other screenshot.
		File[] shots = new File(StaticValues.dirName).listFiles((dir, n) -> n.startsWith("Screen_") && n.endsWith(".png"));
		assertEquals(1, shots.length);
		// The first eight bytes are compared with the fixed signature that every PNG file begins
		// with.
		byte[] head = new byte[8];
		try (FileInputStream in = new FileInputStream(shots[0])) {
			assertEquals(8, in.read(head));
		}
		assertTrue(Arrays.equals(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 }, head));
		// More than 1000 bytes means image data follows the header, not only the signature.
		assertTrue(shots[0].length() > 1000);
	}

	@Test
	public void systemSettingItemOpensSysSetting() {
		// The options item allSetting leads to SysSettingActivity, and opening it checks that
		// screen starts from that intent.
		shadowOf(menu).clickMenuItem(R.id.allSetting);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(SysSettingActivity.class.getName(), started.getComponent().getClassName());
		open(SysSettingActivity.class, started);
	}

	@Test
	public void dalvotraButtonHandsTheSiteToTheBrowser() {
		Intent started = click(R.id.dalvotra);
		// The button passes the address to whatever app handles ACTION_VIEW instead of naming a
		// component.
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://www.memory-training.example"), started.getData());
	}

	@Test
	public void studyListsTenPagesEachRowOpensItsPageAndAnyKeyGoesBack() throws Exception {
		// Row n of the study list must open asset pages[n], so this order has to match the list's
		// order.
		String[] pages = { "zero.htm", "one.htm", "two.htm", "three.htm", "four.htm", "five.htm", "six.htm", "seven.htm",
				"eight.htm", "nine.htm" };
		Intent toList = click(R.id.study);
		// Every pass after the first starts from the intent the previous page sent back to the
		// list, so the loop checks the round trip from list to page and back for every row.
		for (int n = 0; n < pages.length; n++) {
			ShowActivity list = open(ShowActivity.class, toList);
			ListView rows = (ListView) list.findViewById(R.id.showList);
			assertEquals(10, rows.getAdapter().getCount());
			// performItemClick with a null view still reaches the list's item listener, with both
			// position and id set to n.
			rows.performItemClick(null, n, n);
			// The list finishes as it opens a page, and the page then starts a new list itself,
			// which is read back below.
			assertTrue(list.isFinishing());
			Intent toPage = shadowOf(list).getNextStartedActivity();
			assertEquals(StudyActivity.class.getName(), toPage.getComponent().getClassName());

			StudyActivity page = open(StudyActivity.class, toPage);
			WebView web = (WebView) page.findViewById(R.id.webView1);
			// The page loads its HTML from the app's assets, and opening that asset confirms the
			// file exists as well as the URL.
			assertEquals("file:///android_asset/" + pages[n], shadowOf(web).getLastLoadedUrl());
			page.getAssets().open(pages[n]).close();

			// KEYCODE_A is an arbitrary key, because any key down is expected to leave the page.
			page.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
			assertTrue(page.isFinishing());
			toList = shadowOf(page).getNextStartedActivity();
			assertEquals(ShowActivity.class.getName(), toList.getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsItsPageAndAnyKeyGoesBackToTheMenu() throws Exception {
		AboutUsActivity about = open(AboutUsActivity.class, click(R.id.aboutUs));
		// webview is read straight from the activity's field, so the test depends on that field
		// staying visible to this package.
		assertEquals("file:///android_asset/aboutus.htm", shadowOf(about.webview).getLastLoadedUrl());
		about.getAssets().open("aboutus.htm").close();
		assertKeyGoesToMenu(about);
	}

	@Test
	public void versionShowsItsPageWithTheAppVersionAndAnyKeyGoesBackToTheMenu() throws Exception {
		VersionActivity version = open(VersionActivity.class, click(R.id.versionView));
		// The version page hands an HTML string to the WebView instead of a file URL, so the test
		// reads that string.
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf(version.webview).getLastLoadDataWithBaseURL();
		// The expected version comes from the package manager, so the test keeps passing when the
		// version number changes.
		String versionName = menu.getPackageManager().getPackageInfo(menu.getPackageName(), 0).versionName;
		assertTrue(shown.data, shown.data.contains("当前版本：<span id=\"version\">" + versionName + "</span>"));
		assertKeyGoesToMenu(version);
	}

	/**
	 * Clicks a view on the menu and returns the intent it started, or null if it started none.
	 */
	private Intent click(int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Takes the screen through create, start and resume with the given intent, as the system would
	 * after startActivity.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Takes the latest dialog, checks it is the exit prompt and presses the given button. It then
	 * runs pending main-looper tasks so the click's effects, such as finish, happen before the
	 * caller asserts.
	 */
	private static void answerExit(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出程序", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * On these pages a key (here the menu key) must finish the page and start the main menu as a
	 * new activity.
	 */
	private static void assertKeyGoesToMenu(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(screen.isFinishing());
		assertEquals(SuperMemoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
