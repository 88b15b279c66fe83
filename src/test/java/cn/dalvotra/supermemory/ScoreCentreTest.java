/*
 * Drives the score centre under Robolectric. Each test builds the main menu, clicks through to
 * ChengJiZhongXinActivity and then to a report, sign-in, upload, ranking or data screen, and
 * checks the screen text, the drawn chart, the stored parameters and the kaoshi_table rows. Exam
 * rows are added with StaticValues.addKaoshiCJ before a report is built, and its text is checked
 * straight after setup. Sign-in and upload tests start a SiteStandIn HTTP server on a free local
 * port, point the siteAddress parameter at it, and poll with a deadline because the answers arrive
 * asynchronously.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotra.stubs.SiteStandIn;
import cn.dalvotra.supermemory.tools.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The score centre (main menu ChengJiZhongXin), its reports, sign-in, upload, ranking; the data screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreCentreTest {

	/**
	 * StaticValues.LoginJiyi8Status is static and outlives a single test, so it is reset here;
	 * without this, an earlier sign-in could let uploadIsRefusedWhenNotSignedIn upload.
	 */
	@Before
	public void freshStart() {
		// a new process of the app starts signed out
		StaticValues.LoginJiyi8Status = "未登录";
	}

	/**
	 * setup() runs create, start and resume on the menu, which also prepares the app's storage,
	 * before the click through to the score centre; each call builds a fresh pair of activities.
	 */
	private static ChengJiZhongXinActivity scoreCentre() {
		SuperMemoryActivity menu = Robolectric.buildActivity(SuperMemoryActivity.class).setup().get();
		return clickTo(menu, R.id.ChengJiZhongXin, ChengJiZhongXinActivity.class);
	}

	/**
	 * Robolectric records a started activity instead of launching it, so this takes the recorded
	 * intent, checks that it names the expected class, and builds that activity from the same
	 * intent so its extras reach it; if the click started nothing, next is null and the test
	 * throws.
	 */
	private static <T extends Activity> T clickTo(Activity from, int viewId, Class<T> target) {
		from.findViewById(viewId).performClick();
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(target, next).setup().get();
	}

	/**
	 * Casts to TextView, so the id may also name a Button or EditText, as the data screen test
	 * relies on.
	 */
	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** opens the login panel, types and submits, and drives the main looper until the answer shows */
	private static String signIn(ChengJiZhongXinActivity centre, String name, String password) {
		centre.findViewById(R.id.ReportLogin).performClick();
		((EditText) centre.findViewById(R.id.Login_QQName)).setText(name);
		((EditText) centre.findViewById(R.id.Login_password)).setText(password);
		centre.findViewById(R.id.LoginSubmit).performClick();
		// Polls for up to 10 seconds while LoginInfo still shows the in-progress text: the sleep
		// gives the request time, and idling the main looper runs what the sign-in posted back to
		// the UI thread; on timeout the in-progress text is returned and the caller's assertion
		// fails.
		long deadline = System.currentTimeMillis() + 10000;
		while (text(centre, R.id.LoginInfo).equals("正在登录……") && System.currentTimeMillis() < deadline) {
			SystemClock.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return text(centre, R.id.LoginInfo);
	}

	/**
	 * Counts kaoshi_table rows by their uploaded column, which the tests pass as "No" or "Yes";
	 * only the cursor is closed, the shared database stays open.
	 */
	private static int countRows(String uploaded) {
		Cursor cur = DatabaseManager.getInstance().openDatabase().rawQuery(
				"select count(*) from kaoshi_table where uploaded=?", new String[] { uploaded });
		cur.moveToFirst();
		int n = cur.getInt(0);
		cur.close();
		return n;
	}

	/**
	 * Port 0 lets the server choose a free port, which port() reads back; only the account 记忆达人
	 * with password mima-123 exists, so any other pair is refused; the caller must stop the
	 * server, as each test does in finally.
	 */
	private static SiteStandIn startSite(Activity act) throws Exception {
		SiteStandIn site = new SiteStandIn(0, Collections.singletonMap("记忆达人", "mima-123"));
		site.start();
		StaticValues.setParameterValue(act, "siteAddress", "http://127.0.0.1:" + site.port());
		return site;
	}

	@Test
	public void reportShowsChartAndListingOfStoredRowsInTimeOrder() {
		ChengJiZhongXinActivity centre = scoreCentre();
		// Rows are added out of time order, and one belongs to another exam, so the report must
		// filter by exam and sort by time.
		StaticValues.addKaoshiCJ(centre, "zhuang110KaoshiChengji", "2024年03月05日 10:00:00", 95);
		StaticValues.addKaoshiCJ(centre, "zhuang110KaoshiChengji", "2024年01月02日 09:30:00", 120);
		StaticValues.addKaoshiCJ(centre, "ji36KaoshiChengji", "2024年02月01日 08:00:00", 50);

		ReportKaoShi110Activity report = clickTo(centre, R.id.Report110, ReportKaoShi110Activity.class);
		// The January 120 is listed first as 第1次 although it was added second, and the ji36 row
		// does not appear.
		assertEquals("第1次：2024年01月02日 09:30:00　成绩：120秒（未上传）\n第2次：2024年03月05日 10:00:00　成绩：95秒（未上传）\n",
				text(report, R.id.reportKaoshi110Detail));
		Bitmap chart = ((BitmapDrawable) ((ImageView) report.findViewById(R.id.reportKaoshi110View)).getDrawable()).getBitmap();
		// The chart spans the window width and a third of its height.
		assertEquals(StaticValues.getWinWidth(report), chart.getWidth());
		assertEquals(StaticValues.getWinHeight(report) / 3, chart.getHeight());
		// the line's first point (left) is the earlier 120, above the later 95 (right)
		int firstX = -1, firstY = 0, lastY = 0;
		// The scan runs column by column from the left. The first blue pixel found is the leftmost
		// point of the line, and lastY ends as the lowest blue pixel in the rightmost blue column.
		// Bitmap y grows downward, so firstY < lastY means the left end sits higher, which puts
		// the larger 120 first.
		for (int x = 0; x < chart.getWidth(); x++) {
			for (int y = 0; y < chart.getHeight(); y++) {
				if (chart.getPixel(x, y) == Color.BLUE) {
					if (firstX < 0) {
						firstX = x;
						firstY = y;
					}
					lastY = y;
				}
			}
		}
		assertTrue("the scores' line is drawn", firstX >= 0);
		assertTrue("in time order", firstY < lastY);
	}

	@Test
	public void otherReportButtonsListTheirOwnExamUnderAChart() {
		ChengJiZhongXinActivity centre = scoreCentre();
		// The five arrays are parallel: index i pairs an exam's stored name with its button,
		// report class, chart view and detail view.
		String[] names = { "ji36KaoshiChengji", "sheng34KaoshiChengji", "szjKaoshiChengji", "pukeKaoshiChengji",
				"sj25KaoshiChengji" };
		int[] buttons = { R.id.Report36, R.id.Report34, R.id.Report374, R.id.Reportpuke, R.id.Reportshouji };
		Class<?>[] reports = { ReportKaoShi36Activity.class, ReportKaoShi34Activity.class,
				ReportKaoShiSanZiJingActivity.class, ReportKaoShiPukeActivity.class, ReportKaoShiShoujiActivity.class };
		int[] views = { R.id.reportKaoshi36View, R.id.reportKaoshi34View, R.id.reportKaoshisanzijingView,
				R.id.reportKaoshipukeView, R.id.reportKaoshishoujiView };
		int[] details = { R.id.reportKaoshi36Detail, R.id.reportKaoshi34Detail, R.id.reportKaoshisanzijingDetail,
				R.id.reportKaoshipukeDetail, R.id.reportKaoshishoujiDetail };
		for (int i = 0; i < names.length; i++) {
			// Entry i is dated 2024年01月0(i+1) and scores 100+i; for example, i=2 stores
			// szjKaoshiChengji on 2024年01月03日 with 102. The single-digit day holds for up to nine
			// entries.
			StaticValues.addKaoshiCJ(centre, names[i], "2024年01月0" + (i + 1) + "日 10:00:00", 100 + i);
		}
		for (int i = 0; i < names.length; i++) {
			// asSubclass checks at run time that the report class is an Activity, giving clickTo
			// the Class it needs; every report is opened from the same centre.
			Activity report = clickTo(centre, buttons[i], reports[i].asSubclass(Activity.class));
			assertEquals("第1次：2024年01月0" + (i + 1) + "日 10:00:00　成绩：" + (100 + i) + "秒（未上传）\n",
					text(report, details[i]));
			assertTrue(((ImageView) report.findViewById(views[i])).getDrawable() instanceof BitmapDrawable);
		}
	}

	@Test
	public void guRouButtonsReportTheirOwnExam() {
		ChengJiZhongXinActivity centre = scoreCentre();
		StaticValues.addKaoshiCJ(centre, "gr12KaoshiChengji", "2024年01月01日 10:00:00", 300);
		StaticValues.addKaoshiCJ(centre, "gr10KaoshiChengji", "2024年01月02日 10:00:00", 200);

		// Both gu rou buttons start the same activity class, yet Reportgurou10 lists only the gr10
		// row, and Reportgurou8 on a newly built centre finds nothing even though a gr12 row is
		// stored.
		ReportKaoShiGuRouActivity report = clickTo(centre, R.id.Reportgurou10, ReportKaoShiGuRouActivity.class);
		assertEquals("第1次：2024年01月02日 10:00:00　成绩：200秒（未上传）\n", text(report, R.id.reportKaoshigurouDetail));
		assertEquals("无考试记录！", text(clickTo(scoreCentre(), R.id.Reportgurou8, ReportKaoShiGuRouActivity.class),
				R.id.reportKaoshigurouDetail));
	}

	@Test
	public void summaryShowsCountAndBestOrNoRecord() {
		ChengJiZhongXinActivity centre = scoreCentre();
		// what KaoShi36JiActivity stores after two attempts
		StaticValues.setParameterValue(centre, "Ji36KaoshiCiShu", "2");
		StaticValues.setParameterValue(centre, "Ji36KaoshiZuiHaoChengJi", "40");
		StaticValues.addKaoshiCJ(centre, "ji36KaoshiChengji", "2024年02月01日 08:00:00", 50);
		StaticValues.addKaoshiCJ(centre, "ji36KaoshiChengji", "2024年02月02日 08:00:00", 40);

		// Item21 and Item22 show the ji36 attempt count and best time with 秒 appended; exams with
		// nothing stored, such as those at Item11 and Item72, show 无考试记录！.
		ReportKaoShiAllActivity all = clickTo(centre, R.id.ReportKaoshi, ReportKaoShiAllActivity.class);
		assertTrue(((ImageView) all.findViewById(R.id.reportKaoshiallView)).getDrawable() instanceof BitmapDrawable);
		assertEquals("2", text(all, R.id.reportKaoshiallItem21));
		assertEquals("40秒", text(all, R.id.reportKaoshiallItem22));
		assertEquals("无考试记录！", text(all, R.id.reportKaoshiallItem11));
		assertEquals("无考试记录！", text(all, R.id.reportKaoshiallItem72));
	}

	@Test
	public void signInSucceedsForAnAccountAndFailsForAWrongPassword() throws Exception {
		ChengJiZhongXinActivity centre = scoreCentre();
		SiteStandIn site = startSite(centre);
		// The finally block stops the server so its port and thread are released even when an
		// assertion fails.
		try {
			// A wrong password leaves the status short of success and stores no QQName, which then
			// reads as "", as any missing parameter does.
			assertEquals("登录失败：用户名或密码错误", signIn(centre, "记忆达人", "wrong"));
			assertFalse(StaticValues.LoginJiyi8Status.equals("登录成功！"));
			assertEquals("", StaticValues.getParameterValue(centre, "QQName"));

			// A successful sign-in stores the name and password as parameters, sets
			// canModifyQQName to false, and also writes QQName into the kaoshi cfg file.
			assertEquals("登录成功！", signIn(centre, "记忆达人", "mima-123"));
			assertEquals("记忆达人", StaticValues.getParameterValue(centre, "QQName"));
			assertEquals("mima-123", StaticValues.getParameterValue(centre, "JYBLoginPass"));
			assertEquals("false", StaticValues.getParameterValue(centre, "canModifyQQName"));
			assertEquals("记忆达人", StaticValues.getJinDuZhi(StaticValues.getJinDuAll(StaticValues.kaoshiFileName, centre),
					"QQName", centre));
		} finally {
			site.stop();
		}
	}

	@Test
	public void uploadSendsUnsentRowsAndMarksThemSent() throws Exception {
		ChengJiZhongXinActivity centre = scoreCentre();
		SiteStandIn site = startSite(centre);
		try {
			StaticValues.addKaoshiCJ(centre, "zhuang110KaoshiChengji", "2024年01月02日 09:30:00", 120);
			StaticValues.addKaoshiCJ(centre, "pukeKaoshiChengji", "2024年01月03日 09:30:00", 88);
			assertEquals("登录成功！", signIn(centre, "记忆达人", "mima-123"));

			// While signed in, the click shows a dialog titled 上传提交提示; the test never clicks it,
			// and the upload still goes ahead.
			centre.findViewById(R.id.ReportUpload).performClick();
			assertEquals("上传提交提示", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			long deadline = System.currentTimeMillis() + 10000;
			// Waits for both conditions, rows marked sent locally and two scores held by the
			// server, since either can finish first.
			while ((countRows("No") > 0 || site.scores().size() < 2) && System.currentTimeMillis() < deadline) {
				SystemClock.sleep(20);
			}
			assertEquals(0, countRows("No"));
			assertEquals(2, countRows("Yes"));
			List<String> held = new ArrayList<String>(site.scores());
			// The server keeps arrival order, so the copy is sorted: after the shared name and
			// source, 110数字桩 sorts before 扑克 because '1' has the lower char code.
			// zhuang110KaoshiChengji is sent as 110数字桩 and pukeKaoshiChengji as 扑克, with Android
			// as the source.
			Collections.sort(held);
			assertEquals("记忆达人\tAndroid\t110数字桩\t120\t2024年01月02日 09:30:00", held.get(0));
			assertEquals("记忆达人\tAndroid\t扑克\t88\t2024年01月03日 09:30:00", held.get(1));
		} finally {
			site.stop();
		}
	}

	@Test
	public void uploadIsRefusedWhenNotSignedIn() {
		ChengJiZhongXinActivity centre = scoreCentre();
		StaticValues.addKaoshiCJ(centre, "zhuang110KaoshiChengji", "2024年01月02日 09:30:00", 120);
		centre.findViewById(R.id.ReportUpload).performClick();
		// Signed out, the click shows the 未登录提示 dialog instead, and the row stays unsent.
		assertEquals("未登录提示", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(1, countRows("No"));
	}

	@Test
	public void reportShowHandsTheRankingAddressToTheBrowser() {
		ChengJiZhongXinActivity centre = scoreCentre();
		// The click starts a VIEW intent carrying the ranking page address; Robolectric records it
		// rather than opening a browser.
		centre.findViewById(R.id.ReportShow).performClick();
		Intent browser = Shadows.shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.supermemory.example/vip/bang.html", browser.getDataString());
	}

	@Test
	public void dbTestButtonsWriteDeleteAndShowRowsOfBothTables() {
		Robolectric.buildActivity(SuperMemoryActivity.class).setup(); // the app's start sets up its storage
		DBTestActivity db = Robolectric.buildActivity(DBTestActivity.class).setup().get();
		// Each button is labelled as it acts: table 参数 (parameter_table), 成绩 (kaoshi_table), 显示 the rows.
		assertEquals("参数", text(db, R.id.DBTestbutton1));
		assertEquals("成绩", text(db, R.id.DBTestbutton2));
		assertEquals("显示", text(db, R.id.DBTestbutton5));
		// No table button is clicked first, so the parameter table is selected at start; after
		// three writes the display lists one value per name.
		for (int i = 0; i < 3; i++) {
			db.findViewById(R.id.DBTestbutton3).performClick();
		}
		db.findViewById(R.id.DBTestbutton5).performClick();
		assertEquals("参数值：（QQName、canModifyQQName、Test考试最好成绩）\n测试用户\nfalse\n79", text(db, R.id.DBTestTestView));
		// button4 clears canModifyQQName, which then shows as an empty line, while QQName and the
		// score stay.
		db.findViewById(R.id.DBTestbutton4).performClick();
		db.findViewById(R.id.DBTestbutton5).performClick();
		assertEquals("参数值：（QQName、canModifyQQName、Test考试最好成绩）\n测试用户\n\n79", text(db, R.id.DBTestTestView));

		// On kaoshi_table, three writes and then one delete leave a single listed row: 79 seconds,
		// not uploaded.
		db.findViewById(R.id.DBTestbutton2).performClick();
		for (int i = 0; i < 3; i++) {
			db.findViewById(R.id.DBTestbutton3).performClick();
		}
		db.findViewById(R.id.DBTestbutton4).performClick();
		db.findViewById(R.id.DBTestbutton5).performClick();
		assertEquals("考试成绩：\n第1次：2015.09.27 15:35:20　成绩：79秒（未上传）\n", text(db, R.id.DBTestTestView));
	}

	@Test
	public void debugButtonShowsFeituProgressFile() {
		Robolectric.buildActivity(SuperMemoryActivity.class).setup(); // the app's start sets up its storage
		TestFunctionActivity debug = Robolectric.buildActivity(TestFunctionActivity.class).setup().get();
		// A key is written into the feitu progress file; button1 then shows that file's whole
		// text, which must equal getJinDuAll's result and still give the value back by key.
		StaticValues.putJinDuZhi(StaticValues.llkfeituFileName, "feitu:3", "12 -> 15", debug);
		debug.findViewById(R.id.debugbutton1).performClick();
		String shown = text(debug, R.id.debugtext1);
		assertEquals(StaticValues.getJinDuAll(StaticValues.llkfeituFileName, debug), shown);
		assertEquals("12 -> 15", StaticValues.getJinDuZhi(shown, "feitu:3", debug));
	}
}
