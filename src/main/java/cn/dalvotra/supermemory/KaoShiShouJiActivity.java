/*
 * Runs a timed digit-memory test. Random digits are drawn into a bitmap and shown in MyScrollView
 * for the user to memorize. The start button then swaps in a numeric soft keypad, whose keys write
 * the recalled digits into inputArr and redraw them on the shared canvas2. Confirming compares
 * inputArr with outputArr: a full match either deals the next group (while countTimes is above
 * zero) or builds a success screen on bitmap16, saves it as a PNG and stores the record, and any
 * mismatch draws an error screen instead. A MyCount timer ticking every 100 ms drives both the
 * elapsed seconds in usedTime and, through handlerSZJY, a blinking cursor. Bitmaps, canvases,
 * paints, views and keypad buttons are shared through static fields of StaticValues, so onCreate
 * must set them up before newShuZi and the timer start, and finishRun clears several of them on
 * exit.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lifecycle: onCreate builds all state and starts the timer; the back key, the back button and the
 * failure dialog's return button all leave through finishRun.
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class KaoShiShouJiActivity extends Activity {

	SoftInputNumberWithoutTextView softinputKaoshiSJ = null;// 软键盘
	MyScrollView myScrollView = null;
	// Cleared by finishRun so that tick messages still queued for handlerSZJY stop drawing the
	// cursor; continueAfterFailed sets it again.
	boolean isLive = true;
	int rightRecordNum = 0;// 正确次数
	int wrongRecordNum = 0;// 错误次数
	// Elapsed whole seconds since the timer was last started, refreshed by MyCount.onTick every
	// tenth tick, so about once per second.
	int usedTime = 0;// 使用的时间
	String jinduXiangWrongInfo[] = { "", "", "", "", "" };

	String kaoshiCiShu = "kaoshi2501";
	String kaoshiChenJi = "kaoshi2502";
	String kaoshiZuiHaoChenJi = "kaoshi2503";
	String kaoshiDatetime = "kaoshi2504";
	String kaoshiFileName = StaticValues.kaoshiFileName;
	// Stored attempt count, loaded in onCreate from the SJ25KaoshiCiShu parameter and incremented
	// by putRecord.
	int curKaoshiCishu = 0;
	// Best time in seconds. Lower is better, so this starting value of 999 is replaced by any
	// faster stored or new result.
	int curKaoshiZuihaoChenji = 999;
	int curXLCiShu = 0;

	int restNums = 0;// 剩余数量
	// Time limit in seconds. It must stay declared above restTime because field initializers run
	// in order and restTime reads it.
	int thisKaoshiTime = 99999;
	// One timer object is reused for the whole activity; cancel followed by start in
	// continueAfterFailed restarts the countdown from the full limit.
	MyCount restTime = new MyCount(thisKaoshiTime * 1000, 100);// 总时间

	// Formats KaoshiFinishTime, which is shown on the success screen and passed to addKaoshiCJ
	// together with the score.
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	String KaoshiFinishTime = "";
	String QQName = "测试用户";
	String thisTestName = "TestShouJi";

	// Width in pixels of one digit cell. onCreate replaces it with window width / 11.5, leaving
	// room for a line label plus ten digit cells.
	int shuziWidth = 10;// 数字宽度
	int bitmapHeight1 = 200;
	int bitmapHeight2 = 200;
	// How many input rows fit in the area above the keypad. onCreate recomputes it, and the
	// scrolling arithmetic in curClick, delLastNum, curClickRePaint and guangBiaoTishi all depends
	// on it.
	int bitmapShowLines = 5;// 展示的行数

	// Digits to memorize, each 0 to 9; they hold -1 only between initArrAndVs and the next
	// newShuZi.
	int[] outputArr = null;// 输出数字串
	// Recalled digits in entry order. -1 marks a slot not yet typed, which can never equal a
	// target digit.
	int[] inputArr = null;// 用户输入的数字串
	int[] lineArr = null;

	// Metrics from StaticValues.getDrawTextSize for one digit: index 0 is used as the text size
	// and index 2 as the height passed to the baseline helpers.
	int[] textInfo1 = null;// 数字
	// Label metrics set by initInput. showErrorInfo reads them too, so they are filled only once
	// the input view has been shown.
	int[] textInfo2 = null;// 行标

	int wrongClickNum = 0;// 当前错误数
	// Index of the next slot to fill in inputArr, which also places the cursor; it ranges from 0
	// to outputArr.length.
	int howmanyClick = 0;// 已点击数
	int howmanyClickAll = 0;// 总点击数
	int curInputLineNum = 0;// 当前输入行
	int CountClick = 0;// 点击了回忆的次数
	int numberPerLine = 10;// 每行数量
	// Groups still to deal. It is set from StaticValues.KaoshiSJTimes and decremented by each
	// newShuZi call.
	int countTimes = 1;// 次数
	int picNums = 10;// 图片上显示的数字个数
	int picLines = 5;// 图片上显示的行数
	int linesTotal = StaticValues.SZJYLines;// 点击行数
	int whichStep = -1;// 哪一步
	// While true, guangBiaoTishi draws nothing, so the cursor is not painted between curClick
	// clearing canvas2 and repainting it.
	boolean update_locked = false;// 更新锁
	// Total memorizing seconds over all groups, accumulated by the start button as usedTime minus
	// jiyiTimeTemp.
	int jiyiTime = 0;// 记忆时间
	// usedTime at the last correct submission, marking when the next memorizing period began; it
	// is 0 for the first group because the timer starts in onCreate.
	int jiyiTimeTemp = 0;// 记忆时间temp
	// Number shown as the current group by getBitmapSJ. newShuZi uses it and then increments it,
	// so the first group is labelled 1.
	int alreadyDone = 1;// 共做了几组

	// Receives one message per timer tick with the tick count in arg1. The cursor is drawn black
	// for counts ending in 0 to 4 and light green for counts ending in 5 to 9, so at 100 ms per
	// tick it blinks once a second. Example: tick 23 ends in 3 and is black, tick 27 ends in 7 and
	// is light green.
	Handler handlerSZJY = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isBigOrWhite = true;// 光标是否显示为黑色
			if (msg.arg1 % 10 > 4) {
				isBigOrWhite = false;
			}
			if (isLive) {
				guangBiaoTishi(isBigOrWhite);
				// guangBiaoTishi only draws into the bitmap behind imageView2, so the root view is
				// invalidated to make the change appear on screen.
				getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};

	// Flag 1 switches to the recall view: the memorized digits and both buttons are hidden and
	// disabled, and the input image and keypad keys become visible and clickable. Any other flag
	// restores the memorize view. Keeping the keys unclickable outside recall means curClick,
	// delLastNum and finishThisScreen only run while digits are being entered.
	private void changeLayout(int flag) {
		if (flag == 1) {
			myScrollView.setVisibility(View.INVISIBLE);
			StaticValues.button1.setVisibility(View.INVISIBLE);
			StaticValues.button2.setVisibility(View.INVISIBLE);
			StaticValues.button1.setClickable(false);
			StaticValues.button2.setClickable(false);
			StaticValues.imageView2.setVisibility(View.VISIBLE);
			softinputKaoshiSJ.setVisibility(View.VISIBLE);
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
			StaticValues.imageView2.setVisibility(View.INVISIBLE);
			softinputKaoshiSJ.setVisibility(View.INVISIBLE);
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

	// Called by the failure dialog's continue button. It clears both arrays, returns to the
	// memorize view, resets the group count, the group number and the times, and deals a fresh
	// group. The cancel-then-start pair makes the clock count from zero again.
	private void continueAfterFailed() {// 失败后重新开始
		isLive = true;
		initArrAndVs();
		changeLayout(0);
		countTimes = StaticValues.KaoshiSJTimes;
		alreadyDone = 1;
		jiyiTime = 0;
		jiyiTimeTemp = 0;
		usedTime = 0;
		restTime.cancel();
		newShuZi();
		restTime.start();
	}

	// Handles a digit key: stores the digit at howmanyClick, scrolls the line labels so the row
	// holding the next slot is on screen, repaints every entered digit in view and advances
	// howmanyClick. Once all slots are filled it only shows a reminder toast.
	private void curClick(int what) {// 某个输入框点击了
		if (howmanyClick < outputArr.length) {
			try {
				inputArr[howmanyClick] = what;
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
						"输入数据处理异常", "howmanyClick：" + howmanyClick + "|"
								+ e.getMessage() + e.toString(), "确定");
			}
			update_locked = true;
			int tempLineNum = (howmanyClick + 1) / numberPerLine + 1;
			if (tempLineNum > bitmapShowLines) {
				try {
					initInput(tempLineNum - (bitmapShowLines - 1));
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
							"初始化行标异常", "tempLineNum-4："
									+ (tempLineNum - 4) + "|" + e.getMessage()
									+ e.toString(), "确定");
				}
			} else {
				initInput(1);
			}

			try {
				// Must follow initInput, because initInput clears canvas2 and this redraw puts the
				// digits back on top of the new labels.
				curClickRePaint(howmanyClick + 1);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
						"重画数据异常", "howmanyClick：" + howmanyClick + "|"
								+ e.getMessage() + e.toString(), "确定");
			}
			update_locked = false;
			howmanyClick++;
			// Shown right after the last slot is filled; any further digit key goes to the else
			// branch.
			if (howmanyClick >= outputArr.length) {
				Toast.makeText(this, "请确认后提交！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请确认后提交！", Toast.LENGTH_SHORT).show();
		}
	}

	private void curClickRePaint(int curNum) {
		// fromNum is the first slot of the top visible row, chosen so the row holding slot curNum
		// is the last one shown. Example with 10 per line and 5 visible lines: curNum 50 gives
		// (5-4)*10 = 10, so slots 10 to 49 fill rows 0 to 3 and row 4 stays empty for the cursor.
		// For curNum below 40 the value goes negative and is clamped to 0.
		int fromNum = (curNum / numberPerLine - (bitmapShowLines - 1))
				* numberPerLine;
		if (fromNum < 0) {
			fromNum = 0;
		}
		int helperline = StaticValues.getTextBaselineShuZi(
				(int) (shuziWidth * 1.5), StaticValues.paint1, textInfo1[2]);
		for (int h = 0; h < bitmapShowLines; h++) {
			int smallY = helperline + (int) (shuziWidth * 1.5) * h;
			for (int w = 0; w < numberPerLine; w++) {
				if (fromNum < curNum) {
					int smallX = shuziWidth * w + shuziWidth + (shuziWidth / 2);
					StaticValues.canvas2.drawText(
							String.valueOf(inputArr[fromNum]), smallX, smallY,
							StaticValues.paint1);
					fromNum++;
				} else {
					// Pushing h past the limit and breaking ends both loops once slot curNum is
					// reached.
					h = bitmapShowLines;
					break;
				}
			}
		}
		StaticValues.imageView2.setImageDrawable(StaticValues.drawable2);
	}

	private void delLastNum() {
		howmanyClick--;
		if (howmanyClick < 0) {
			howmanyClick = 0;
		}
		inputArr[howmanyClick] = -1;
		int tempLineNum = howmanyClick / numberPerLine + 1;
		if (tempLineNum > bitmapShowLines) {
			initInput(tempLineNum - (bitmapShowLines - 1));
		} else {
			initInput(1);
		}
		curClickRePaint(howmanyClick);
	}

	// Shows the failure message in a dialog that back and outside touches cannot dismiss. The user
	// must pick return, which leaves through finishRun, or continue, which runs
	// continueAfterFailed.
	private void failedTiShi(String msg) {// 显示挑战失败对话框
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("通关考试挑战失败！")
				.setMessage(msg)
				.setPositiveButton("返回",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								KaoShiShouJiActivity.this.finish();
								finishRun();
							}
						})
				.setNegativeButton("继续",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								continueAfterFailed();
							}
						}).create();
		dlg.show();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
	}

	// Leaves the test. isLive false stops cursor drawing from any tick message still queued, the
	// timer is cancelled, and the shared bitmaps and views are cleared before KaoShiActivity is
	// started.
	private void finishRun() {// 结束并返回考试界面
		isLive = false;
		restTime.cancel();
		StaticValues.bitmap2 = null;
		StaticValues.bitmap16 = null;
		myScrollView = null;
		StaticValues.imageView4 = null;
		StaticValues.imageView2 = null;
		softinputKaoshiSJ = null;
		startActivity(new Intent(this, KaoShiActivity.class));
		finish();
	}

	// Handles the confirm key. Any unfilled slot holds -1 and so counts as wrong. A full match
	// with groups left resets and deals the next group; a full match on the last group stamps the
	// finish time and shows and saves the success screen; a mismatch stops the timer and shows the
	// error screen.
	private void finishThisScreen() {
		boolean ifQueRen = true;
		// Records the current elapsed time so that the start button adds only the next group's
		// memorizing time to jiyiTime.
		jiyiTimeTemp = usedTime;
		for (int i = 0; i < outputArr.length; i++) {
			if (outputArr[i] != inputArr[i]) {
				ifQueRen = false;
				break;
			}
		}
		if (ifQueRen) {
			// countTimes was already decremented when this group was dealt. With 5 groups it reads
			// 4 after the first is dealt and 0 after the fifth, so the fifth correct submission
			// ends the test.
			if (countTimes > 0) {// 还需要再做
				initArrAndVs();
				changeLayout(0);
				try {
					newShuZi();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
							"重新获取数据异常", e.getMessage() + e.toString(), "确定");
				}
			} else {
				restTime.cancel();
				KaoshiFinishTime = dateTimeFormat.format(new Date());
				showandsaveTongGuanInfo();
			}
		} else {
			restTime.cancel();
			showErrorInfo();
		}
	}

	// Draws an underscore cursor under the next slot: toWhat true paints it black and false paints
	// it light green, which produces the blink. The column is howmanyClick % numberPerLine and the
	// row is clamped to the last visible row, matching the scrolling in curClickRePaint. Example
	// with 10 per line and 5 visible lines: howmanyClick 53 gives column 3 and row 5, clamped to
	// 4.
	private void guangBiaoTishi(boolean toWhat) {
		if (!update_locked) {
			StaticValues.paint3.setTextSize(textInfo1[0]);
			StaticValues.paint3.setColor(Color.rgb(199, 237, 204));
			if (toWhat) {
				StaticValues.paint3.setColor(Color.BLACK);
			}
			int tempint = howmanyClick % numberPerLine;
			int smallX = tempint * shuziWidth + shuziWidth + (shuziWidth / 2);
			int helperline = StaticValues.getTextBaselineShuZi(
					(int) (shuziWidth * 1.5), StaticValues.paint3, textInfo1[2]);
			int tempLineNum = howmanyClick / numberPerLine;
			if (tempLineNum > bitmapShowLines - 1) {
				tempLineNum = bitmapShowLines - 1;
			}
			int smallY = helperline + (int) (shuziWidth * 1.5) * tempLineNum;
			StaticValues.canvas2.drawText("_", smallX, smallY,
					StaticValues.paint3);
		}
	}

	// Marks every slot of both arrays as -1 and moves entry back to the first slot. It loops over
	// outputArr's length, so both arrays must be the same size.
	private void initArrAndVs() {
		for (int i = 0; i < outputArr.length; i++) {
			outputArr[i] = -1;
			inputArr[i] = -1;
		}
		howmanyClick = 0;
	}

	// Clears canvas2 to transparent, draws line labels fromLine through fromLine+bitmapShowLines-1
	// one per row, 1.5 digit widths apart, then shows the bitmap. Labels below 100 are all sized
	// to fit "99:", so their size stays the same while scrolling; from 100 on, each label is sized
	// to its own text.
	private void initInput(int fromLine) {// 从fromLine开始绘制行标
		StaticValues.canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
		int tempJ = 0;
		for (int j = fromLine; j < bitmapShowLines + fromLine; j++) {
			String numLine = String.valueOf(j) + ":";
			// 生成行标
			if (j < 100) {// 100的时候不断变化
				textInfo2 = StaticValues.getDrawTextSize(StaticValues.paint2,
						"99:", (int) (shuziWidth * 0.8),
						(int) (shuziWidth * 0.8));// 绘制的字体
			} else {
				textInfo2 = StaticValues.getDrawTextSize(StaticValues.paint2,
						numLine, (int) (shuziWidth * 0.8),
						(int) (shuziWidth * 0.8));// 绘制的字体
			}
			StaticValues.paint2.setTextSize(textInfo2[0]);
			StaticValues.canvas2.drawText(numLine, shuziWidth / 2,
					StaticValues.getTextBaselineShuZi(
							(int) (shuziWidth * 1.5), StaticValues.paint2,
							textInfo2[2]) + (int) (shuziWidth * 1.5) * tempJ,
					StaticValues.paint2);
			tempJ++;
		}
		StaticValues.imageView2.setImageDrawable(StaticValues.drawable2);
	}

	// Deals a new group: fills outputArr with random digits 0 to 9, renders them with the current
	// group number into a bitmap of height bitmapHeight1, hands it to myScrollView for memorizing,
	// and counts the group off countTimes.
	private void newShuZi() {
		howmanyClick = 0;
		for (int i = 0; i < outputArr.length; i++) {
			outputArr[i] = StaticValues.getRandomAny(0, 9);
		}

		Bitmap bitMap1 = null;
		try {
			bitMap1 = getBitmapSJ(bitmapHeight1, alreadyDone);
		} catch (Exception e) {
			e.printStackTrace();
		}

		alreadyDone++;
		try {
			myScrollView.initDatasSJ(bitMap1);
		} catch (Exception e1) {
			e1.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
					"初始化数据显示异常", e1.getMessage() + e1.toString(), "确定");
		}
		countTimes--;
	}

	// Called only after a full success. It increments and stores the attempt count, appends this
	// finish time and score via addKaoshiCJ, and stores usedTime as the new best only when it is
	// lower. Example: best 120 with used 100 stores 100; used 130 leaves 120.
	private void putRecord() {
		curKaoshiCishu++;
		StaticValues.setParameterValue(this, "SJ25KaoshiCiShu",
				String.valueOf(curKaoshiCishu));
		StaticValues.addKaoshiCJ(this, "sj25KaoshiChengji", KaoshiFinishTime,
				usedTime);
		if (curKaoshiZuihaoChenji > usedTime) {// 修改最好成绩
			curKaoshiZuihaoChenji = usedTime;
			StaticValues.setParameterValue(this, "SJ25KaoshiZuiHaoChengJi",
					String.valueOf(curKaoshiZuihaoChenji));
		}
	}

	// Builds the failure screen on a new window-sized bitmap16. A snapshot of the current window
	// is drawn at alpha 10 over a light green fill, followed by three centred text lines. Then,
	// for each of KaoshiSJLines rows, it draws the label, the target digits in black, and one row
	// below each entered digit in dark green if it matches or red if not; slots still at -1 are
	// not drawn.
	private void showErrorInfo() {
		StaticValues.bitmap16 = Bitmap.createBitmap(
				StaticValues.getWinWidth(this), StaticValues
						.getWinHeight(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(0, PorterDuff.Mode.CLEAR);

		// 截取原屏幕背景
		View view = getWindow().getDecorView().getRootView();
		// Toggling the cache off and on and destroying it before buildDrawingCache forces a fresh
		// snapshot of the window as it is now.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		StaticValues.canvas16.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint16.setAlpha(10);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0,
				StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();
		String content = "很遗憾，[" + QQName + "]";
		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.BLACK);

		int widthDefault = (int) (StaticValues.getWinWidth(this) * 0.9f);
		int textSize[] = StaticValues
				.getDrawTextSize(StaticValues.paint16, "这里应该至少需要十五个汉字宽度",
						widthDefault, 100);// 绘制字体1

		int textBaseLine1 = StaticValues.getTextBaselineHanZi(textSize[2],
				StaticValues.paint16, textSize[2]);
		// Title lines start 20 px further down and are spaced by the text height plus 5 px.
		textBaseLine1 += 20;// 空白高度
		int textBaseLine2 = textBaseLine1 + textSize[2] + 5;// 空白高度
		int textBaseLine3 = textBaseLine2 + textSize[2] + 5;// 空白高度
		StaticValues.paint16.setTextSize(textSize[0]);

		StaticValues.paint16.setColor(Color.BLACK);
		StaticValues.canvas16.drawText(content,
				StaticValues.getWinWidth(this) / 2, textBaseLine1,
				StaticValues.paint16);

		StaticValues.paint16.setColor(Color.RED);
		StaticValues.canvas16.drawText("手机号考试通关失败！",
				StaticValues.getWinWidth(this) / 2, textBaseLine2,
				StaticValues.paint16);

		StaticValues.paint16.setColor(Color.BLACK);
		StaticValues.canvas16.drawText("错误信息如下：",
				StaticValues.getWinWidth(this) / 2, textBaseLine3,
				StaticValues.paint16);
		int helperline1 = StaticValues.getTextBaselineShuZi(
				(int) (shuziWidth * 1.5), StaticValues.paint1, textInfo1[2]);
		int helperline2 = StaticValues.getTextBaselineShuZi(
				(int) (shuziWidth * 1.5), StaticValues.paint1, textInfo2[2]);
		int k = 0;
		// k walks outputArr and inputArr in step, numberPerLine per row, so
		// KaoshiSJLines*numberPerLine must equal the arrays' length, as onCreate allocates them.
		// Each row pair advances 3 digit widths, two text rows of 1.5 each.
		for (int h = 0; h < StaticValues.KaoshiSJLines; h++) {
			int smallY1 = shuziWidth * h * 3 + helperline1 + 20
					+ textSize[2] * 3 + 15;
			int smallY2 = shuziWidth * h * 3 + helperline2 + 20
					+ textSize[2] * 3 + 15;
			int smallX1 = shuziWidth / 2;
			String numLine = h + 1 + ":";
			StaticValues.canvas16.drawText(numLine, smallX1, smallY2,
					StaticValues.paint2);
			for (int w = 0; w < numberPerLine; w++) {
				int smallX2 = shuziWidth * w + shuziWidth + (shuziWidth / 2);
				StaticValues.paint1.setColor(Color.BLACK);
				StaticValues.canvas16.drawText(String.valueOf(outputArr[k]),
						smallX2, smallY1, StaticValues.paint1);

				if (outputArr[k] == inputArr[k]) {
					StaticValues.paint1.setColor(Color.rgb(0, 100, 0));// 深绿色
				} else {
					StaticValues.paint1.setColor(Color.RED);
				}
				if (inputArr[k] > -1) {
					StaticValues.canvas16.drawText(String.valueOf(inputArr[k]),
							smallX2, smallY1 + (int) (shuziWidth * 1.5),
							StaticValues.paint1);
				}
				k++;
			}
		}

		try {
			StaticValues.drawable16 = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
		} catch (Exception e2) {
			e2.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
					"生成通关画面异常", "new BitmapDrawable异常"
							+ e2.getMessage() + e2.toString(), "确定");
		}
		try {
			StaticValues.imageView4.setImageDrawable(StaticValues.drawable16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
					"生成通关画面异常",
					"imageButton16.setImageDrawable异常" + e.getMessage()
							+ e.toString(), "确定");
		}

	}

	// Builds the success screen on bitmap16 over a snapshot drawn at alpha 100 on black, saves it
	// as a PNG when an SD card is present, shows it in imageView4 and then calls putRecord. The
	// best time shown already accounts for this result, while the stored best is only updated
	// later in putRecord.
	private void showandsaveTongGuanInfo() {
		StaticValues.bitmap16 = Bitmap.createBitmap(
				StaticValues.getWinWidth(this), StaticValues
						.getWinHeight(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(0, PorterDuff.Mode.CLEAR);
		// 截取原屏幕背景
		View view = getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(100);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0,
				StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();

		String content = "恭喜[" + QQName + "]";
		if (StaticValues.getParameterValue(this, "isRegistered").equals("true")) {
			content = "恭喜["
					+ StaticValues.getParameterValue(this, "levelRegistered")
					+ QQName + "]";
		}
		int bestChengJi = curKaoshiZuihaoChenji;
		if (usedTime < curKaoshiZuihaoChenji) {
			bestChengJi = usedTime;
		}
		String content1 = "本次成绩：" + usedTime + "秒（最好成绩：" + bestChengJi + "秒）";
		String content2 = "记忆时间" + jiyiTime + "秒，回忆时间" + (usedTime-jiyiTime) + "秒";
		String content3 = "考试完成时间：" + KaoshiFinishTime;
		String content4 = "V3.5已经将成绩截图保存在：手机存储卡/memory.example/";
		String content5 = StaticValues.getTestScreenFileName(thisTestName);
		if (!StaticValues.withSDCard) {
			content4 = "未检测到SDCard，无法自动截屏保存！！";
			content5 = "请自行截屏。";
		}
		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// Layout example for a 1200 px high window: tongGuanHeight is 804, heightDefault is
		// 804*2/3/7 = 76, blankDefault is 38, and each title line gets (268 - 76)/2 = 96 px.
		int tongGuanHeight = (int) (StaticValues.getWinHeight(this) * 0.67f);// 通关区域高度
		int heightDefault = (int) (tongGuanHeight * 2f / 3f / 7f);// 挖掉3分之一后剩余的高度分7份
		int blankDefault = (int) (heightDefault / 2f);

		int heightTiTle = (int) ((tongGuanHeight / 3f - blankDefault * 2) / 2f);
		// 标题字体按较长的一行计算
		String maxTitle = content;
		if (maxTitle.length() < "手机号考试通关成功！".length()) {
			maxTitle = "手机号考试通关成功！";
		}
		int widthDefault = (int) (StaticValues.getWinWidth(this) * 0.7f);
		int textSize[] = StaticValues.getDrawTextSize(StaticValues.paint16,
				maxTitle, widthDefault, heightTiTle);// 绘制字体1
		String maxLength = content1;
		if (maxLength.length() < content2.length()) {
			maxLength = content2;
		}
		if (maxLength.length() < content3.length()) {
			maxLength = content3;
		}
		int textSizeXiaoShiJian[] = StaticValues.getDrawTextSize(
				StaticValues.paint16, maxLength,
				(int) (StaticValues.getWinWidth(this) * 0.9f), heightDefault);// 绘制的字体，小时间,成绩1，成绩2，成绩3
		int textSizeFanHuang[] = StaticValues.getDrawTextSize(
				StaticValues.paint16, content4,
				(int) (StaticValues.getWinWidth(this) * 0.9f), heightDefault);
		// Height left after two title lines, three result lines, two notice lines and six default
		// gaps, split into three parts. The title, result and notice baselines each add it once.
		int blankHeight = (int) ((StaticValues.getWinHeight(this)
				- textSize[2] * 2 - textSizeXiaoShiJian[2] * 3
				- textSizeFanHuang[2] * 2 - blankDefault * 6) / 3f);// 空白区域均分
		int textBaseLine1 = StaticValues.getTextBaselineHanZi(textSize[2],
				StaticValues.paint16, textSize[2]);
		int textBaseLine2 = StaticValues.getTextBaselineHanZi(
				textSizeXiaoShiJian[2], StaticValues.paint16,
				textSizeXiaoShiJian[2]);
		int textBaseLine3 = StaticValues.getTextBaselineHanZi(
				textSizeFanHuang[2], StaticValues.paint16, textSizeFanHuang[2]);

		int textBaseLineHanZi1 = textBaseLine1 + blankHeight;// 空白高度
		int textBaseLineHanZi2 = textBaseLineHanZi1 + textSize[2] + blankDefault;// 空白高度
		int textBaseLineChengJi1 = textBaseLine2 + textSize[2] * 2
				+ blankDefault * 2 + blankHeight;// 空白高度
		int textBaseLineChengJi2 = textBaseLineChengJi1 + textSizeXiaoShiJian[2]
				+ blankDefault;// 空白高度
		int textBaseLineChengJi3 = textBaseLineChengJi2
				+ textSizeXiaoShiJian[2] + blankDefault;// 空白高度
		int textBaseLineChengJi4 = textBaseLine3 + textSize[2] * 2
				+ blankDefault * 5 + textSizeXiaoShiJian[2] * 3 + blankHeight;// 空白高度

		int textBaseLineChengJi5 = textBaseLineChengJi4
				+ textSizeFanHuang[2] + blankDefault;// 空白高度

		StaticValues.paint16.setTextSize(textSize[0]);
		StaticValues.canvas16.drawText(content,
				StaticValues.getWinWidth(this) / 2, textBaseLineHanZi1,
				StaticValues.paint16);
		StaticValues.canvas16.drawText("手机号考试通关成功！",
				StaticValues.getWinWidth(this) / 2, textBaseLineHanZi2,
				StaticValues.paint16);

		StaticValues.paint16.setTextSize(textSizeXiaoShiJian[0]);
		StaticValues.canvas16.drawText(content1,
				StaticValues.getWinWidth(this) / 2, textBaseLineChengJi1,
				StaticValues.paint16);
		
		StaticValues.canvas16.drawText(content2,
				StaticValues.getWinWidth(this) / 2, textBaseLineChengJi2,
				StaticValues.paint16);

		StaticValues.canvas16.drawText(content3,
				StaticValues.getWinWidth(this) / 2, textBaseLineChengJi3,
				StaticValues.paint16);

		StaticValues.paint16.setTextSize(textSizeFanHuang[0]);

		StaticValues.canvas16.drawText(content4,
				StaticValues.getWinWidth(this) / 2, textBaseLineChengJi4,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(content5,
				StaticValues.getWinWidth(this) / 2, textBaseLineChengJi5,
				StaticValues.paint16);

		// 保存截图到存储卡
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			// addGG is applied before writing, and the same returned bitmap is the one displayed
			// below. The path is StaticValues.dirName plus the name from getTestScreenFileName;
			// PNG ignores the quality value of 100.
			StaticValues.bitmap16 = StaticValues
					.addGG(StaticValues.bitmap16);
			String myJpegName = StaticValues.dirName
					+ "/"
					+ StaticValues.getTestScreenFileName(thisTestName);
			File f = new File(myJpegName);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(myJpegName);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100,
						out);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "保存文件出错：\n" + myJpegName
						+ "\n", e.getMessage(), "确定");
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Reached only when no SD card is present, because bitmap16 was just created above.
			AlertDialogWin.showAlertDialog(this, "截图出错：", "未截取到图片！", "确定");
		}

		try {
			StaticValues.drawable16 = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
		} catch (Exception e2) {
			e2.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
					"生成通关画面异常", "new BitmapDrawable异常"
							+ e2.getMessage() + e2.toString(), "确定");
		}
		try {
			StaticValues.imageView4.setImageDrawable(StaticValues.drawable16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this,
					"生成通关画面异常",
					"imageButton16.setImageDrawable异常" + e.getMessage()
							+ e.toString(), "确定");
		}
		try {
			// Runs after the screen is shown, and its exceptions are caught, so a failure to save
			// progress only adds a dialog over the visible result.
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this, "保存进度异常",
					e.getMessage() + "\n" + e.toString(), "确定");
		}

	}

	// Renders a group to memorize: five numbered rows of ten digits taken from outputArr in order,
	// rows 1.5 digit widths apart, plus a centred group counter along the bottom edge. It always
	// reads outputArr[0..49], so outputArr needs at least 50 entries. Digit centres sit at (w +
	// 1.5) * shuziWidth, leaving the first cell for the blue label.
	public Bitmap getBitmapSJ(int bitmapHeight, int alreadyDone) {
		Bitmap bitMap1 = Bitmap.createBitmap(StaticValues
				.getWinWidth(KaoShiShouJiActivity.this), bitmapHeight,
				Bitmap.Config.ARGB_4444);
		Paint paints = new Paint();
		Canvas cs = new Canvas(bitMap1);
		paints.setTextAlign(Paint.Align.CENTER);
		paints.setAntiAlias(true);
		paints.setStrokeWidth(10);
		int textInfos[] = StaticValues.getDrawTextSize(paints, "0",
				(int) (shuziWidth * 0.9), (int) (shuziWidth * 0.9));
		int tempSJInt = 0;
		for (int k = 0; k < 5; k++) {
			paints.setColor(Color.BLUE);// 生成行标
			String tempSJStr = String.valueOf(k + 1) + ":";
			int textInfos2[] = StaticValues.getDrawTextSize(paints, "1:",
					(int) (shuziWidth * 0.5), (int) (shuziWidth * 0.5));// 绘制的字体

			paints.setTextSize(textInfos2[0]);
			cs.drawText(tempSJStr, shuziWidth / 2,
					StaticValues.getTextBaselineShuZi(
							(int) (shuziWidth * 1.5), paints, textInfos2[2])
							+ (int) (shuziWidth * 1.5) * k, paints);
			paints.setColor(Color.BLACK);
			paints.setTextSize(textInfos[0]);

			int helperline = StaticValues.getTextBaselineShuZi(
					(int) (shuziWidth * 1.5), paints, textInfos[2])
					+ (int) (shuziWidth * 1.5) * k;
			for (int w = 0; w < 10; w++) {
				int smallX = shuziWidth * w + shuziWidth + (shuziWidth / 2);
				cs.drawText(String.valueOf(outputArr[tempSJInt]), smallX,
						helperline, paints);
				tempSJInt++;
			}
		}
		String timeGengXin = "当前第[" + alreadyDone + "]组" + "/共[5]组";

		int textInfos3[] = StaticValues.getDrawTextSize(paints, timeGengXin,
				(int) (StaticValues.getWinWidth(KaoShiShouJiActivity.this) * 0.5),
				(int) (StaticValues
						.getWinWidth(KaoShiShouJiActivity.this) * 0.5));// 绘制的字体

		paints.setTextSize(textInfos3[0]);
		cs.drawText(timeGengXin, (int) (StaticValues
				.getWinWidth(KaoShiShouJiActivity.this) / 2f),
				bitmapHeight - textInfos3[2]
						+ StaticValues.getTextBaselineHanZi(textInfos3[2],
								paints, textInfos3[2]), paints);
		return bitMap1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Views and keypad buttons are looked up before changeLayout uses
		// them, the arrays and canvas2 with its paints exist before newShuZi or any key can draw,
		// and stored values are loaded before the first group is dealt and the timer starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi_shou_ji);
		myScrollView = (MyScrollView) findViewById(R.id.KaoshiSJShow1ScrollView);
		StaticValues.button1 = (Button) findViewById(R.id.KaoshiSJBack);
		StaticValues.button2 = (Button) findViewById(R.id.KaoshiSJStart);
		StaticValues.button1.setTextSize(20);
		StaticValues.button2.setTextSize(20);
		StaticValues.imageView4 = (ImageView) findViewById(R.id.KaoshiSJresultsView);
		myScrollView.setActivity(this);
		// Example on a 1080 x 1920 window: shuziWidth is 93 and the row height is (int)(93*1.5) =
		// 139, so bitmapHeight1 is 139*7 = 973, bitmapHeight2 is 1920-1080 = 840, and
		// bitmapShowLines is 840/139 = 6.
		shuziWidth = (int) (StaticValues.getWinWidth(this) / 11.5f);// 数字长度
		bitmapHeight1 = (int) (shuziWidth * 1.5f) * (picLines + 2);// 图片上方的剩余高度
																	// 5组高度+提示高度
		bitmapHeight2 = StaticValues.getWinHeight(this)
				- StaticValues.getWinWidth(this);// 图片下方的剩余高度
		bitmapShowLines = bitmapHeight2 / (int) (shuziWidth * 1.5);// 可以显示的行数
		try {
			StaticValues.imageView2 = (ImageView) findViewById(R.id.KaoshiSJShowView2);
			softinputKaoshiSJ = (SoftInputNumberWithoutTextView) findViewById(R.id.KaoshiSJsoft_input);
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
		} catch (Exception e1) {
			e1.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this, "获取软键盘组件异常",
					e1.getMessage() + e1.toString(), "确定");
		}

		setTitle("手机号考试");
		setTitleColor(Color.BLUE);

		try {
			// Sizes the keypad to a window-width square and gives it the submit label and this
			// activity.
			softinputKaoshiSJ.setWidthHeight(StaticValues.getWinWidth(this),
					StaticValues.getWinWidth(this), "提交",
					KaoShiShouJiActivity.this);// 带文字
		} catch (Exception e1) {
			e1.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this, "设置软键盘异常",
					e1.getMessage() + e1.toString(), "确定");
		}

		changeLayout(0);
		numberPerLine = StaticValues.KaoshiSJNumbers;// 每行数量
		countTimes = StaticValues.KaoshiSJTimes;// 次数

		// Both arrays hold KaoshiSJLines rows of numberPerLine digits; finishThisScreen and
		// showErrorInfo compare them index by index.
		outputArr = new int[StaticValues.KaoshiSJLines * numberPerLine];// 输出数字串
		inputArr = new int[StaticValues.KaoshiSJLines * numberPerLine];// 输入数字串
		lineArr = new int[StaticValues.KaoshiSJLines];
		initArrAndVs();

		// bitmap2 spans the area above the keypad and is wrapped once in drawable2; all input
		// drawing goes through canvas2 onto it.
		StaticValues.bitmap2 = Bitmap.createBitmap(StaticValues
				.getWinWidth(KaoShiShouJiActivity.this), bitmapHeight2,
				Bitmap.Config.ARGB_8888);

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
		StaticValues.paint3.setColor(Color.BLUE);// 光标

		// The digit size is fitted into 90% of a cell, and paint1 keeps that size for both input
		// and error-screen digits.
		textInfo1 = StaticValues.getDrawTextSize(StaticValues.paint1, "0",
				(int) (shuziWidth * 0.9), (int) (shuziWidth * 0.9));// 绘制的字体

		StaticValues.paint1.setTextSize(textInfo1[0]);
		StaticValues.drawable2 = new BitmapDrawable(getResources(),
				StaticValues.bitmap2);
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishRun();
			}
		});
		StaticValues.button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jiyiTime+=(usedTime-jiyiTimeTemp);
				changeLayout(1);
				initInput(1);
			}
		});
		StaticValues.imageButton0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(0);
			}
		});
		StaticValues.imageButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(1);
			}
		});
		StaticValues.imageButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(2);
			}
		});
		StaticValues.imageButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(3);
			}
		});
		StaticValues.imageButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(4);
			}
		});
		StaticValues.imageButton5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(5);
			}
		});
		StaticValues.imageButton6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(6);
			}
		});
		StaticValues.imageButton7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(7);
			}
		});
		StaticValues.imageButton8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(8);
			}
		});
		StaticValues.imageButton9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(9);
			}
		});
		StaticValues.imageButton10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delLastNum();
			}
		});
		StaticValues.imageButton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					finishThisScreen();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin
							.showAlertDialog(KaoShiShouJiActivity.this, "提交异常",
									e.getMessage() + "\n" + e.toString(), "确定");
				}
			}
		});
		// Empty stored values keep the field defaults. A non-numeric stored number ends the
		// loading at that point, leaving the later fields at their defaults.
		try {
			String tempString = "";
			tempString = StaticValues.getParameterValue(this,
					"SJ25KaoshiZuiHaoChengJi");
			if (!tempString.equals("")) {
				curKaoshiZuihaoChenji = Integer.parseInt(tempString);
			}
			tempString = StaticValues.getParameterValue(this,
					"SJ25KaoshiCiShu");
			if (!tempString.equals("")) {
				curKaoshiCishu = Integer.parseInt(tempString);
			}
			tempString = StaticValues.getParameterValue(this, "QQName");
			if (!tempString.equals("")) {
				QQName = tempString;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			newShuZi();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiShouJiActivity.this, "生成随机数异常",
					e.getMessage() + e.toString(), "确定");
		}
		// The countdown starts only after the first group has been dealt.
		restTime.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_shou_ji, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves through finishRun before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The screenshot item calls StaticValues.getCurScreen; every item is reported as handled.
		switch(item.getItemId()){
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		}
		return true;
		
	}

	// 定义计时器
	public class MyCount extends CountDownTimer {
		/**
		 * Counts ticks since construction and is never reset, so the handler relies only on its
		 * last digit.
		 */
		int tickCount = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Reached only if the limit runs out before the test ends; it shows the failure dialog
		 * with the limit in seconds.
		 */
		@Override
		public void onFinish() {
			String msg = "时间超时（" + thisKaoshiTime + "秒），挑战失败！";
			failedTiShi(msg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg1 = handlerSZJY.obtainMessage();
			tickCount++;
			msg1.arg1 = tickCount;
			handlerSZJY.sendMessage(msg1);
			if (tickCount % 10 == 0) {
				int temp = (int) (millisUntilFinished / 1000);
				usedTime = thisKaoshiTime - temp;

			}
		}
	}
}
