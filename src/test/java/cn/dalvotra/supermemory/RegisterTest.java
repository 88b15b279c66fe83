/*
 * Exercises RegisterActivity as reached from the main menu's register label, plus the exam screen
 * that registration gates. Each test builds a fresh main menu and follows clicks with clickTo, so
 * every screen runs from the intent that was really started. Registration state is stored through
 * StaticValues and carries from screen to screen within a test, which lets a value written on one
 * screen be checked on another. setDeviceId changes the ANDROID_ID that the phone code is checked
 * against.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** RegisterActivity from the main menu's register label, and one gate it opens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Sets the value Settings.Secure.ANDROID_ID returns for the whole application, so it has to
	 * run before the register screen that reads it is built.
	 */
	private static void setDeviceId(String androidId) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, androidId);
	}

	/**
	 * Builds a fully started new main menu. A test calls it again after changing stored values to
	 * get a menu that shows them.
	 */
	private static SuperMemoryActivity mainMenu() {
		return Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
	}

	/** clicks a view of `from` and starts the activity it asks for, as the system would */
	private static <T extends Activity> T clickTo(Activity from, int viewId, Class<T> target) {
		from.findViewById(viewId).performClick();
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		// Fails at once with the expected and actual class names if the click led to a different
		// screen.
		assertEquals(target.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(target, next).setup().get();
	}

	/**
	 * Returns the message of the most recently shown AlertDialog, so the caller must have
	 * triggered one first.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return Shadows.shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void phoneCodeIsStableAndBelongsToItsOwnDevice() {
		// A fixed ID, so the code is computed for a known device.
		setDeviceId("5a3c9e0f12b4d678");
		RegisterActivity first = clickTo(mainMenu(), R.id.registerView, RegisterActivity.class);
		String code = ((TextView) first.findViewById(R.id.registerCode)).getText().toString();
		// A second register screen from a second menu must show the same code, so the code depends
		// on the device and not on the screen instance.
		RegisterActivity again = clickTo(mainMenu(), R.id.registerView, RegisterActivity.class);

		assertFalse(code.isEmpty());
		assertEquals(code, ((TextView) again.findViewById(R.id.registerCode)).getText().toString());
		// canInstalled accepts the code with the device ID it was made on and rejects it with any
		// other ID.
		assertTrue(RegisterActivity.canInstalled(again, code, "5a3c9e0f12b4d678"));
		assertFalse(RegisterActivity.canInstalled(again, code, "94c2274d805fdd08"));
	}

	@Test
	public void copyPutsPhoneCodeOnClipboardAndPasteFillsInput() {
		RegisterActivity register = clickTo(mainMenu(), R.id.registerView, RegisterActivity.class);
		String code = ((TextView) register.findViewById(R.id.registerCode)).getText().toString();
		ClipboardManager clipboard = (ClipboardManager) register.getSystemService(Context.CLIPBOARD_SERVICE);

		// Copy puts the code on the clipboard as its primary clip and confirms with a dialog.
		register.findViewById(R.id.registerCopy).performClick();
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("手机码已经复制到剪贴板。", dialogMessage());

		// Paste reads whatever the clipboard holds, so a different text is put there first to tell
		// a paste apart from the code copied above.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "粘贴的注册码"));
		register.findViewById(R.id.zhantie).performClick();
		assertEquals("粘贴的注册码", ((EditText) register.findViewById(R.id.registerInput)).getText().toString());
	}

	@Test
	public void wrongOrEmptyCodeIsRefusedAndChangesNothing() {
		SuperMemoryActivity menu = mainMenu();
		RegisterActivity register = clickTo(menu, R.id.registerView, RegisterActivity.class);
		String phoneCode = ((TextView) register.findViewById(R.id.registerCode)).getText().toString();
		EditText input = (EditText) register.findViewById(R.id.registerInput);
		// the word the screen's hint names, an empty code, a stray text, the phone code itself
		for (String typed : new String[] { "吾爱破解论坛", "", "ABCDEFGH12345678", phoneCode }) {
			// Counting shown dialogs before and after each press proves that every press opens
			// exactly one new dialog.
			int shown = ShadowDialog.getShownDialogs().size();
			input.setText(typed);
			register.findViewById(R.id.app_register).performClick();
			assertEquals(typed, shown + 1, ShadowDialog.getShownDialogs().size());
			assertEquals(typed, "注册失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// A refused code changes nothing: the status stays false and the level stays the empty
			// string.
			assertFalse(typed, StaticValues.getRegisterStatus(register));
			assertEquals(typed, "", StaticValues.getParameterValue(register, "levelRegistered"));
		}

		// a registered install stays as it was too
		StaticValues.setParameterValue(register, "isRegistered", "true");
		StaticValues.setParameterValue(register, "levelRegistered", "SVIP");
		input.setText("吾爱破解论坛");
		register.findViewById(R.id.app_register).performClick();
		// Values come back as the stored strings, so true is compared as text.
		assertEquals("true", StaticValues.getParameterValue(register, "isRegistered"));
		assertEquals("SVIP", StaticValues.getParameterValue(register, "levelRegistered"));
	}

	@Test
	public void registerClearEndsARegistration() {
		SuperMemoryActivity menu = mainMenu();
		// These values are stored and not held by this menu, so a menu built afterwards shows the
		// level on its label.
		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "VIP");
		// A new menu is needed because the first one already set its label before the values were
		// written.
		menu = mainMenu();
		assertEquals("VIP", ((TextView) menu.findViewById(R.id.registerView)).getText().toString());

		RegisterActivity register = clickTo(menu, R.id.registerView, RegisterActivity.class);
		// The device check keeps the button hidden here; the test begins behind it, at its handler.
		View clear = register.findViewById(R.id.registerClear);
		assertEquals(View.GONE, clear.getVisibility());
		clear.performClick();
		assertEquals("注册信息已经清除。", dialogMessage());
		// Clearing resets the stored status, read here through the register screen.
		assertFalse(StaticValues.getRegisterStatus(register));

		// The back button starts a new main menu, whose label shows the unregistered text again.
		SuperMemoryActivity back = clickTo(register, R.id.registerBack, SuperMemoryActivity.class);
		assertEquals("点这注册", ((TextView) back.findViewById(R.id.registerView)).getText().toString());
	}

	@Test
	public void examEntryThreeOpensOnlyWhenRegistered() {
		KaoShiActivity kaoshi = clickTo(mainMenu(), R.id.tongGuanKaoShi, KaoShiActivity.class);
		// Without registration, guan3 only shows the restriction dialog: nothing starts and the
		// exam screen stays open.
		kaoshi.findViewById(R.id.guan3).performClick();
		assertEquals("功能限制提示！！", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(Shadows.shadowOf(kaoshi).getNextStartedActivity());
		assertFalse(kaoshi.isFinishing());

		// Setting the values on the open screen is enough, because the next click checks them
		// without a restart.
		StaticValues.setParameterValue(kaoshi, "isRegistered", "true");
		StaticValues.setParameterValue(kaoshi, "levelRegistered", "VIP");
		kaoshi.findViewById(R.id.guan3).performClick();
		Intent next = Shadows.shadowOf(kaoshi).getNextStartedActivity();
		// Registered at VIP, guan3 starts the exam's setting screen.
		assertEquals(KaoshiGRSettingActivity.class.getName(), next.getComponent().getClassName());
	}
}
