/*
 * Runs SysSettingActivity's resource-package jobs end to end through the real activities, on an
 * install made registered and given a name before each test. build writes three solid-colour JPEGs
 * into a folder, picks it in FileManagerActivity and generates a package file. importPackage picks
 * that file in FileManagerImportActivity and imports it, and choose and the two delete screens
 * then act on the imported list. Package work runs on AsyncTasks held in a PausedExecutorService,
 * so each job needs background.runAll and then main-looper idling before its results can be
 * checked. Package state sits in static StaticValues maps, which forgetPackages empties so each
 * test starts as a new process would.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * SysSettingActivity's four package jobs on a registered, signed-in install, each from the main menu's
 * 系统设置: build from a picture folder, import, choose, delete. SuperMemoryActivity is never destroyed:
 * its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcePackageTest {
	/**
	 * Row name of the built-in set in both package lists, and the value of
	 * StaticValues.ResNameFor110 when nothing else is chosen.
	 */
	private static final String BUILT_IN = "110谐音桩（系统自带）";
	/** Picture files in folder order, named XuHao-ZhuangHao-MingCheng: pegs 10, 1 and 2. */
	private static final String[] PICTURES = { "10-10-石头", "1-01-蜡烛", "2-02-铃儿" };
	/**
	 * Fill colour of each picture at the same index as PICTURES, which lets assertItemsArePackages
	 * recognise a picture by its colour.
	 */
	private static final int[] COLOURS = { Color.BLUE, Color.RED, Color.GREEN };

	/**
	 * Holds every AsyncTask until runAll is called, so the test decides when background work
	 * happens.
	 */
	private PausedExecutorService background;
	/**
	 * The settings screen that every job helper starts from.
	 */
	private SysSettingActivity settings;
	/** The build screen of the last build. */
	private ResourcePackagesActivity builder;

	@Before
	public void start() {
		// Emptied before the menu is built, so the menu starts with no packages loaded.
		forgetPackages();
		background = new PausedExecutorService();
		// Set before any AsyncTask starts in the test, so every task waits in background rather
		// than running by itself.
		ShadowPausedAsyncTask.overrideExecutor(background);
		SuperMemoryActivity menu = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
		// Registered at SVIP with a QQName set and name editing turned off. Package names then
		// take the folder name followed by that QQName in full-width brackets, as the expected
		// names below show.
		StaticValues.setParameterValue(menu, "isRegistered", "true");
		StaticValues.setParameterValue(menu, "levelRegistered", "SVIP");
		StaticValues.setParameterValue(menu, "QQName", "张三");
		StaticValues.setParameterValue(menu, "canModifyQQName", "false");
		shadowOf(menu).clickMenuItem(R.id.allSetting);
		settings = open(SysSettingActivity.class, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void builtPackageImportsAndItsNamesAndPicturesComeBackByItemNumber() throws Exception {
		// No password and no phone-code limit.
		File pkg = build("我的桩", null, null);
		// The finished dialog names the path of the generated file, the same path build returns.
		assertEquals("文件已经生成：" + pkg.getPath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The progress poll has stopped: later progress text is no longer copied to the screen.
		StaticValues.tishiText = "别的进度";
		// Two seconds of main-looper time give any progress poll still running the chance to copy
		// tishiText again, and the text still ending in the finish message shows none did.
		idle(2);
		assertTrue(((TextView) builder.findViewById(R.id.resourcePackageTishi)).getText().toString().endsWith("生成资源完成！\n"));
		// Reset so the stray text does not show up in the import below.
		StaticValues.tishiText = "";

		AddResFromFileActivity adder = importPackage(pkg, null);
		String progress = ((TextView) adder.findViewById(R.id.getResFromFileTishi)).getText().toString();
		// The import progress begins with the package name and its item count, 3 for the three
		// PICTURES.
		assertTrue(progress, progress.startsWith("资源名：我的桩（张三）\n资源数量：3\n"));
		assertTrue(progress, progress.endsWith("写入文件完成！"));

		Res110SelectActivity chooser = choose("我的桩（张三）");
		assertEquals(Arrays.asList(BUILT_IN, "我的桩（张三）"), rows(chooser, R.id.Res110List));
		// The choice is also written to the config file under the key cur110ResName.
		assertEquals("我的桩（张三）", StaticValues.getJinDuZhi(
				StaticValues.getJinDuAll(StaticValues.configFileName, chooser), "cur110ResName", chooser));
		assertItemsArePackages();
	}

	@Test
	public void passwordPackageRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
		File pkg = build("密码桩", "8888", null);
		// With a wrong password the error dialog shows, and neither the name table nor the config
		// file gets the package.
		AddResFromFileActivity adder = importPackage(pkg, "1234");
		assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(StaticValues.res110PkgNameHash1.containsKey("密码桩（张三）"));
		assertFalse(StaticValues.getJinDuAll(StaticValues.configFileName, adder).contains("密码桩"));

		// The same file imported again with the right password is then accepted.
		importPackage(pkg, "8888");
		assertTrue(StaticValues.res110PkgNameHash1.containsKey("密码桩（张三）"));
	}

	@Test
	public void phoneBoundPackageRefusesAnotherDeviceAndTakesItsOwn() throws Exception {
		// Bound to this device's phone code; another device is another ANDROID_ID.
		Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7081");
		// The phone code given to the builder is computed while ANDROID_ID holds the first value.
		File pkg = build("手机桩", null, StaticValues.getShouJiInfo(settings));
		// A different ANDROID_ID makes the same install look like another device.
		Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "99aa88bb77cc66dd");
		importPackage(pkg, null);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("资源包导入失败 ！", shadowOf(refused).getTitle());
		assertEquals("此资源有手机码限制。需要使用请向生成者获取权限。\n", shadowOf(refused).getMessage());
		assertFalse(StaticValues.res110PkgNameHash1.containsKey("手机桩（张三）"));

		// Back on the first ID, the same file imports.
		Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7081");
		importPackage(pkg, null);
		assertTrue(StaticValues.res110PkgNameHash1.containsKey("手机桩（张三）"));
	}

	@Test
	public void choiceSurvivesARestart() throws Exception {
		importPackage(build("我的桩", null, null), null);
		choose("我的桩（张三）");

		// Emptying the static maps and building a new menu stands in for a new process, so the
		// menu has to read the stored choice and the package back from disk.
		forgetPackages();
		Robolectric.buildActivity(SuperMemoryActivity.class).setup();
		assertEquals("我的桩（张三）", StaticValues.ResNameFor110);
		assertItemsArePackages();
	}

	@Test
	public void deletedPackageIsGoneFromBothListsAndTheRecord() throws Exception {
		File first = build("甲桩", null, null);
		// The copy has identical content, so the different name expected for it below can only
		// come from its file name.
		File second = new File(first.getParentFile(), "乙桩（张三）." + StaticValues.ResFileNameExt);
		Files.copy(first.toPath(), second.toPath());
		importPackage(first, null);
		importPackage(second, null);
		// Path of the first picture the first package stored, checked to exist now and to be gone
		// after the deletion.
		String firstPicture = StaticValues.res110PicHash.get(StaticValues.res110PkgNameHash1.get("甲桩（张三）")).get(0);
		assertTrue(new File(firstPicture).isFile());

		// Res110SelectActivity: the first package chosen, Res110Del, 确定, then 取消 reopens the list.
		Res110SelectActivity chooser = openChooser();
		pick(chooser, R.id.Res110List, "甲桩（张三）");
		chooser.findViewById(R.id.Res110Del).performClick();
		// The positive button confirms the deletion, and a follow-up dialog reports that it is
		// done.
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("资源删除操作完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The negative button on the completion dialog starts the chooser again, which is read
		// back as reopened.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		Res110SelectActivity reopened = open(Res110SelectActivity.class, shadowOf(chooser).getNextStartedActivity());
		assertEquals(Arrays.asList(BUILT_IN, "乙桩（张三）"), rows(reopened, R.id.Res110List));
		// Deleting the chosen package makes the built-in set the choice again.
		assertEquals(BUILT_IN, StaticValues.ResNameFor110);
		assertFalse(StaticValues.res110PkgNameHash1.containsKey("甲桩（张三）"));
		assertFalse(new File(firstPicture).exists());
		String record = StaticValues.getJinDuAll(StaticValues.configFileName, chooser);
		assertFalse(record, record.contains("甲桩"));
		assertTrue(record, record.contains("乙桩（张三）"));

		// Res110DeleteActivity started directly removes the other one.
		Res110DeleteActivity deleter = open(Res110DeleteActivity.class, new Intent(settings, Res110DeleteActivity.class));
		assertEquals(Arrays.asList(BUILT_IN, "乙桩（张三）"), rows(deleter, R.id.DelRes110List));
		pick(deleter, R.id.DelRes110List, "乙桩（张三）");
		deleter.findViewById(R.id.DelRes110Confirm).performClick();
		// The negative button on the dialog after confirming starts the delete screen again, which
		// must then list only the built-in set.
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		deleter = open(Res110DeleteActivity.class, shadowOf(deleter).getNextStartedActivity());
		assertEquals(Arrays.asList(BUILT_IN), rows(deleter, R.id.DelRes110List));
		// An empty res110PkgNameHash means no package is left in memory.
		assertTrue(StaticValues.res110PkgNameHash.isEmpty());
		assertFalse(StaticValues.getJinDuAll(StaticValues.configFileName, deleter).contains("乙桩"));
	}

	@Test
	public void builtInSetCannotBeImportedOverOrDeleted() throws Exception {
		// A three-byte file named like the built-in set, refused for its name as the message
		// shows.
		File named = new File(StaticValues.dirName + "/资源包/" + BUILT_IN + "." + StaticValues.ResFileNameExt);
		Files.write(named.toPath(), new byte[] { 1, 2, 3 });
		importPackage(named, null);
		assertEquals("此资源为系统自带110资源桩，不允许导入！\n如果需要导入，请更换资源名。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(StaticValues.res110PkgNameHash.isEmpty());

		Res110SelectActivity chooser = openChooser();
		pick(chooser, R.id.Res110List, BUILT_IN);
		chooser.findViewById(R.id.Res110Del).performClick();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("原因：不允许删除系统自带资源！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Res110DeleteActivity deleter = open(Res110DeleteActivity.class, new Intent(settings, Res110DeleteActivity.class));
		pick(deleter, R.id.DelRes110List, BUILT_IN);
		// The count taken before the click gives the index of the dialog this click opens, even if
		// more dialogs are shown after it.
		int shown = ShadowAlertDialog.getShownDialogs().size();
		deleter.findViewById(R.id.DelRes110Confirm).performClick();
		assertEquals("原因：不允许删除系统自带资源！",
				shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(shown)).getMessage());
		// The built-in row is still listed after the refusal.
		assertEquals(Arrays.asList(BUILT_IN), rows(deleter, R.id.DelRes110List));
	}

	/**
	 * Pegs of the chosen package: each picture on the peg of its XuHao; peg 0, which the package
	 * lacks, keeps the built-in name and picture.
	 */
	private void assertItemsArePackages() {
		// Each peg is the XuHao of the PICTURES entry at the same index.
		int[] pegs = { 10, 1, 2 };
		for (int i = 0; i < pegs.length; i++) {
			// The item name is the part after the last '-', so 10-10-石头 gives 石头.
			assertEquals(PICTURES[i].substring(PICTURES[i].lastIndexOf('-') + 1), StaticValues.getRes110ItemName(pegs[i]));
			Bitmap picture = StaticValues.getBitmapFromResItemNo(pegs[i], 1);
			// The centre pixel is compared channel by channel with a tolerance of up to 39,
			// because JPEG compression shifts colours.
			int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
			int want = COLOURS[i];
			assertTrue(PICTURES[i], Math.abs(Color.red(pixel) - Color.red(want)) < 40
					&& Math.abs(Color.green(pixel) - Color.green(want)) < 40
					&& Math.abs(Color.blue(pixel) - Color.blue(want)) < 40);
		}
		// Peg 0 has no picture in the package, so its name and bitmap must equal the first
		// built-in entries.
		assertEquals(StaticValues.imageNameArr[0], StaticValues.getRes110ItemName(0));
		assertTrue(StaticValues.getBitmapFromResItemNo(0, 1).sameAs(BitmapFactory.decodeResource(
				settings.getResources(), ImageResource.images110Arr[0])));
	}

	/** A new process: no package read yet and the built-in set chosen. */
	private static void forgetPackages() {
		// Every package table is emptied, not only the name tables, so nothing from an earlier
		// test's package remains.
		StaticValues.res110PkgNameHash.clear();
		StaticValues.res110PkgNameHash1.clear();
		StaticValues.res110PkgFileNameHash.clear();
		StaticValues.resPkgTypeHash.clear();
		StaticValues.resPkgNumberHash.clear();
		StaticValues.res110PicHash.clear();
		StaticValues.res110PicXuHaoHash.clear();
		StaticValues.res110PicZhuangHaoHash.clear();
		StaticValues.res110PicNameHash.clear();
		// The flag and the name together mark the built-in set as chosen.
		StaticValues.isDefault110Res = true;
		StaticValues.ResNameFor110 = BUILT_IN;
		// The progress text and end marker are reset so the next job starts from empty progress.
		StaticValues.tishiText = "";
		StaticValues.tishiEnd = 0;
	}

	/**
	 * The PICTURES as JPEG files in dirName/folder, made into a package by ResourcePackagesActivity:
	 * folder picked in FileManagerActivity, optional password and phone code, 生成; the progress
	 * text then ends in the finished message.
	 */
	private File build(String folder, String password, String phoneCode) throws Exception {
		// The folder is created under dirName, and mkdirs does nothing when it already exists.
		File dir = new File(StaticValues.dirName, folder);
		dir.mkdirs();
		for (int i = 0; i < PICTURES.length; i++) {
			// A 40 by 30 picture filled with one colour, saved as JPEG at quality 95.
			Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			picture.eraseColor(COLOURS[i]);
			try (FileOutputStream out = new FileOutputStream(new File(dir, PICTURES[i] + ".jpg"))) {
				picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
		}
		// Starts the build screen, and the browse click below starts the folder picker for a
		// result.
		settings.findViewById(R.id.syssettingGetResPkgFromDir).performClick();
		builder = open(ResourcePackagesActivity.class, shadowOf(settings).getNextStartedActivity());
		builder.findViewById(R.id.resourcePackageInputBrowse).performClick();
		FileManagerActivity picker = pickFor(builder, FileManagerActivity.class, R.id.fileManagerList, dir.getAbsolutePath(),
				R.id.fileManagerConfirm);
		// The picked folder's path reaches the build screen through the activity result.
		assertEquals(dir.getAbsolutePath(), ((TextView) builder.findViewById(R.id.resourcePackageFromDirName)).getText().toString());
		if (password != null) {
			// resourcePassType1 selects the password option before the password field is filled.
			builder.findViewById(R.id.resourcePassType1).performClick();
			((EditText) builder.findViewById(R.id.resourcePass)).setText(password);
		}
		if (phoneCode != null) {
			// The maker's phone-code field (shown on the maker's devices only).
			((EditText) builder.findViewById(R.id.resourceSJCode)).setText(phoneCode);
		}
		builder.findViewById(R.id.resourcePackageGenerate).performClick();
		// Runs the queued build task, then idles the main looper so its progress updates and the
		// finished dialog appear.
		background.runAll();
		idle(2);
		String progress = ((TextView) builder.findViewById(R.id.resourcePackageTishi)).getText().toString();
		assertTrue(progress, progress.endsWith("生成资源完成！\n"));
		// The folder picker finished itself on confirm.
		assertTrue(picker.isFinishing());
		// The package is expected at dirName/资源包/, named after the folder plus the bracketed name,
		// with the package extension.
		return new File(StaticValues.dirName + "/资源包/" + folder + "（张三）." + StaticValues.ResFileNameExt);
	}

	/** AddResFromFileActivity: the file picked in FileManagerImportActivity, 导入, the password if asked for. */
	private AddResFromFileActivity importPackage(File pkg, String password) throws Exception {
		settings.findViewById(R.id.syssettingGetResFromPkg).performClick();
		AddResFromFileActivity adder = open(AddResFromFileActivity.class, shadowOf(settings).getNextStartedActivity());
		adder.findViewById(R.id.getResFromFileInputBrowse).performClick();
		pickFor(adder, FileManagerImportActivity.class, R.id.fileManagerImportList, pkg.getAbsolutePath(),
				R.id.fileManagerImportConfirm);
		// The picked file's path reaches the import screen through the activity result.
		assertEquals(pkg.getAbsolutePath(), ((TextView) adder.findViewById(R.id.getResFromFileName)).getText().toString());
		adder.findViewById(R.id.getResFromFileImport).performClick();
		View panel = adder.findViewById(R.id.addResInputPassword);
		// The password panel must be visible exactly when the caller passes a password, which ties
		// the argument to how the package was built.
		assertEquals(password != null, panel.getVisibility() == View.VISIBLE);
		if (password != null) {
			((EditText) adder.findViewById(R.id.input_password)).setText(password);
			adder.findViewById(R.id.input_password_confirm).performClick();
			// Confirming the password hides the panel again.
			assertEquals(View.INVISIBLE, panel.getVisibility());
		}
		// Import work runs only now, after any password has been entered.
		background.runAll();
		idle(2);
		return adder;
	}

	/** Res110SelectActivity from 系统设置. */
	private Res110SelectActivity openChooser() {
		settings.findViewById(R.id.syssettingSetPkgForRes).performClick();
		// Settings starts the chooser for a result, so its intent is read from the result queue
		// and not from the plain one.
		IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		return open(Res110SelectActivity.class, started.intent);
	}

	/** Res110SelectActivity from 系统设置, the row of name tapped, then 确定. */
	private Res110SelectActivity choose(String name) {
		Res110SelectActivity chooser = openChooser();
		pick(chooser, R.id.Res110List, name);
		chooser.findViewById(R.id.Res110Confirm).performClick();
		// The chooser must set result code 1 on confirm.
		assertEquals(1, shadowOf(chooser).getResultCode());
		return chooser;
	}

	/** The picker the caller started for a result: row tapped, confirm, result handed back. */
	private <T extends Activity> T pickFor(Activity caller, Class<T> type, int listId, String row, int confirmId) {
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		T picker = open(type, started.intent);
		pick(picker, listId, row);
		picker.findViewById(confirmId).performClick();
		// Hands the picker's result back to the caller as the system would, which is how the
		// picked path reaches the caller's field.
		shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	private static List<String> rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is a map, and its row text is stored under the key filename.
			rows.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("filename"));
		}
		return rows;
	}

	private static void pick(Activity screen, int listId, String row) {
		// indexOf gives -1 when the row is missing, and the assertion below then reports the whole
		// list.
		int position = rows(screen, listId).indexOf(row);
		assertTrue(row + " in " + rows(screen, listId), position >= 0);
		ListView list = (ListView) screen.findViewById(listId);
		// getChildAt counts from the first visible row, hence the subtraction from the adapter
		// position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	private static void clickLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs posted main-looper work so the button's effects happen before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idle(int seconds) {
		// Moves the paused main looper's clock forward, running every delayed task due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails with both class names when the intent points at a different screen than expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
