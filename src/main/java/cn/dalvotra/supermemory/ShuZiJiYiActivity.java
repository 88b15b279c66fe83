/*
 * Runs a digit-memory drill in two phases on one screen: digits (random, or a 1-based inclusive
 * range read from Pai10W.Pai10W) are shown in MyScrollView for memorising, then the user re-enters
 * them on a soft keypad. Each keypress is checked against outputArr, counted as right or wrong,
 * and redrawn in green or red on a shared bitmap beside line labels. A 100 ms CountDownTimer
 * drives everything time-based: it posts each tick to handlerSZJY, which drives the scroll view in
 * step 0 or blinks the cursor in step 1, and every tenth tick updates usedTime in seconds. Views,
 * bitmaps, paints and layout sizes are shared through StaticValues fields. When all rounds finish,
 * a result image is drawn over a screenshot, saved as PNG and shown, and progress values are
 * written.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * handlerSZJY below is an anonymous inner Handler, which is what the HandlerLeak lint check
 * reports.
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled",
		"JavascriptInterface" })
public class ShuZiJiYiActivity extends Activity {

	MyScrollView myScrollView = null;
	SoftInputNumberWithoutTextView softinputSZJY = null;
	// Cleared by finishRun so that timer ticks still in the message queue make handleMessage do
	// nothing after the views are nulled.
	boolean isLive = true;
	// Right and wrong counts go up in curClick and down in delLastNum, where each is floored at 0.
	int rightRecordNum = 0;
	int wrongRecordNum = 0;
	// Elapsed seconds since restTime started. onTick recomputes it every tenth tick, and it stops
	// changing once restTime is cancelled.
	int usedTime = 0;// 用时
	String[] jinduXiangWrongInfo = { "", "", "", "", "" };
	// Progress file read in onCreate and written by putRecord under the key names held in the XL*
	// fields.
	String jinduFileName = StaticValues.llkfeituFileName;
	// Key names under which progress values are stored. newShuZi assigns them per source, so they
	// stay empty strings until it runs.
	String XLCiShu = "";
	String XLShuLiang = "";
	String XLShiJian = "";
	String XLXiang = "";
	String XLChengJi = "";
	String XLCuoWuLiang = "";
	String XLCuoWuInfo = "";
	String testItem = "";
	// Parsed from saved progress in onCreate; putRecord writes it back incremented by one.
	int curXLCiShu = 0;
	int restNums = 0;// 反复次数
	// Used as a stopwatch rather than a countdown: it runs for 99999 s with 100 ms ticks, and
	// elapsed seconds are derived as 99999 minus the remaining seconds.
	MyCount restTime = new MyCount(1000 * 99999, 100);
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	String KaoshiFinishTime = "";
	String thisTestName = "SZJY";

	// Width of one digit cell. onCreate sets it to window width / 11.5 so that a label column plus
	// ten digit columns fit across the screen.
	int shuziWidth = 10;
	int bitmapHeight1 = 200;
	int bitmapHeight2 = 200;
	// Number of text rows that fit in the input bitmap, computed in onCreate from bitmapHeight2
	// and the row height of 1.5 × shuziWidth.
	int bitmapShowLines = 5;
	// outputArr holds the target digits and inputArr the entered ones, with -1 marking an empty
	// slot. Both arrays have the same length.
	int[] outputArr = null;
	int[] inputArr = null;
	int[] lineArr = null;
	int[] textInfo1 = null;
	int[] textInfo2 = null;
	int wrongClickNum = 0;
	// Index of the next slot to fill. It doubles as the cursor position, so curClick, delLastNum
	// and guangBiaoTishi all derive rows and columns from it.
	int howmanyClick = 0;
	int howmanyClickAll = 0;
	int curInputLineNum = 0;
	int CountClick = 0;
	int numberPerLine = 10;// 每行展示数字的个数
	// Rounds still to show. newShuZi decrements it each time it prepares a round, and curClick
	// finishes the drill when it reaches 0.
	int countTimes = 1;// 输出次数
	int picNums = 10;// 背景设定个数
	int picLines = 5;// 背景设定每张行数，按对应图片设定
	int linesTotal = StaticValues.SZJYLines;
	// -1 until onCreate finishes, then 0 while memorising and 1 while recalling; handlerSZJY
	// switches on it.
	int whichStep = -1;
	boolean update_locked = false;// 处理上一个数字的时候，不能显示光标——在末尾输入的时候才不会闪。

	// jiyiTime sums the memorising seconds over all rounds. jiyiTimeTemp is the usedTime at which
	// the current memorising phase began.
	int jiyiTime = 0;// 本次记住了多少秒
	int jiyiTimeTemp = 0;// 记住了多少秒，暂存中

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_zi_ji_yi);

		myScrollView = (MyScrollView) findViewById(R.id.SZJYShow1ScrollView);
		StaticValues.button1 = (Button) findViewById(R.id.SZJYBack);
		StaticValues.button2 = (Button) findViewById(R.id.SZJYStart);
		StaticValues.button1.setTextSize(20);
		StaticValues.button2.setTextSize(20);
		StaticValues.imageView4 = (ImageView) findViewById(R.id.SZJYresultsView);

		myScrollView.setActivity(this);

		// Example: window width 1080 gives shuziWidth = (int)(93.9) = 93, so bitmapHeight1 =
		// (int)(139.5) × 5 = 139 × 5 = 695.
		shuziWidth = (int) (StaticValues.getWinWidth(this) / 11.5f);
		bitmapHeight1 = (int) (shuziWidth * 1.5f) * picLines;
		if (StaticValues.SZJYSources == 1) {
			// Ceiling division of the inclusive range length by 10. Example: begin 1, end 25 gives
			// 25 / 10 = 2 with remainder 5, so linesTotal = 3.
			linesTotal = (int) ((StaticValues.SZJYSelectEnd - (StaticValues.SZJYSelectBegin - 1)) / 10f);
			if ((StaticValues.SZJYSelectEnd - (StaticValues.SZJYSelectBegin - 1))
					% 10 > 0) {
				linesTotal++;
			}
		}
		// Ceiling of linesTotal / picLines. Example: 12 lines with 5 per picture gives 2 + 1 = 3
		// pictures.
		picNums = linesTotal / picLines;
		if (linesTotal % picLines > 0) {
			picNums++;
		}

		// Published through StaticValues so that code outside this class reads the same layout
		// values.
		StaticValues.picLines = picLines;
		StaticValues.shuziWidth = shuziWidth;
		StaticValues.bitmapHeight1 = bitmapHeight1;
		StaticValues.picNums = picNums;

		// The keypad is given a square of window width × window width below, so the input area
		// gets the remaining height. Example: 1920 − 1080 = 840 px, and 840 / 139 = 6 rows.
		bitmapHeight2 = StaticValues.getWinHeight(this)
				- StaticValues.getWinWidth(this);
		bitmapShowLines = bitmapHeight2 / (int) (shuziWidth * 1.5f);

		// If a lookup throws, the error is shown in a dialog and onCreate carries on, leaving the
		// later fields unset.
		try {
			StaticValues.imageView2 = (ImageView) findViewById(R.id.SZJYShowView2);
			softinputSZJY = (SoftInputNumberWithoutTextView) findViewById(R.id.SZJYsoft_input);
			StaticValues.imageButton0 = (ImageButton) findViewById(R.id.softInputw0);
			StaticValues.imageButton1 = (ImageButton) findViewById(R.id.softInputw1);
			StaticValues.imageButton2 = (ImageButton) findViewById(R.id.softInputw2);
			StaticValues.imageButton3 = (ImageButton) findViewById(R.id.softInputw3);
			StaticValues.imageButton4 = (ImageButton) findViewById(R.id.softInputw4);
			StaticValues.imageButton5 = (ImageButton) findViewById(R.id.softInputw5);
			StaticValues.imageButton6 = (ImageButton) findViewById(R.id.softInputw6);
			StaticValues.imageButton7 = (ImageButton) findViewById(R.id.softInputw7);
			StaticValues.imageButton8 = (ImageButton) findViewById(R.id.softInputw8);
			StaticValues.imageButton9 = (ImageButton) findViewById(R.id.softInputw9);
			StaticValues.imageButton10 = (ImageButton) findViewById(R.id.softInputwDel);
			StaticValues.imageButton11 = (ImageButton) findViewById(R.id.softInputwConfirm);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "获取软键盘组件异常",
					e.getMessage() + e.toString(), "确定");
		}
		this.setTitle("数字记忆");
		this.setTitleColor(Color.BLUE);
		try {
			softinputSZJY
					.setWidthHeight(StaticValues.getWinWidth(this), StaticValues
							.getWinWidth(this), "提交", this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "设置软键盘异常",
					e.getMessage() + e.toString(), "确定");
		}
		// Start in the memorising layout, with the keypad hidden and not clickable.
		changeLayout(0);

		// Random source: the arrays hold SZJYLines rows of SZJYNumbers digits. newShuZi fills them
		// with fresh digits for each round.
		if (StaticValues.SZJYSources == 0) {
			numberPerLine = StaticValues.SZJYNumbers;
			countTimes = StaticValues.SZJYTimes;
			outputArr = new int[StaticValues.SZJYLines * numberPerLine];
			inputArr = new int[StaticValues.SZJYLines * numberPerLine];
			lineArr = new int[StaticValues.SZJYLines];
		}
		// Digit-table source: the range is 1-based and inclusive, so position i maps to Pai10W[i −
		// 1]. Example: begin 1, end 25 copies Pai10W[0..24] into outputArr[0..24], and this
		// content is reused for the single round.
		if (StaticValues.SZJYSources == 1) {// 圆周率
			numberPerLine = 10;
			countTimes = 1;
			outputArr = new int[StaticValues.SZJYSelectEnd
					- StaticValues.SZJYSelectBegin + 1];
			inputArr = new int[StaticValues.SZJYSelectEnd
					- StaticValues.SZJYSelectBegin + 1];
			if (outputArr.length % 10 == 0) {
				lineArr = new int[outputArr.length / 10];
			} else {
				lineArr = new int[outputArr.length / 10 + 1];
			}
			try {
				Pai10W.setPai10W();
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "装载PI数据异常",
						e.getMessage() + e.toString(), "确定");
			}
			for (int i = StaticValues.SZJYSelectBegin; i <= StaticValues.SZJYSelectEnd; i++) {
				outputArr[i - StaticValues.SZJYSelectBegin] = Pai10W.Pai10W[i - 1];
			}
		}
		// Must run after the arrays exist. It blanks inputArr and the cursor index before the
		// first round.
		initArrAndVs();

		// Backing bitmap for the input area. canvas2 draws into it and drawable2 wraps it, and
		// initInput and curClickRePaint both redraw it.
		StaticValues.bitmap2 = Bitmap.createBitmap(StaticValues
				.getWinWidth(this), bitmapHeight2, Bitmap.Config.ARGB_8888);

		StaticValues.canvas2 = new Canvas(StaticValues.bitmap2);

		StaticValues.paint1 = new Paint();
		StaticValues.paint1.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint1.setAntiAlias(true);
		StaticValues.paint1.setStrokeWidth(10);
		StaticValues.paint1.setColor(Color.BLACK);

		StaticValues.paint2 = new Paint();
		StaticValues.paint2.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint2.setAntiAlias(true);
		StaticValues.paint2.setStrokeWidth(10);
		StaticValues.paint2.setColor(Color.BLUE);

		StaticValues.paint3 = new Paint();
		StaticValues.paint3.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint3.setAntiAlias(true);
		StaticValues.paint3.setStrokeWidth(10);
		StaticValues.paint3.setColor(Color.BLUE);

		// Fits a "0" into 90% of a cell. Element 0 is applied as the text size, and element 2 is
		// passed to the baseline helpers as the text height.
		textInfo1 = StaticValues.getDrawTextSize(StaticValues.paint1, "0",
				(int) (shuziWidth * 0.9), (int) (shuziWidth * 0.9));
		StaticValues.paint1.setTextSize(textInfo1[0]);

		StaticValues.drawable2 = new BitmapDrawable(getResources(),
				StaticValues.bitmap2);

		StaticValues.button1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.finishRun();
			}
		});
		StaticValues.button2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int nSeconds = 0;
				nSeconds = usedTime - jiyiTimeTemp;
				jiyiTime = jiyiTime+nSeconds;
				changeLayout(1);
				initInput(1);
				whichStep = 1;
			}
		});
		// Digit keys 0 to 9 feed curClick, key 10 deletes the last entry, and key 11 ends the
		// drill at once through finishThisLianXi.
		StaticValues.imageButton0.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(0);
			}
		});
		StaticValues.imageButton1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(1);
			}
		});
		StaticValues.imageButton2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(2);
			}
		});
		StaticValues.imageButton3.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(3);
			}
		});
		StaticValues.imageButton4.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(4);
			}
		});
		StaticValues.imageButton5.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(5);
			}
		});
		StaticValues.imageButton6.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(6);
			}
		});
		StaticValues.imageButton7.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(7);
			}
		});
		StaticValues.imageButton8.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(8);
			}
		});
		StaticValues.imageButton9.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.curClick(9);
			}
		});
		StaticValues.imageButton10.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShuZiJiYiActivity.this.delLastNum();
			}
		});
		StaticValues.imageButton11.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				howmanyClickAll += howmanyClick;
				ShuZiJiYiActivity.this.finishThisLianXi();
			}
		});

		try {
			// Prepares the first round: it sets the key names, fills random digits if needed and
			// hands the data to the scroll view.
			newShuZi();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "初始化第一批数据异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}
		// Any failure leaves jinduAll empty, and the lookup is then skipped.
		String jinduAll = "";
		try {
			jinduAll = StaticValues.getJinDuAll(jinduFileName, this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "获取JinDu异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}
		if (jinduAll.length() > 0) {
			String tmp = "";
			try {
				tmp = StaticValues.getJinDuZhi(jinduAll, XLCiShu, this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "取正确次数异常",
						e.getMessage() + "\n" + e.toString(), "确定");
			}
			// "NONE" marks an absent value. Only another result is parsed into curXLCiShu.
			if (!tmp.equals("NONE")) {
				curXLCiShu = Integer.parseInt(tmp);
			}
		}
		// Set before the timer starts so that the first tick already drives the scroll view.
		whichStep = 0;
		restTime.start();// 开始倒计时
	}

	// A value of 1 shows the input phase, and any other value shows the memorising phase.
	// Clickable flags are toggled together with visibility so that hidden buttons cannot fire.
	private void changeLayout(int which) {
		if (which == 1) {
			myScrollView.setVisibility(View.INVISIBLE);
			StaticValues.button1.setVisibility(View.INVISIBLE);
			StaticValues.button2.setVisibility(View.INVISIBLE);
			StaticValues.button1.setClickable(false);
			StaticValues.button2.setClickable(false);

			// 下面是输入出题。
			StaticValues.imageView2.setVisibility(View.VISIBLE);

			softinputSZJY.setVisibility(View.VISIBLE);

			StaticValues.imageButton0.setClickable(true);
			StaticValues.imageButton1.setClickable(true);
			StaticValues.imageButton2.setClickable(true);
			StaticValues.imageButton3.setClickable(true);
			StaticValues.imageButton4.setClickable(true);
			StaticValues.imageButton5.setClickable(true);
			StaticValues.imageButton6.setClickable(true);
			StaticValues.imageButton7.setClickable(true);
			StaticValues.imageButton8.setClickable(true);
			StaticValues.imageButton9.setClickable(true);
			StaticValues.imageButton10.setClickable(true);
			StaticValues.imageButton11.setClickable(true);

		} else {
			myScrollView.setVisibility(View.VISIBLE);
			StaticValues.button1.setVisibility(View.VISIBLE);
			StaticValues.button2.setVisibility(View.VISIBLE);
			StaticValues.button1.setClickable(true);
			StaticValues.button2.setClickable(true);

			// 下面是输入出题。
			StaticValues.imageView2.setVisibility(View.INVISIBLE);

			softinputSZJY.setVisibility(View.INVISIBLE);

			StaticValues.imageButton0.setClickable(false);
			StaticValues.imageButton1.setClickable(false);
			StaticValues.imageButton2.setClickable(false);
			StaticValues.imageButton3.setClickable(false);
			StaticValues.imageButton4.setClickable(false);
			StaticValues.imageButton5.setClickable(false);
			StaticValues.imageButton6.setClickable(false);
			StaticValues.imageButton7.setClickable(false);
			StaticValues.imageButton8.setClickable(false);
			StaticValues.imageButton9.setClickable(false);
			StaticValues.imageButton10.setClickable(false);
			StaticValues.imageButton11.setClickable(false);
		}

	}

	// For the digit-table source, outputArr is kept because it was filled once in onCreate; only
	// the entries are cleared.
	private void initArrAndVs() {
		if (StaticValues.SZJYSources == 0) {
			for (int i = 0; i < outputArr.length; i++) {
				outputArr[i] = -1;
				inputArr[i] = -1;
			}
		} else if (StaticValues.SZJYSources == 1) {
			for (int i = 0; i < outputArr.length; i++) {
				inputArr[i] = -1;
			}
		}
		howmanyClick = 0;
	}

	// For the random source, each round gets new digits from StaticValues.getRandomAny(0, 9). The
	// key names depend only on the source, so repeated calls set the same values.
	private void newShuZi() {
		howmanyClick = 0;
		if (StaticValues.SZJYSources == 0) {
			for (int i = 0; i < outputArr.length; i++) {
				outputArr[i] = StaticValues.getRandomAny(0, 9);
			}
			XLCiShu = "szjysusz1";
			XLShuLiang = "szjysusz2";
			XLShiJian = "szjysusz3";
			XLXiang = "szjysusz4";
			XLChengJi = "szjysusz5";
			XLCuoWuLiang = "szjysusz6";
			XLCuoWuInfo = "szjysusz7";

			testItem = "随机数字";
		} else if (StaticValues.SZJYSources == 1) {
			XLCiShu = "szjyyzl1";
			XLShuLiang = "szjyyzl2";
			XLShiJian = "szjyyzl3";
			XLXiang = "szjyyzl4";
			XLChengJi = "szjyyzl5";
			XLCuoWuLiang = "szjyyzl6";
			XLCuoWuInfo = "szjyyzl7";

			testItem = "圆周率";
		}

		// Assigns the same array object, so later writes to outputArr are visible through
		// StaticValues.outputArrSZ.
		StaticValues.outputArrSZ = outputArr;

		try {
			myScrollView.initDatas(StaticValues.getWinWidth(this),
					bitmapHeight1, picNums, StaticValues.getWinHeight(this)
							- shuziWidth);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "初始化数据显示异常",
					e.getMessage() + e.toString(), "确定");
		}
		// Counts this round as used. Because it runs once from onCreate, countTimes = 1 leaves 0
		// and the drill ends after the first recall.
		countTimes--;
	}

	// Wipes the whole input bitmap, digits included, and draws line labels startLineNum to
	// startLineNum + bitmapShowLines − 1 centred in the left column, one per 1.5 × shuziWidth row.
	// Callers must redraw the digits afterwards with curClickRePaint.
	private void initInput(int startLineNum) {
		StaticValues.canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		int k = 0;
		for (int i = startLineNum; i < bitmapShowLines + startLineNum; i++) {
			String str = String.valueOf(i);
			str += ":";
			// Labels below 100 are all sized from "99:" so they share one size. From 100 on, each
			// label is fitted on its own and shrinks to fit the same cell.
			if (i < 100) {
				textInfo2 = StaticValues.getDrawTextSize(StaticValues.paint2,
						"99:", (int) (shuziWidth * 0.8),
						(int) (shuziWidth * 0.8));
			} else {
				textInfo2 = StaticValues.getDrawTextSize(StaticValues.paint2,
						str, (int) (shuziWidth * 0.8),
						(int) (shuziWidth * 0.8));
			}
			StaticValues.paint2.setTextSize(textInfo2[0]);
			StaticValues.canvas2.drawText(str, shuziWidth / 2, StaticValues
					.getTextBaselineShuZi((int) (shuziWidth * 1.5f),
							StaticValues.paint2, textInfo2[2])
					+ (int) (shuziWidth * 1.5f) * k, StaticValues.paint2);
			k++;
		}
		StaticValues.imageView2.setImageDrawable(StaticValues.drawable2);
	}

	// 点击某个数字后触发的事件
	private void curClick(int num) {
		try {
			inputArr[howmanyClick] = num;
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "输入数据处理异常",
					"howmanyClick：" + howmanyClick + "|" + e.getMessage()
							+ e.toString(), "确定");
		}
		// Each keypress is scored once, when it is entered; delLastNum undoes the score of a
		// removed entry.
		if (outputArr[howmanyClick] == inputArr[howmanyClick]) {
			rightRecordNum++;
		} else {
			wrongRecordNum++;
		}

		// Keeps the blinking cursor from drawing while the bitmap is being cleared and redrawn.
		update_locked = true;
		// Line holding the next cursor position. Example with 10 per line and 5 rows: after the
		// 50th digit (howmanyClick 49), 50 / 10 + 1 = 6 > 5, so labels restart at 6 − 4 = 2 and
		// the last row stays free for the cursor.
		int tempLineNum = (howmanyClick + 1) / numberPerLine + 1;
		if (tempLineNum > bitmapShowLines) {
			try {
				initInput(tempLineNum - (bitmapShowLines - 1));
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "初始化行标异常",
						"tempLineNum-4：" + (tempLineNum - 4) + "|"
								+ e.getMessage() + e.toString(), "确定");
			}

		} else {
			initInput(1);
		}
		try {
			curClickRePaint(howmanyClick + 1);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "重画数据异常",
					"howmanyClick：" + howmanyClick + "|" + e.getMessage()
							+ e.toString(), "确定");
		}
		update_locked = false;

		// When the last slot is filled, the round's count is added to howmanyClickAll and the
		// memorising layout returns. Then either the next round starts with its memorise start
		// time recorded, or the drill ends.
		howmanyClick++;
		if (howmanyClick >= outputArr.length) {
			howmanyClickAll += howmanyClick;
			initArrAndVs();
			changeLayout(0);
			if (countTimes > 0) {
				newShuZi();
				jiyiTimeTemp = usedTime;// 记住的秒数
				whichStep = 0;
			} else {
				finishThisLianXi();
			}
		}
	}

	// Draws the first m entries, showing only the last bitmapShowLines − 1 full lines once input
	// scrolls. Example: m = 50, 10 per line, 5 rows gives s1 = (5 − 4) × 10 = 10, so digits 10 to
	// 49 fill rows 0 to 3, matching labels 2 to 5 from initInput(2).
	private void curClickRePaint(int m) {// 显示正确与否
		int tempLineNum = m;
		int s1 = (tempLineNum / numberPerLine - (bitmapShowLines - 1))
				* numberPerLine;
		if (s1 < 0) {
			s1 = 0;
		}

		int x1 = StaticValues
				.getTextBaselineShuZi((int) (shuziWidth * 1.5f),
						StaticValues.paint1, textInfo1[2]);
		for (int k = 0; k < bitmapShowLines; k++) {
			int y = x1 + (int) (shuziWidth * 1.5f) * k;
			for (int i = 0; i < numberPerLine; i++) {
				// Setting k to bitmapShowLines before the break also ends the outer row loop, so
				// drawing stops at entry m.
				if (s1 >= m) {
					k = bitmapShowLines;
					break;
				} else {
					if (outputArr[s1] == inputArr[s1]) {
						StaticValues.paint1.setColor(Color.rgb(0, 100, 0));
					} else {
						StaticValues.paint1.setColor(Color.RED);
					}
					// Column i + 1 is used because column 0 holds the label; the extra half cell
					// centres the digit. Example: i = 0 with shuziWidth 93 gives x = 139.
					int x = (int) (shuziWidth * (i));
					x += shuziWidth + shuziWidth / 2;
					StaticValues.canvas2.drawText(
							String.valueOf(inputArr[s1]),
							x, y, StaticValues.paint1);
					s1++;
				}
			}
		}

		StaticValues.imageView2.setImageDrawable(StaticValues.drawable2);
	}

	// Clamped at 0, so pressing delete with nothing entered still inspects slot 0; an empty slot
	// changes neither counter. Both counters are floored at 0.
	private void delLastNum() {// 去掉最后一位
		howmanyClick--;
		if (howmanyClick < 0) {
			howmanyClick = 0;
		}

		if (inputArr[howmanyClick] == -1) {
		} else if (outputArr[howmanyClick] == inputArr[howmanyClick]) {
			rightRecordNum--;
			if (rightRecordNum < 0) {
				rightRecordNum = 0;
			}
		} else {
			wrongRecordNum--;
			if (wrongRecordNum < 0) {
				wrongRecordNum = 0;
			}
		}
		inputArr[howmanyClick] = -1;

		// Uses howmanyClick rather than howmanyClick + 1 because the cursor now sits on the slot
		// just cleared.
		int tempLineNum = howmanyClick / numberPerLine + 1;
		if (tempLineNum > bitmapShowLines) {
			initInput(tempLineNum - (bitmapShowLines - 1));
		} else {
			initInput(1);
		}
		curClickRePaint(howmanyClick);
	}

	// Cancels the timer before saving so that usedTime is fixed. It then clears isLive so that
	// queued ticks do nothing, drops shared references, and returns to the settings screen.
	private void finishRun() {// 放弃直接退出
		restTime.cancel();
		try {
			// When called before any round is finished, KaoshiFinishTime is still empty and is
			// saved that way.
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "保存进度异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}
		isLive = false;
		StaticValues.bitmap2 = null;
		StaticValues.bitmap16 = null;
		myScrollView = null;
		StaticValues.imageView4 = null;
		StaticValues.imageView2 = null;
		softinputSZJY = null;
		Intent intent = new Intent(ShuZiJiYiActivity.this,
				SZJYSettingActivity.class);
		startActivity(intent);
		finish();
	}

	// Cancelling first freezes usedTime, so the result image and the saved record agree on the
	// time.
	private void finishThisLianXi() {// 结束本轮练习，显示并保存成绩
		restTime.cancel();
		KaoshiFinishTime = dateTimeFormat.format(new Date());

		showandsaveTongGuanInfo();

	}

	// Converts timer ticks into UI updates. Each tick number goes to the handler, which uses
	// tickMAX % 10 for a blink of 0.5 s on and 0.5 s off.
	public class MyCount extends CountDownTimer {
		int tickMAX = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			Message msg = handlerSZJY.obtainMessage();
			tickMAX++;
			msg.arg1 = tickMAX;
			handlerSZJY.sendMessage(msg);
			// Example: after 10 ticks about 99998900 ms remain, which truncates to 99998 s, so
			// usedTime = 1.
			if (tickMAX % 10 == 0) {// 秒
				int nSeconds = 0;
				nSeconds = (int) (millisUntilFinished / 1000);
				usedTime = 99999 - nSeconds;
			}
		}

		/**
		 * Nothing runs at the end, after 99999 s.
		 */
		public void onFinish() {
		}
	}

	// Created during construction on the thread that builds the activity, so messages are handled
	// there and views can be touched directly.
	Handler handlerSZJY = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean show = true;
			// Tick numbers ending in 0 to 4 show the cursor, and those ending in 5 to 9 hide it.
			if (msg.arg1 % 10 > 4) {
				show = false;
			}
			if (!isLive) {// 如果不活着，则什么都不干
			} else {
				if (whichStep == 0) {
					try {
						myScrollView.tryPreLoadShuZiBitmap();
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this,
								"第一阶段资源回收异常", e.getMessage() + e.toString(),
								"确定");
					}
					try {
						myScrollView.onScrollXChanged();
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this,
								"第一阶段移动监听异常", e.getMessage() + e.toString(),
								"确定");
					} catch (OutOfMemoryError ex) {
						AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this,
								"onScrollXChanged时OOM异常", ex.getMessage()
										+ ex.toString(), "确定");
					}
				} else if (whichStep == 1) {
					guangBiaoTishi(show);
				}
				// Invalidating forces the window to redraw, so changes made to the shared bitmaps
				// appear.
				ShuZiJiYiActivity.this.getWindow().getDecorView()
						.getRootView().invalidate();
			}
		}
	};

	// Draws an underscore at the cursor slot, black when visible and rgb(199, 237, 204) when
	// hidden, so each hide tick overdraws the previous black mark. Example: howmanyClick 23 with
	// shuziWidth 93 gives column 3, x = 279 + 93 + 46 = 418.
	private void guangBiaoTishi(boolean draw) {
		if (update_locked) {

		} else {
			StaticValues.paint3.setTextSize(textInfo1[0]);
			StaticValues.paint3.setColor(Color.rgb(199, 237, 204));
			if (draw) {// 光标显示时用黑色画笔
				StaticValues.paint3.setColor(Color.BLACK);
			}
			int x = howmanyClick % numberPerLine;
			x = (int) (shuziWidth * x + shuziWidth);
			x += shuziWidth / 2;
			String temp = "_";
			// 光标所在行不超过可显示的最后一行
			int line = howmanyClick / numberPerLine;
			// The row is clamped to the last visible row, where curClickRePaint leaves space after
			// scrolling.
			if (line > bitmapShowLines - 1) {
				line = bitmapShowLines - 1;
			}
			int x1 = StaticValues.getTextBaselineShuZi(
					(int) (shuziWidth * 1.5f), StaticValues.paint3,
					textInfo1[2])
					+ (int) (shuziWidth * 1.5f) * line;
			StaticValues.canvas2.drawText(temp, x, x1, StaticValues.paint3);
		}
	}

	// Writes six progress values, with the session count incremented by one, under the key names
	// set in newShuZi.
	private void putRecord() {
		StaticValues.putJinDuZhi(jinduFileName, XLCiShu, String
				.valueOf(curXLCiShu + 1), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShuLiang, String
				.valueOf(howmanyClickAll), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShiJian, KaoshiFinishTime,
				this);
		StaticValues.putJinDuZhi(jinduFileName, XLXiang, testItem, this);
		StaticValues.putJinDuZhi(jinduFileName, XLChengJi, String
				.valueOf(usedTime), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuLiang, String
				.valueOf(wrongRecordNum), this);
	}

	// save截图
	private void showandsaveTongGuanInfo() {
		int winWidth = StaticValues.getWinWidth(ShuZiJiYiActivity.this);
		int winHeight = StaticValues.getWinHeight(ShuZiJiYiActivity.this);

		StaticValues.bitmap16 = Bitmap.createBitmap(winWidth, winHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);

		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		View view = getWindow().getDecorView().getRootView();
		// Disabling and re-enabling the cache and destroying it before building again forces a
		// fresh capture of the current screen rather than a stale one.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();

		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(100);

		// view.getDrawingCache() 获取屏幕截图，下面绘制到画布上
		StaticValues.canvas16
				.drawBitmap(view.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);

		view.destroyDrawingCache();

		DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
		df.applyPattern("0.00%");
		// The total counts every digit of every round. For the table source it is the inclusive
		// range length. Example: 45 right out of 50 gives 0.9, shown as "90.00%".
		int totalCount = StaticValues.SZJYNumbers * StaticValues.SZJYLines
				* StaticValues.SZJYTimes;
		if (StaticValues.SZJYSources == 1) {//训练数目处理
			totalCount=StaticValues.SZJYSelectEnd-StaticValues.SZJYSelectBegin+1;
		}
		String resultPercent = df.format((float) (rightRecordNum * 1f / totalCount));

		// Default display name, replaced by the stored value unless the lookup returns "NONE".
		String qqName = "未指定QQName";
		String allJindu = "";
		try {
			allJindu = StaticValues.getJinDuAll(StaticValues.kaoshiFileName,
					ShuZiJiYiActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "获取JinDu异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}

		if (allJindu.length() > 0) {
			String tmp = "";
			try {
				tmp = StaticValues.getJinDuZhi(allJindu, "QQName",
						ShuZiJiYiActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "取考试具体信息异常",
						e.getMessage() + "\n" + e.toString(), "确定");
			}
			if (!tmp.equals("NONE")) {
				qqName = tmp;
			}
		}

		String showInfo1 = "恭喜[" + qqName + "]";
		if (StaticValues.getParameterValue(this,
				"isRegistered").equals("true")) {
			showInfo1 = "恭喜["
					+ StaticValues.getParameterValue(this,
							"levelRegistered") + qqName
					+ "]";
		}
		String showInfo2 = "本次数字记忆训练完成！";
		String showInfo3 = "训练项：[" + testItem + "]";
		String showInfo4 = "本次训练完成数量：[" + totalCount + "]";
		String showInfo5 = "";
		if (StaticValues.SZJYSources == 0) {
			showInfo5 = "训练区间：[" + StaticValues.SZJYNumbers + "个*"
					+ StaticValues.SZJYLines + "行*" + StaticValues.SZJYTimes + "次]";
		} else if (StaticValues.SZJYSources == 1) {
			showInfo5 = "训练区间：[" + StaticValues.SZJYSelectBegin + "——"
					+ (StaticValues.SZJYSelectBegin+totalCount-1) + "]";
		}
		DecimalFormat dfn = (DecimalFormat) NumberFormat.getNumberInstance();
		dfn.applyPattern("0.00");
		// Average seconds per digit. Example: 120 s over 50 digits gives "2.40".
		String srMeMiao = dfn.format((double) (usedTime*1.0d /totalCount*1d));
		String showInfo6 = "本次成绩：" + usedTime + "秒（平均每数字" + srMeMiao + "秒）";
		// Recall time is whatever part of usedTime was not counted as memorising.
		String showInfo61 = "记忆时间：" + jiyiTime + "秒，回忆时间"+(usedTime-jiyiTime)+"秒";
		String showInfo7 = "正确：" + rightRecordNum + "，正确率：" + resultPercent;

		String showInfo8 = "训练完成时间：" + KaoshiFinishTime;
		String showInfo9 = "V3.5已经将成绩截图保存在：手机存储卡/memorytrainer.example/";
		String imageName = StaticValues.getTestScreenFileName(thisTestName);// 保存成绩的图片名
		if (!StaticValues.withSDCard) {
			showInfo9 = "未检测到SDCard，无法自动截屏保存！！";
			imageName = "请自行截屏。";
		}

		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// Example with winHeight 1920: height 1536, textSizeMAX = (int)(1024 / 11.5) = 89, extra =
		// 44, and the first gap1 = (int)((512 − 132) / 3) = 126, which caps the header line
		// height.
		int height = (int) (winHeight * 0.8f);// 弹出框的高度
		int textSizeMAX = (int) ((height * 2f / 3f) / 11.5f);// 最大字号
		int extra = (int) (textSizeMAX / 2f);// 间距

		int gap1 = (int) (((height / 3f) - extra * 3) / 3f);

		// The longest string by character count, not measured width, decides the font of each
		// group, so every line in the group uses that fitted size.
		String s = showInfo1;
		if (s.length() < showInfo2.length()) {
			s = showInfo2;
		}
		if (s.length() < showInfo3.length()) {
			s = showInfo3;
		}
		int[] textInfo = StaticValues.getDrawTextSize(StaticValues.paint16, s,
				(int) (winWidth * 0.7f), gap1);
		int textHeightMax1 = textInfo[2];
		int textSize1 = textInfo[0];

		s = showInfo4;
		if (s.length() < showInfo5.length()) {
			s = showInfo5;
		}
		if (s.length() < showInfo6.length()) {
			s = showInfo6;
		}
		if (s.length() < showInfo61.length()) {
			s = showInfo61;
		}
		if (s.length() < showInfo7.length()) {
			s = showInfo7;
		}
		if (s.length() < showInfo8.length()) {
			s = showInfo8;
		}
		int[] textInfo2 = StaticValues.getDrawTextSize(StaticValues.paint16, s,
				(int) (winWidth * 0.9f), textSizeMAX);
		int textHeightMax2 = textInfo2[2];
		int textSize2 = textInfo2[0];

		s = showInfo9;
		int[] textInfo3 = StaticValues.getDrawTextSize(StaticValues.paint16, s,
				(int) (winWidth * 0.9f), textSizeMAX);
		int textHeightMax3 = textInfo3[2];
		int textSize3 = textInfo3[0];

		// Recomputed as the vertical space left after 3 header rows, 6 body rows, 2 footer rows
		// and 10 spacings, divided by 3, and used as the top margin.
		gap1 = (int) ((winHeight - textHeightMax1 * 3 - textHeightMax2 * 6
				- textHeightMax3 * 2 - extra * 10) / 3f);

		// Despite their names, x0 to x10 are baseline y positions. Each group starts from the
		// summed heights of the groups above it, and its lines step by line height plus extra.
		int x0 = 0;
		x0 += StaticValues.getTextBaselineHanZi(textHeightMax1,
				StaticValues.paint16, textHeightMax1);
		x0 += gap1;
		int x1 = x0 + textHeightMax1 + extra;
		int x2 = x1 + textHeightMax1 + extra;
		int x3 = textHeightMax1 * 3
				+ StaticValues.getTextBaselineHanZi(textHeightMax2,
						StaticValues.paint16, textHeightMax2)
				+ extra * 3 + gap1;
		int x4 = x3 + textHeightMax2 + extra;
		int x5 = x4 + textHeightMax2 + extra;
		int x6 = x5 + textHeightMax2 + extra;
		int x7 = x6 + textHeightMax2 + extra;
		int x8 = x7 + textHeightMax2 + extra;
		int x9 = textHeightMax1 * 3
				+ StaticValues.getTextBaselineHanZi(textHeightMax3,
						StaticValues.paint16, textHeightMax3)
				+ textHeightMax2 * 6 + extra * 9 + gap1;
		int x10 = x9 + textHeightMax2 + extra;

		StaticValues.paint16.setTextSize(textSize1);
		StaticValues.canvas16.drawText(showInfo1,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x0,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo2,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x1,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo3,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x2,
				StaticValues.paint16);

		StaticValues.paint16.setTextSize(textSize2);
		StaticValues.canvas16.drawText(showInfo4,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x3,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo5,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x4,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo6,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x5,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo61,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x6,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo7,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x7,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(showInfo8,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x8,
				StaticValues.paint16);

		StaticValues.paint16.setTextSize(textSize3);
		StaticValues.canvas16.drawText(showInfo9,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2, x9,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(imageName,
				(int) StaticValues.getWinWidth(ShuZiJiYiActivity.this) / 2,
				x10, StaticValues.paint16);

		// Saving needs both a bitmap and a storage card; otherwise an error dialog is shown.
		// Before saving, bitmap16 is replaced by the result of StaticValues.addGG.
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			StaticValues.bitmap16 = StaticValues
					.addGG(StaticValues.bitmap16);
			// 保存图片
			String filePath = StaticValues.dirName + "/"
					+ StaticValues.getTestScreenFileName(thisTestName);
			File file = new File(filePath);
			if (!file.exists()) {
				try {
					// A creation failure is only printed; opening the output stream below still
					// tries to write the file.
					file.createNewFile();// 创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fileOutStream = null;
			try {
				fileOutStream = new FileOutputStream(filePath);
				StaticValues.bitmap16.compress(
						Bitmap.CompressFormat.PNG, 100,
						fileOutStream);// 把位图输出到指定的文件中
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "保存文件出错："
						+ "\n" + filePath + "\n", e.getMessage(), "确定");
			} finally {
				if (fileOutStream != null) {
					try {
						fileOutStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "截图出错：", "未截取到图片！",
					"确定");
		}
		try {
			StaticValues.drawable16 = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "生成通关画面异常",
					"new BitmapDrawable异常" + e.getMessage() + e.toString(), "确定");
		}
		try {
			StaticValues.imageView4
					.setImageDrawable(StaticValues.drawable16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "生成通关画面异常",
					"imageButton16.setImageDrawable异常" + e.getMessage()
							+ e.toString(), "确定");
		}

		// Runs after KaoshiFinishTime was set in finishThisLianXi, so the record carries the
		// finish time and the frozen usedTime.
		try {
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(ShuZiJiYiActivity.this, "保存进度异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.shu_zi_ji_yi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:// "截屏并保存"
			// Menu action that captures the current screen through StaticValues.getCurScreen.
			StaticValues.getCurScreen(this);
			break;
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finishRun already saves, calls finish() and opens the settings screen; super then still
		// applies the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
}
