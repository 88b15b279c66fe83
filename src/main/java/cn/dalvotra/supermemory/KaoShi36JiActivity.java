/*
 * Runs a timed matching test on a grid of twelve image buttons. Each screen holds six pairs: a
 * 1-based number and the ji36Arr entry for the same index. The player taps one of each kind, and
 * every correct pair hides both buttons. After six pairs a new screen is dealt, and the run is
 * passed once restNums drops from 100 to 0. A wrong pair or the timer running out ends the run
 * with a dialog offering to retry or leave. Bitmaps, canvases, buttons and pools of unused keys
 * all live in StaticValues, so drawing, dealing and click handling share that state rather than
 * activity fields.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The lint suppression covers the anonymous Handler below, which holds an implicit reference to
 * the activity for as long as messages for it are queued.
 */
@SuppressLint("HandlerLeak")
public class KaoShi36JiActivity extends Activity {
	/**
	 * Gates the per-tick invalidation in the handler. It is cleared on pass, on failure and in
	 * finishRun, and set again only by continueAfterFailed.
	 */
	boolean isLive = true;

	/**
	 * Drawing-area size in pixels, computed in onCreate from the window size minus fixed margins.
	 * The 200 defaults are overwritten before any bitmap is made.
	 */
	int showWidth = 200;
	int showHeight = 200;
	/**
	 * Side of one square grid cell, chosen in onCreate so that either three rows or four columns
	 * fit the drawing area.
	 */
	int picWidth = 0;
	int picHeight = 0;
	/**
	 * Size of every per-button bitmap. It must be positive before initImagesHash and
	 * clearAllImageViews run, because Bitmap.createBitmap rejects a zero width or height.
	 */
	int bitmapWidth = 0;
	int bitmapHeight = 0;

	Hashtable<Integer, Boolean> imageType = null; // false 计名；true 序号
	/**
	 * Maps button slot 1..12 to the index (0..35) shown on it. A number button and a name button
	 * match when they map to the same index.
	 */
	Hashtable<Integer, Integer> imageNum = null;
	// 当前Image选用了的图片代号。
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	/**
	 * Index and kind of the currently selected first button. They are kept until a button of the
	 * other kind is tapped.
	 */
	int firstClickNum = 0;
	boolean firstClickType = true;
	int secondClickNum = 0;
	boolean secondClickType = true;
	/**
	 * True while a first button is selected and the next tap is treated as the second half of a
	 * pair.
	 */
	boolean clickBegin = false;
	/**
	 * Slot numbers (1..12) of the two buttons of the last tried pair. Zero means no slot, which
	 * dealRightClick's range check skips.
	 */
	int firstReady = 0;
	int secondReady = 0;

	/**
	 * Pairs still to match before the test is passed. Each correct pair lowers it by one, so the
	 * 100 pairs span sixteen full screens plus four pairs of a seventeenth.
	 */
	int restNums = 100;
	/**
	 * Correct pairs on the current screen. Reaching 6 means all twelve buttons are hidden and a
	 * new screen is dealt.
	 */
	int finishTimes = 0;

	String kaoshiCiShu = "kaoshi361";
	String kaoshiChenJi = "kaoshi362";
	String kaoshiZuiHaoChenJi = "kaoshi363";
	String kaoshiDatetime = "kaoshi364";
	String kaoshiFileName = StaticValues.kaoshiFileName;

	/**
	 * Stored attempt count, loaded in onCreate and increased by putRecord on each pass.
	 */
	int curKaoshiCishu = 0;
	/**
	 * Best (lowest) completion time in seconds. The 999 default means any first pass under 999
	 * seconds becomes the best.
	 */
	int curKaoshiZuihaoChenji = 999;
	/**
	 * Elapsed seconds, refreshed once a second by MyCount.onTick and written to the score record
	 * on a pass.
	 */
	int curTestTime = 0;
	String QQName = "某地-用户";

	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved result picture.
	 */
	String thisTestName = "Test36ji";

	// 是否通过考试。
	boolean tongGuanLa = false;

	/**
	 * Time limit in seconds. Multiplied by 1000 in int arithmetic it stays in range: 99999 gives
	 * 99,999,000 ms, and the no-limit value 999999 set in onCreate gives 999,999,000 ms.
	 */
	int thisKaoshiTime = 99999;
	/**
	 * Created at construction with the default limit. onCreate replaces it when
	 * StaticValues.cancelTimeLimit is set, so later calls always act on whichever instance is
	 * current.
	 */
	MyCount restTime = new MyCount(thisKaoshiTime * 1000, 100);
	/**
	 * Formats the pass moment for KaoshiFinishTime, which goes both into the score record and onto
	 * the result picture.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	String KaoshiFinishTime = "";
	
	/**
	 * 主UI线程中创建一个Handler实例
	 */
	Handler handlerKaoShi36Ji = new Handler() {
		// Receives one message per MyCount tick, about every 100 ms. It redraws the whole window
		// so that buttons whose drawables were changed in place show up. Once isLive is false, the
		// messages still arrive but nothing is redrawn.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				KaoShi36JiActivity.this.getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};

	/**
	 * Fills the grid with idle pictures before a run starts. Six random slots get the drawable0
	 * picture and the other six get drawable13. It then scales the background43 resource onto a
	 * window-sized bitmap for imageButton14. Every draw, drawable creation and button update in
	 * the background part is wrapped separately, so one failure shows its own dialog and the later
	 * steps still run.
	 */
	private void clearAllImageViews() {
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		// getDrawTextSize fits the text into 90% of the cell. Element 0 of its result is used as
		// the text size and element 2 is passed on to the baseline helper.
		int[] sizeText0 = StaticValues.getDrawTextSize(StaticValues.paint0, "memoapp.example", (int) (bitmapWidth * 0.9),
				(int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(sizeText0[0]);
		StaticValues.canvas0.drawText("memoapp.example", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, sizeText0[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);

		// 初始化未使用Hash
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);

		// Each pass must take one slot out of whichNull13 or the loop cannot end. Stopping at six
		// remaining slots leaves exactly six for the second loop.
		while (StaticValues.whichNull13.size() > 6) {
			switch (StaticValues.getRandomRest(StaticValues.whichNull13)) {
			case 1:
				StaticValues.imageButton1.setImageDrawable(StaticValues.drawable0);
				break;
			case 2:
				StaticValues.imageButton2.setImageDrawable(StaticValues.drawable0);
				break;
			case 3:
				StaticValues.imageButton3.setImageDrawable(StaticValues.drawable0);
				break;
			case 4:
				StaticValues.imageButton4.setImageDrawable(StaticValues.drawable0);
				break;
			case 5:
				StaticValues.imageButton5.setImageDrawable(StaticValues.drawable0);
				break;
			case 6:
				StaticValues.imageButton6.setImageDrawable(StaticValues.drawable0);
				break;
			case 7:
				StaticValues.imageButton7.setImageDrawable(StaticValues.drawable0);
				break;
			case 8:
				StaticValues.imageButton8.setImageDrawable(StaticValues.drawable0);
				break;
			case 9:
				StaticValues.imageButton9.setImageDrawable(StaticValues.drawable0);
				break;
			case 10:
				StaticValues.imageButton10.setImageDrawable(StaticValues.drawable0);
				break;
			case 11:
				StaticValues.imageButton11.setImageDrawable(StaticValues.drawable0);
				break;
			case 12:
				StaticValues.imageButton12.setImageDrawable(StaticValues.drawable0);
				break;
			}
		}

		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);
		int[] sizeText13 = StaticValues.getDrawTextSize(StaticValues.paint13, "记忆吧", (int) (bitmapWidth * 0.8),
				(int) (bitmapHeight * 0.8));
		StaticValues.paint13.setTextSize(sizeText13[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13, sizeText13[2]), StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(), StaticValues.bitmap13);

		// Gives the six slots left in whichNull13 the drawable13 picture, emptying the pool.
		while (StaticValues.whichNull13.size() > 0) {
			switch (StaticValues.getRandomRest(StaticValues.whichNull13)) {
			case 1:
				StaticValues.imageButton1.setImageDrawable(StaticValues.drawable13);
				break;
			case 2:
				StaticValues.imageButton2.setImageDrawable(StaticValues.drawable13);
				break;
			case 3:
				StaticValues.imageButton3.setImageDrawable(StaticValues.drawable13);
				break;
			case 4:
				StaticValues.imageButton4.setImageDrawable(StaticValues.drawable13);
				break;
			case 5:
				StaticValues.imageButton5.setImageDrawable(StaticValues.drawable13);
				break;
			case 6:
				StaticValues.imageButton6.setImageDrawable(StaticValues.drawable13);
				break;
			case 7:
				StaticValues.imageButton7.setImageDrawable(StaticValues.drawable13);
				break;
			case 8:
				StaticValues.imageButton8.setImageDrawable(StaticValues.drawable13);
				break;
			case 9:
				StaticValues.imageButton9.setImageDrawable(StaticValues.drawable13);
				break;
			case 10:
				StaticValues.imageButton10.setImageDrawable(StaticValues.drawable13);
				break;
			case 11:
				StaticValues.imageButton11.setImageDrawable(StaticValues.drawable13);
				break;
			case 12:
				StaticValues.imageButton12.setImageDrawable(StaticValues.drawable13);
				break;
			}
		}

		// As in onCreate and showandsaveTongGuanInfo, the bitmap width comes from getWinHeight and
		// the height from getWinWidth.
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
			StaticValues.paint14 = new Paint();
			StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
			StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.background43);
			int dstWidth = StaticValues.bitmap15.getWidth();
			int dstHeight = StaticValues.bitmap15.getHeight();
			Matrix matrix = new Matrix();
			// The scale factors stretch the resource independently on each axis to cover the whole
			// bitmap. For example, a 640x360 resource on a 1280-by-720 bitmap gets factors 2.0 and
			// 2.0.
			matrix.postScale(StaticValues.getWinHeight(this) * 1.0f / (dstWidth * 1.0f),
					StaticValues.getWinWidth(this) * 1.0f / (dstHeight * 1.0f));
			try{
				StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
			}catch(Exception ex){
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "生成背景异常", "canvas14.drawBitmap异常" + ex.getMessage() + ex.toString(),
						"确定");
			}
			
			try{
				StaticValues.drawable14 = new BitmapDrawable(getResources(), StaticValues.bitmap14);
			}catch(Exception ex){
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "生成背景异常", "new BitmapDrawable异常" + ex.getMessage() + ex.toString(),
						"确定");
			}

			try{
				StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
			}catch(Exception ex){
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "生成背景异常", "imageButton14.setImageDrawable异常" + ex.getMessage() + ex.toString(),
						"确定");
			}
	}

	/**
	 * Restarts the test from scratch after the "继续" button of the failure dialog. It resets all
	 * counters, empties the three per-screen tables, refills the 0..35 pool, resets the time
	 * display and restarts the timer before dealing a new screen.
	 */
	private void continueAfterFailed() {
		isLive=true;
		firstClickNum = 0;
		secondClickNum = 0;
		clickBegin = false;
		firstReady = 0;
		secondReady = 0;

		restNums = 100;
		finishTimes = 0;
		curTestTime = 0;
		tongGuanLa = false;

		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();

		// Refilling the pool here means the new run does not continue the previous run's partly
		// used sequence of indices.
		initStaticHash();

		StaticValues.textView2.setText(String.valueOf(String.valueOf(thisKaoshiTime)));
		// Without a time limit the display counts elapsed time from 0 rather than showing the
		// limit.
		if (StaticValues.cancelTimeLimit)
			StaticValues.textView2.setText("0");

		StaticValues.textView4.setText(String.valueOf(restNums));

		restoreImageButtonClick();
		// Cancelling first makes start begin a fresh countdown from the full limit, not from
		// wherever the failed run stopped.
		restTime.cancel();
		restTime.start();

		newImagesSetting();
	}

	/**
	 * Every button listener comes here with its slot number. clickBegin decides whether the tap
	 * starts a selection or completes a pair.
	 */
	private void curClick(int curReady) {
		if (clickBegin) {
			the2ndClick(curReady);
		} else {
			the1stClick(curReady);
		}
	}

	/**
	 * Handles a matched pair. It repaints bitmap0 green with "Got it!" and wraps it in a new
	 * drawable0, which updateWhichOne then puts on both matched buttons before hiding them. On the
	 * sixth pair of a screen it deals the next screen.
	 */
	private void dealRightClick() {
		// This overwrites the shared placeholder bitmap, so the idle picture from
		// clearAllImageViews is gone once the first pair is matched.
		StaticValues.canvas0.drawColor(Color.GREEN);
		StaticValues.paint0.setTextSize(38);
		StaticValues.canvas0.drawText("Got it!", 5, bitmapWidth / 2, StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);

		// Both slots must be real (1..12). Zero, the reset value, means no pair is pending, and
		// then neither the buttons nor finishTimes change.
		if (!(firstReady < 1 || firstReady > 12 || secondReady < 1 || secondReady > 12)) {
			updateWhichOne(firstReady);
			updateWhichOne(secondReady);
			firstReady = 0;
			secondReady = 0;
			finishTimes++;
			// Six pairs use all twelve slots. Dealing resets finishTimes, and newImagesSetting
			// already makes every button visible and clickable, so the extra restore call only
			// repeats that.
			if (finishTimes >= 6) {
				newImagesSetting();
				restoreImageButtonClick();
				finishTimes = 0;
			}
		}
	}

	/**
	 * Draws one face onto a button's bitmap and puts a fresh BitmapDrawable on the button. kind
	 * chooses the content: a resource picture, a number, or text from one of the StaticValues
	 * arrays. This screen uses only 8 (index plus one) and 9 (ji36Arr). curZhuangNum must be a
	 * valid index into whichever array kind selects.
	 */
	private void drawImages(Canvas cav, Paint pnt, ImageButton imgBtn, Bitmap bmp, Bitmap bmpBK, Drawable drb,
			int curZhuangNum, int kind) {
		// Picture and number kinds break out of the labelled block as soon as they have drawn.
		// That skips the text-layout code but still reaches the final setImageDrawable.
		drawImages_label: {
			cav.drawColor(Color.rgb(220, 234, 192));
			pnt.setTextAlign(Paint.Align.CENTER);
			pnt.setAntiAlias(true);
			pnt.setStrokeWidth(10);
			int[] sizeText;
			Matrix matrix = null;
			String strWenTi = "";
			String sanWei1 = "";
			String sanWei2 = "";
			if (kind == 2) {// 图画
				// The picture is scaled to exactly fill the cell, so a 100x50 source on a 200x200
				// cell is scaled by 2.0 and 4.0.
				Bitmap tmpBmp = BitmapFactory.decodeResource(getResources(),
						ImageResource.images110Arr[curZhuangNum]);
				StaticValues.runningImageWidth = tmpBmp.getWidth();
				StaticValues.runningImageHeight = tmpBmp.getHeight();
				matrix = new Matrix();
				matrix.postScale(bitmapWidth * 1.0f / (StaticValues.runningImageWidth * 1.0f),
						bitmapHeight * 1.0f / (StaticValues.runningImageHeight * 1.0f));
				cav.drawBitmap(tmpBmp, matrix, pnt);
				break drawImages_label;
			} else if (kind == 1) {// 序号
				String tmpstr = String.valueOf(curZhuangNum);
				// Values of 100 and above print as "0" plus the remainder, so 105 shows as "05".
				if (curZhuangNum >= 100)
					tmpstr = "0" + String.valueOf(curZhuangNum - 100);
				sizeText = StaticValues.getDrawTextSize(pnt, "00", (int) (bitmapWidth * 0.7f),
						(int) (bitmapHeight * 0.7f));
				pnt.setTextSize(sizeText[0]);
				cav.drawText(tmpstr, bitmapWidth / 2,
						StaticValues.getTextBaselineShuZi(bitmapHeight, pnt, sizeText[2]), pnt);
				break drawImages_label;
			} else if (kind == 4 || kind == 8 || kind == 10) {// 从1开始的序号
				String curStr = String.valueOf(curZhuangNum + 1);
				// Numbers under 100 are all sized as if they were "00", so "5" and "36" get the
				// same font size. Three-digit numbers are sized from their own text.
				if (curZhuangNum + 1 < 100) {
					sizeText = StaticValues.getDrawTextSize(pnt, "00", (int) (bitmapWidth * 0.7f),
							(int) (bitmapHeight * 0.7f));
				} else
					sizeText = StaticValues.getDrawTextSize(pnt, curStr, (int) (bitmapWidth * 0.7f),
							(int) (bitmapHeight * 0.7f));
				pnt.setTextSize(sizeText[0]);
				cav.drawText(curStr, bitmapWidth / 2,
						StaticValues.getTextBaselineShuZi(bitmapHeight, pnt, sizeText[2]), pnt);
				break drawImages_label;
			} else if (kind == 3) {
				strWenTi = StaticValues.imageNameArr[curZhuangNum];
			} else if (kind == 5) {
				strWenTi = StaticValues.sheng34MingArr[curZhuangNum];
			} else if (kind == 6) {
				strWenTi = StaticValues.sheng34ShengHuiArr[curZhuangNum];
			} else if (kind == 7) {
				strWenTi = StaticValues.sheng34JianChenArr[curZhuangNum];
			} else if (kind == 9) {// 计名
				strWenTi = StaticValues.ji36Arr[curZhuangNum];
			} else if (kind == 11) {
				strWenTi = StaticValues.sanZiJingArr[curZhuangNum];
			}
			// Up to two characters are sized as a two-character sample at 80% of the cell, so one-
			// and two-character entries share a size. Exactly three characters are sized at 90%.
			// An unknown kind leaves strWenTi empty and takes the first branch, drawing nothing
			// visible.
			if (strWenTi.length() < 3) {
				sizeText = StaticValues.getDrawTextSize(pnt, "两位", (int) (bitmapWidth * 0.8f),
						(int) (bitmapHeight * 0.8f));
			} else if (strWenTi.length() == 3) {
				sizeText = StaticValues.getDrawTextSize(pnt, "三位长", (int) (bitmapWidth * 0.9f),
						(int) (bitmapHeight * 0.9f));
			} else {
				// 四字及以上分两行显示
				int mid = strWenTi.length() / 2;
				// The split puts the shorter half first. A five-character entry gives mid 2, so
				// the lines hold 2 and 3 characters. Sizing uses the second half within half the
				// cell height.
				sanWei1 = strWenTi.substring(0, mid);
				sanWei2 = strWenTi.substring(mid);
				sizeText = StaticValues.getDrawTextSize(pnt, sanWei2, (int) (bitmapWidth * 0.8f),
						(int) (bitmapHeight / 2 * 0.8f));
			}
			pnt.setTextSize(sizeText[0]);
			// Entries of up to three characters are centred on one line. Longer ones get one line
			// in each half of the cell, the second baseline shifted down by bitmapHeight/2.
			if (strWenTi.length() < 4) {
				cav.drawText(strWenTi, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight, pnt, sizeText[2]), pnt);
			} else {
				cav.drawText(sanWei1, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight / 2, pnt, sizeText[2]), pnt);
				cav.drawText(sanWei2, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight / 2, pnt, sizeText[2]) + bitmapHeight / 2, pnt);
			}

		}
		// The drawable is built from bmp after drawing so the button shows the new content. The
		// drb argument is not used for this.
		imgBtn.setImageDrawable(new BitmapDrawable(getResources(), bmp));
	}

	/**
	 * Shows the failure dialog for a wrong pair or a timeout. "返回" leaves for KaoShiActivity and
	 * "继续" calls continueAfterFailed. Both callers stop the game state first: the wrong-pair path
	 * disables the buttons and cancels the timer.
	 */
	private void failedTiShi(String strTiShi) {
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(this).setTitle("通关考试挑战失败！").setMessage(strTiShi)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						KaoShi36JiActivity.this.finish();
						finishRun();
					}

				}).setNegativeButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						KaoShi36JiActivity.this.continueAfterFailed();
					}
				});
		AlertDialog alertDialog = aBuilder.create();
		alertDialog.show();
		// The dialog cannot be dismissed with back or an outside touch, so the run always ends
		// through one of the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Leaves the test. Clearing isLive and cancelling the timer stop the redraw messages and
	 * prevent a later onFinish from opening the failure dialog. The shared bitmaps are released
	 * before KaoShiActivity is started and this activity finishes.
	 */
	private void finishRun() {
		isLive=false;
		restTime.cancel();
		StaticValues.bitmap0 = null;
		StaticValues.bitmap16 = null;
		StaticValues.bitmap1 = null;
		StaticValues.bitmap2 = null;
		StaticValues.bitmap3 = null;
		StaticValues.bitmap4 = null;
		StaticValues.bitmap5 = null;
		StaticValues.bitmap6 = null;
		StaticValues.bitmap7 = null;
		StaticValues.bitmap8 = null;
		StaticValues.bitmap9 = null;
		StaticValues.bitmap10 = null;
		StaticValues.bitmap11 = null;
		StaticValues.bitmap12 = null;
		Intent intent = new Intent(KaoShi36JiActivity.this, KaoShiActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Creates the three per-screen tables and the twelve bitmap, drawable, canvas and paint sets.
	 * Each canvasN draws into bitmapN, which is how drawImages reaches a button's bitmap. It needs
	 * bitmapWidth and bitmapHeight to be set first, as onCreate arranges.
	 */
	private void initImagesHash() {
		imageType = new Hashtable<Integer, Boolean>();
		imageNum = new Hashtable<Integer, Integer>();
		curImageNumUsed = new Hashtable<Integer, Boolean>();
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();

		StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable1 = new BitmapDrawable(getResources(), StaticValues.bitmap1);
		StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable2 = new BitmapDrawable(getResources(), StaticValues.bitmap2);
		StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable3 = new BitmapDrawable(getResources(), StaticValues.bitmap3);
		StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable4 = new BitmapDrawable(getResources(), StaticValues.bitmap4);
		StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable5 = new BitmapDrawable(getResources(), StaticValues.bitmap5);
		StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable6 = new BitmapDrawable(getResources(), StaticValues.bitmap6);
		StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable7 = new BitmapDrawable(getResources(), StaticValues.bitmap7);
		StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable8 = new BitmapDrawable(getResources(), StaticValues.bitmap8);
		StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable9 = new BitmapDrawable(getResources(), StaticValues.bitmap9);
		StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable10 = new BitmapDrawable(getResources(), StaticValues.bitmap10);
		StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable11 = new BitmapDrawable(getResources(), StaticValues.bitmap11);
		StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.drawable12 = new BitmapDrawable(getResources(), StaticValues.bitmap12);

		StaticValues.paint1 = new Paint();
		StaticValues.canvas1 = new Canvas(StaticValues.bitmap1);
		StaticValues.paint2 = new Paint();
		StaticValues.canvas2 = new Canvas(StaticValues.bitmap2);
		StaticValues.paint3 = new Paint();
		StaticValues.canvas3 = new Canvas(StaticValues.bitmap3);
		StaticValues.paint4 = new Paint();
		StaticValues.canvas4 = new Canvas(StaticValues.bitmap4);
		StaticValues.paint5 = new Paint();
		StaticValues.canvas5 = new Canvas(StaticValues.bitmap5);
		StaticValues.paint6 = new Paint();
		StaticValues.canvas6 = new Canvas(StaticValues.bitmap6);
		StaticValues.paint7 = new Paint();
		StaticValues.canvas7 = new Canvas(StaticValues.bitmap7);
		StaticValues.paint8 = new Paint();
		StaticValues.canvas8 = new Canvas(StaticValues.bitmap8);
		StaticValues.paint9 = new Paint();
		StaticValues.canvas9 = new Canvas(StaticValues.bitmap9);
		StaticValues.paint10 = new Paint();
		StaticValues.canvas10 = new Canvas(StaticValues.bitmap10);
		StaticValues.paint11 = new Paint();
		StaticValues.canvas11 = new Canvas(StaticValues.bitmap11);
		StaticValues.paint12 = new Paint();
		StaticValues.canvas12 = new Canvas(StaticValues.bitmap12);
	}

	/**
	 * Refills whichNull12 with every index newImagesSetting may deal, 0 through 35.
	 */
	private void initStaticHash() {
		// 36计：0-35
		StaticValues.initHashtable(0, 35, StaticValues.whichNull12);
	}

	/**
	 * Deals one screen. whichNull11 holds the free slots 1..12. Each of the six passes takes one
	 * index from whichNull12, puts its number (kind 8, type true) on one random free slot and its
	 * ji36Arr entry (kind 9, type false) on another. imageNum records the same index for both
	 * slots.
	 */
	private void newImagesSetting() {
		int curZhuangNum = 0;

		// All twelve slots are free again and the old slot mappings are dropped, so clicks only
		// ever see this screen's pairs.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull11);
		imageType.clear();
		imageNum.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception exa) {
			exa.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "清理curImageNumUsed异常",
					"curImageNumUsed：" + exa.getMessage() + exa.toString(), "确定");
		}
		// Each pass takes two slots, so the twelve slots give six passes.
		while (StaticValues.whichNull11.size() > 0) {
			boolean tubiao, thexuhao;
			thexuhao = false;
			tubiao = true;

			// When the pool runs dry it is refilled from 0..35. The indices already placed on this
			// screen are then taken back out, so one index never appears in two pairs on the same
			// screen. With 36 indices and six per screen, a normal run refills only between
			// screens.
			if (StaticValues.whichNull12.size() < 1) {
				try {
					initStaticHash();
				} catch (Exception exb) {
					exb.printStackTrace();
					AlertDialogWin.showAlertDialog(this, "重新初始Hash异常",
							"whichNull12：" + exb.getMessage() + exb.toString(), "确定");
				}
				// 去掉本屏已用的，避免同屏重复
				if (!curImageNumUsed.isEmpty()) {
					// The key set is copied into an array so that whichNull12 can be changed while
					// going through the used indices.
					Integer[] curNumUsed = null;
					int tmpSize = 0;
					try {
						tmpSize = curImageNumUsed.keySet().size();
						curNumUsed = curImageNumUsed.keySet().toArray(new Integer[tmpSize]);
					} catch (Exception exc) {
						exc.printStackTrace();
						AlertDialogWin.showAlertDialog(this, "同屏去重异常1",
								"curNumUsed：" + exc.getMessage() + exc.toString(), "确定");
					}
					for (int i = 0; i < tmpSize; i++) {
						try {
							StaticValues.whichNull12.remove(Integer.valueOf(curNumUsed[i]));
						} catch (Exception exd) {
							exd.printStackTrace();
							AlertDialogWin.showAlertDialog(this, "同屏去重异常2",
									"curNumUsed：" + exd.getMessage() + exd.toString(), "确定");
						}
					}
				}
			}
			// curImageNumUsed collects this screen's indices for the refill step above. It is
			// cleared at the top of every deal.
			curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			try {
				curImageNumUsed.put(curZhuangNum, true);
			} catch (Exception exe) {
				exe.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "同屏去重记录异常",
						"curZhuangNum：" + curZhuangNum + "\n" + exe.getMessage() + exe.toString(), "确定");
			}

			// The first free slot gets the number face, and its type is recorded as true.
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			case 1:
				drawImages(StaticValues.canvas1, StaticValues.paint1, StaticValues.imageButton1,
						StaticValues.bitmap1, StaticValues.bitmap13, StaticValues.drawable1, curZhuangNum, 8);
				imageType.put(1, tubiao);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2, StaticValues.paint2, StaticValues.imageButton2,
						StaticValues.bitmap2, StaticValues.bitmap13, StaticValues.drawable2, curZhuangNum, 8);
				imageType.put(2, tubiao);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3, StaticValues.paint3, StaticValues.imageButton3,
						StaticValues.bitmap3, StaticValues.bitmap13, StaticValues.drawable3, curZhuangNum, 8);
				imageType.put(3, tubiao);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4, StaticValues.paint4, StaticValues.imageButton4,
						StaticValues.bitmap4, StaticValues.bitmap13, StaticValues.drawable4, curZhuangNum, 8);
				imageType.put(4, tubiao);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5, StaticValues.paint5, StaticValues.imageButton5,
						StaticValues.bitmap5, StaticValues.bitmap13, StaticValues.drawable5, curZhuangNum, 8);
				imageType.put(5, tubiao);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6, StaticValues.paint6, StaticValues.imageButton6,
						StaticValues.bitmap6, StaticValues.bitmap13, StaticValues.drawable6, curZhuangNum, 8);
				imageType.put(6, tubiao);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7, StaticValues.paint7, StaticValues.imageButton7,
						StaticValues.bitmap7, StaticValues.bitmap13, StaticValues.drawable7, curZhuangNum, 8);
				imageType.put(7, tubiao);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8, StaticValues.paint8, StaticValues.imageButton8,
						StaticValues.bitmap8, StaticValues.bitmap13, StaticValues.drawable8, curZhuangNum, 8);
				imageType.put(8, tubiao);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9, StaticValues.paint9, StaticValues.imageButton9,
						StaticValues.bitmap9, StaticValues.bitmap13, StaticValues.drawable9, curZhuangNum, 8);
				imageType.put(9, tubiao);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10, StaticValues.paint10, StaticValues.imageButton10,
						StaticValues.bitmap10, StaticValues.bitmap13, StaticValues.drawable10, curZhuangNum, 8);
				imageType.put(10, tubiao);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11, StaticValues.paint11, StaticValues.imageButton11,
						StaticValues.bitmap11, StaticValues.bitmap13, StaticValues.drawable11, curZhuangNum, 8);
				imageType.put(11, tubiao);
				imageNum.put(11, curZhuangNum);
				break;
			case 12:
				drawImages(StaticValues.canvas12, StaticValues.paint12, StaticValues.imageButton12,
						StaticValues.bitmap12, StaticValues.bitmap13, StaticValues.drawable12, curZhuangNum, 8);
				imageType.put(12, tubiao);
				imageNum.put(12, curZhuangNum);
				break;
			default:
				break;
			}

			// A second draw from the remaining free slots gets the name face for the same index,
			// with type false. The two slots of a pair therefore always differ.
			int curArrowNum = StaticValues.getRandomRest(StaticValues.whichNull11);

			switch (curArrowNum) {
			case 1:
				drawImages(StaticValues.canvas1, StaticValues.paint1, StaticValues.imageButton1,
						StaticValues.bitmap1, StaticValues.bitmap13, StaticValues.drawable1, curZhuangNum, 9);
				imageType.put(1, thexuhao);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2, StaticValues.paint2, StaticValues.imageButton2,
						StaticValues.bitmap2, StaticValues.bitmap13, StaticValues.drawable2, curZhuangNum, 9);
				imageType.put(2, thexuhao);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3, StaticValues.paint3, StaticValues.imageButton3,
						StaticValues.bitmap3, StaticValues.bitmap13, StaticValues.drawable3, curZhuangNum, 9);
				imageType.put(3, thexuhao);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4, StaticValues.paint4, StaticValues.imageButton4,
						StaticValues.bitmap4, StaticValues.bitmap13, StaticValues.drawable4, curZhuangNum, 9);
				imageType.put(4, thexuhao);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5, StaticValues.paint5, StaticValues.imageButton5,
						StaticValues.bitmap5, StaticValues.bitmap13, StaticValues.drawable5, curZhuangNum, 9);
				imageType.put(5, thexuhao);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6, StaticValues.paint6, StaticValues.imageButton6,
						StaticValues.bitmap6, StaticValues.bitmap13, StaticValues.drawable6, curZhuangNum, 9);
				imageType.put(6, thexuhao);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7, StaticValues.paint7, StaticValues.imageButton7,
						StaticValues.bitmap7, StaticValues.bitmap13, StaticValues.drawable7, curZhuangNum, 9);
				imageType.put(7, thexuhao);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8, StaticValues.paint8, StaticValues.imageButton8,
						StaticValues.bitmap8, StaticValues.bitmap13, StaticValues.drawable8, curZhuangNum, 9);
				imageType.put(8, thexuhao);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9, StaticValues.paint9, StaticValues.imageButton9,
						StaticValues.bitmap9, StaticValues.bitmap13, StaticValues.drawable9, curZhuangNum, 9);
				imageType.put(9, thexuhao);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10, StaticValues.paint10, StaticValues.imageButton10,
						StaticValues.bitmap10, StaticValues.bitmap13, StaticValues.drawable10, curZhuangNum,
						9);
				imageType.put(10, thexuhao);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11, StaticValues.paint11, StaticValues.imageButton11,
						StaticValues.bitmap11, StaticValues.bitmap13, StaticValues.drawable11, curZhuangNum,
						9);
				imageType.put(11, thexuhao);
				imageNum.put(11, curZhuangNum);
				break;
			case 12:
				drawImages(StaticValues.canvas12, StaticValues.paint12, StaticValues.imageButton12,
						StaticValues.bitmap12, StaticValues.bitmap13, StaticValues.drawable12, curZhuangNum,
						9);
				imageType.put(12, thexuhao);
				imageNum.put(12, curZhuangNum);
				break;
			}
		}

		// Makes all twelve buttons visible and clickable, undoing the hiding done by
		// updateWhichOne for the previous screen.
		restoreImageButtonClick();
	}

	/**
	 * Saves a passed run. It increases and stores the attempt count, appends the finish time and
	 * seconds to the score list, and replaces the stored best only when this run was strictly
	 * faster. For example, a stored best of 80 and a run of 75 store 75, while a run of 80 leaves
	 * it unchanged.
	 */
	private void putRecord() {
		curKaoshiCishu++;
		StaticValues.setParameterValue(this, "Ji36KaoshiCiShu", String.valueOf(curKaoshiCishu));
		StaticValues.addKaoshiCJ(this, "ji36KaoshiChengji", KaoshiFinishTime, curTestTime);
		if (curKaoshiZuihaoChenji > curTestTime) {
			curKaoshiZuihaoChenji = curTestTime;
			StaticValues.setParameterValue(this, "Ji36KaoshiZuiHaoChengJi", String.valueOf(curKaoshiZuihaoChenji));
		}
	}

	/**
	 * Disables taps on all twelve buttons without hiding them. It is used before the start toggle,
	 * after a failure and after a pass.
	 */
	private void refuseAllImageButtonClick() {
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
		StaticValues.imageButton12.setClickable(false);
	}

	/**
	 * Visibility is restored before clickability because updateWhichOne both hid and disabled
	 * matched buttons.
	 */
	private void restoreImageButtonClick() {
		StaticValues.imageButton1.setVisibility(View.VISIBLE);
		StaticValues.imageButton2.setVisibility(View.VISIBLE);
		StaticValues.imageButton3.setVisibility(View.VISIBLE);
		StaticValues.imageButton4.setVisibility(View.VISIBLE);
		StaticValues.imageButton5.setVisibility(View.VISIBLE);
		StaticValues.imageButton6.setVisibility(View.VISIBLE);
		StaticValues.imageButton7.setVisibility(View.VISIBLE);
		StaticValues.imageButton8.setVisibility(View.VISIBLE);
		StaticValues.imageButton9.setVisibility(View.VISIBLE);
		StaticValues.imageButton10.setVisibility(View.VISIBLE);
		StaticValues.imageButton11.setVisibility(View.VISIBLE);
		StaticValues.imageButton12.setVisibility(View.VISIBLE);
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
		StaticValues.imageButton12.setClickable(true);
	}

	/**
	 * Builds the pass picture on a window-sized bitmap. It draws a dimmed copy of the current
	 * window over black, writes the greeting, the pass line, the time, the finish moment and the
	 * save notice, then saves it as a PNG when a card is available and shows it on imageButton16.
	 */
	private void showandsaveTongGuanInfo() {
		StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);

		// The bitmap is cleared, then filled black, so the dimmed window copy drawn next sits on
		// solid black.
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// Toggling the drawing cache off and on, destroying it and rebuilding it makes
		// getDrawingCache return a fresh capture of the window at this moment.
		View localView16 = KaoShi36JiActivity.this.getWindow().getDecorView().getRootView();
		localView16.setDrawingCacheEnabled(false);
		localView16.setDrawingCacheEnabled(true);
		localView16.destroyDrawingCache();
		localView16.buildDrawingCache();
		StaticValues.canvas16.drawColor(Color.BLACK);

		// Alpha 80 of 255 draws the capture at about a third of its strength. The alpha is reset
		// to 255 so the text that follows is fully opaque.
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(localView16.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		localView16.destroyDrawingCache();

		// putRecord has already run by this point, so the stored best normally includes this run.
		// Taking the minimum still keeps the shown best no worse than the current time.
		int showBestTime = curKaoshiZuihaoChenji;
		if (curKaoshiZuihaoChenji > curTestTime)
			showBestTime = curTestTime;

		String congratulation = "恭喜[" + QQName + "]";
		// Registered users get the stored level text in front of QQName in the greeting.
		if (StaticValues.getParameterValue(this, "isRegistered").equals("true"))
			congratulation = "恭喜[" + StaticValues.getParameterValue(this, "levelRegistered") + QQName + "]";
		String strX0 = "本次成绩：" + curTestTime + "秒（最好成绩：" + showBestTime + "秒）";
		String strX1 = "考试完成时间：" + KaoshiFinishTime;
		String strX2 = "V3.5已经将成绩截图保存在：手机存储卡/memoapp.example/" + StaticValues.getTestScreenFileName(thisTestName);
		if (!StaticValues.withSDCard)
			strX2 = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";

		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// Row positions are fractions of getWinWidth. With getWinWidth 720, rowHeight is 94 and
		// the first three rows sit 108, 222 and 336 pixels plus the baseline from the top.
		float leaveRate = 0.2f;
		float rowHeightRate = 0.13157895f;
		int rowWidth = (int) (StaticValues.getWinHeight(this) * 0.8f);
		int rowHeight = (int) (StaticValues.getWinWidth(this) * rowHeightRate);
		int[] sizeText = StaticValues.getDrawTextSize(StaticValues.paint16, "这里至少需要十四个汉字的宽度", rowWidth, rowHeight);
		StaticValues.paint16.setTextSize(sizeText[0]);
		int baseLine = StaticValues.getTextBaselineHanZi(rowHeight, StaticValues.paint16, sizeText[2]);
		// Each row's offset adds one more gap of leaveRate times the row height plus one more full
		// row height than the row before, starting below a fixed 0.125 margin.
		int row0Height = baseLine + (int) (StaticValues.getWinWidth(this) * (0.125f + leaveRate * rowHeightRate));
		int row1Height = baseLine + (int) (StaticValues.getWinWidth(this) * (2 * leaveRate * rowHeightRate + rowHeightRate + 0.125f));
		int row2Height = baseLine + (int) (StaticValues.getWinWidth(this) * (3 * leaveRate * rowHeightRate + 2 * rowHeightRate + 0.125f));
		StaticValues.canvas16.drawText(congratulation, StaticValues.getWinHeight(this) / 2, row0Height, StaticValues.paint16);
		StaticValues.canvas16.drawText("36计考试通关成功！", StaticValues.getWinHeight(this) / 2, row1Height, StaticValues.paint16);

		// The later lines use a 0.125 row height and are sized to 80% of it. The finish-time line
		// sits at 0.625 of getWinWidth (450 pixels for 720).
		rowHeightRate = 0.125f;
		rowHeight = (int) (StaticValues.getWinWidth(this) * rowHeightRate);
		sizeText = StaticValues.getDrawTextSize(StaticValues.paint16, strX1, rowWidth, (int) (rowHeight * 0.8f));
		StaticValues.paint16.setTextSize(sizeText[0]);
		baseLine = StaticValues.getTextBaselineHanZi(rowHeight, StaticValues.paint16, sizeText[2]);
		StaticValues.canvas16.drawText(strX1, StaticValues.getWinHeight(this) / 2,
				baseLine + (int) (StaticValues.getWinWidth(this) * 0.625f), StaticValues.paint16);
		// The score line is drawn at row2Height but with the text size just set for strX1.
		StaticValues.canvas16.drawText(strX0, StaticValues.getWinHeight(this) / 2, row2Height, StaticValues.paint16);

		rowHeightRate = 0.125f;
		rowHeight = (int) (StaticValues.getWinWidth(this) * rowHeightRate);
		sizeText = StaticValues.getDrawTextSize(StaticValues.paint16, strX2, rowWidth, (int) (rowHeight * 0.8f));
		StaticValues.paint16.setTextSize(sizeText[0]);
		baseLine = StaticValues.getTextBaselineHanZi(rowHeight, StaticValues.paint16, sizeText[2]);
		StaticValues.canvas16.drawText(strX2, StaticValues.getWinHeight(this) / 2,
				baseLine + (int) (StaticValues.getWinWidth(this) * 0.75f), StaticValues.paint16);

		
		// Saving happens only when StaticValues.withSDCard is set. The picture goes through addGG
		// before being written at full PNG quality to dirName plus the test file name.
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String fileName = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File f1 = new File(fileName);
			if (!f1.exists()) {
				try {
					f1.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileName);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();

			} catch (Exception ex0) {
				ex0.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "保存文件出错：\n" + fileName + "\n", ex0.getMessage(), "确定");
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			AlertDialogWin.showAlertDialog(this, "截图出错：", "未截取到图片！", "确定");
		}
		
		// The display steps are wrapped on their own, so the picture is still shown even if saving
		// failed.
		try{
			StaticValues.drawable16 = new BitmapDrawable(getResources(), StaticValues.bitmap16);
		}catch(Exception ex){
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "new BitmapDrawable异常" + ex.getMessage() + ex.toString(),
					"确定");
		}
		
		try{
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
		}catch(Exception ex){
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "imageButton16.setImageDrawable异常" + ex.getMessage() + ex.toString(),
					"确定");
		}
	}

	/**
	 * Runs after a pass: shows the final time, saves the record, then builds the result picture.
	 * The order matters because the picture reads the best time that putRecord may just have
	 * lowered. Each step has its own try, so a failure in one does not skip the other.
	 */
	private void testGuoGuan() {
		StaticValues.textView2.setText(String.valueOf(curTestTime));
		try {
			putRecord();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "保存进度异常", ex.getMessage() + "\n" + ex.toString(), "确定");
		}
		try {
			showandsaveTongGuanInfo();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关信息异常！", "showandsaveTongGuanInfo：" + ex.getMessage() + ex.toString(), "确定");
		}
	}

	/**
	 * Starts or replaces a selection. imageType must already hold the tapped slot, which
	 * newImagesSetting guarantees; until the first deal the buttons are kept unclickable. The hint
	 * text says which kind is selected.
	 */
	private void the1stClick(int curReady) {
		clickBegin = true;
		// Unboxing the Boolean and Integer here needs the slot to be present in imageType and
		// imageNum.
		firstClickType = imageType.get(curReady);
		firstClickNum = imageNum.get(curReady);
		firstReady = curReady;
		if (imageType.get(curReady)) {
			StaticValues.textView5.setText("提示：已经选中的是序号");
			StaticValues.textView6.setText("提示：可另选序号更换");
		} else {
			StaticValues.textView5.setText("提示：已经选中的是计名");
			StaticValues.textView6.setText("提示：可另选计名更换");
		}
	}

	/**
	 * Completes a pair. A tap on the same kind, including the same button again, just moves the
	 * selection there. A tap on the other kind is judged by comparing the two stored indices.
	 */
	private void the2ndClick(int curReady) {
		secondClickType = imageType.get(curReady);

		// Two taps of one kind are never judged as a pair, so a player can change their mind
		// freely before choosing the other kind.
		if (secondClickType == firstClickType) {
			the1stClick(curReady);
		} else {
			clickBegin = false;
			secondReady = curReady;

			secondClickNum = imageNum.get(curReady);
			// Equal indices mean the number and the name belong together.
			if (secondClickNum == firstClickNum) {
				restNums--;
				// The clamp keeps the counter and its display from going below zero.
				if (restNums < 0)
					restNums = 0;
				StaticValues.textView4.setText(String.valueOf(restNums));

				dealRightClick();
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");

				// The last pair passes the test. Input and timer stop before the finish moment is
				// stamped and testGuoGuan saves and shows the result.
				if (restNums == 0) {
					// 恭喜完成。
					try {
						refuseAllImageButtonClick();
					} catch (Exception exa) {
						exa.printStackTrace();
						AlertDialogWin.showAlertDialog(this, "禁止ImageButtonClick异常！",
								exa.getMessage() + exa.toString(), "确定");
					}
					isLive=false;
					restTime.cancel();
					tongGuanLa = true;
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					testGuoGuan();
				}
			} else {
				// A mismatch ends the run at once. The dialog shows both indices 1-based, so
				// indices 4 and 9 appear as "5——>10".
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				refuseAllImageButtonClick();
				restTime.cancel();
				isLive=false;
				failedTiShi("错误提示（" + (firstClickNum + 1) + "——>" + (secondClickNum + 1) + "）");
			}
		}
	}

	/**
	 * Hides one matched button and shows drawable0 on it. Slots outside 1..12 match no case and
	 * change nothing.
	 */
	private void updateWhichOne(int theBtn) {
		switch (theBtn) {
		case 1:
			StaticValues.imageButton1.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton1.setClickable(false);
			StaticValues.imageButton1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			StaticValues.imageButton2.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton2.setClickable(false);
			StaticValues.imageButton2.setVisibility(View.INVISIBLE);
			break;
		case 3:
			StaticValues.imageButton3.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton3.setClickable(false);
			StaticValues.imageButton3.setVisibility(View.INVISIBLE);
			break;
		case 4:
			StaticValues.imageButton4.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton4.setClickable(false);
			StaticValues.imageButton4.setVisibility(View.INVISIBLE);
			break;
		case 5:
			StaticValues.imageButton5.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton5.setClickable(false);
			StaticValues.imageButton5.setVisibility(View.INVISIBLE);
			break;
		case 6:
			StaticValues.imageButton6.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton6.setClickable(false);
			StaticValues.imageButton6.setVisibility(View.INVISIBLE);
			break;
		case 7:
			StaticValues.imageButton7.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton7.setClickable(false);
			StaticValues.imageButton7.setVisibility(View.INVISIBLE);
			break;
		case 8:
			StaticValues.imageButton8.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton8.setClickable(false);
			StaticValues.imageButton8.setVisibility(View.INVISIBLE);
			break;
		case 9:
			StaticValues.imageButton9.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton9.setClickable(false);
			StaticValues.imageButton9.setVisibility(View.INVISIBLE);
			break;
		case 10:
			StaticValues.imageButton10.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton10.setClickable(false);
			StaticValues.imageButton10.setVisibility(View.INVISIBLE);
			break;
		case 11:
			StaticValues.imageButton11.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton11.setClickable(false);
			StaticValues.imageButton11.setVisibility(View.INVISIBLE);
			break;
		case 12:
			StaticValues.imageButton12.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton12.setClickable(false);
			StaticValues.imageButton12.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Sets up the screen. It binds the views into StaticValues, sizes the grid from the window,
	 * builds the bitmaps and idle pictures, styles the labels and applies the no-limit option. It
	 * then wires the start toggle and the twelve button listeners, disables the buttons until the
	 * toggle starts a run, and loads the stored best time, attempt count and QQName.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi36_ji);

		// The views are kept in static StaticValues fields, which is how every other method here
		// reaches them.
		StaticValues.imageButton1 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin1);
		StaticValues.imageButton2 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin2);
		StaticValues.imageButton3 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin3);
		StaticValues.imageButton4 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin4);
		StaticValues.imageButton5 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin5);
		StaticValues.imageButton6 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin6);
		StaticValues.imageButton7 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin7);
		StaticValues.imageButton8 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin8);
		StaticValues.imageButton9 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin9);
		StaticValues.imageButton10 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin10);
		StaticValues.imageButton11 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin11);
		StaticValues.imageButton12 = (ImageButton) this.findViewById(R.id.kaoshi36jiWin12);
		StaticValues.textView1 = (TextView) this.findViewById(R.id.kaoshi36jiTimesTitle);
		StaticValues.textView2 = (TextView) this.findViewById(R.id.kaoshi36jiTimes);
		StaticValues.textView3 = (TextView) this.findViewById(R.id.kaoshi36jiRecordTitle);
		StaticValues.textView4 = (TextView) this.findViewById(R.id.kaoshi36jiRecord);
		StaticValues.toggleButton1 = (ToggleButton) this.findViewById(R.id.kaoshi36jiKaiGuan);
		StaticValues.textView5 = (TextView) this.findViewById(R.id.kaoshi36jiTiShi1);
		StaticValues.textView6 = (TextView) this.findViewById(R.id.kaoshi36jiTiShi2);
		StaticValues.textView7 = (TextView) this.findViewById(R.id.kaoshi36jiHistory);
		StaticValues.imageButton14 = (ImageButton) this.findViewById(R.id.kaoshi36jiBackGround);
		StaticValues.imageButton16 = (ImageButton) this.findViewById(R.id.kaoshi36jiTongGuan);

		// The pool is filled here so the first deal, triggered by the toggle, has indices to draw
		// from.
		try {
			initStaticHash();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始静态Hash异常！", ex.getMessage() + ex.toString(), "确定");
		}

		// The window height acts as the drawing width and the window width as the drawing height,
		// minus 200 and 20 pixels of margin.
		showWidth = StaticValues.getWinHeight(this) - 200;
		showHeight = StaticValues.getWinWidth(this) - 20;
		// A drawing area flatter than 3:4 lets three rows limit the cell size; otherwise four
		// columns do. With getWinHeight 1280 and getWinWidth 720, 668/1048 ≈ 0.64, so cells are
		// 668/3 = 222 pixels square.
		if ((showHeight - 32) * 1.0f / (showWidth - 32) < 0.75f) {
			picHeight = (showHeight - 32) / 3;
			picWidth = picHeight;
		} else {
			picWidth = (showWidth - 32) / 4;
			picHeight = picWidth;
		}
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;

		// 初始化hash和图示和Button
		try {
			// Must come after the cell size is set, since it creates bitmaps of that size.
			initImagesHash();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始ImageHash异常！", ex.getMessage() + ex.toString(), "确定");
		}
		try {
			clearAllImageViews();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始ImageButton异常！", ex.getMessage() + ex.toString(), "确定");
		}

		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView3.setGravity(Gravity.CENTER);
		StaticValues.textView4.setGravity(Gravity.CENTER);
		StaticValues.textView7.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView3.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView4.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView7.setTextColor(Color.rgb(25, 25, 112));

		StaticValues.textView2.setText(String.valueOf(String.valueOf(thisKaoshiTime)));
		StaticValues.textView4.setText(String.valueOf(restNums));

		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.textView4.setTextSize(20);
		StaticValues.textView5.setTextSize(10);
		StaticValues.textView6.setTextSize(10);
		StaticValues.textView7.setTextSize(20);

		// Without a limit the first label is changed and the display starts at 0. The timer is
		// rebuilt with the larger limit so onFinish comes only after 999999 seconds.
		if (StaticValues.cancelTimeLimit) {
			StaticValues.textView1.setText("使用时间");
			StaticValues.textView2.setText("0");
			thisKaoshiTime = 999999;
			restTime = new MyCount(thisKaoshiTime * 1000, 100);
		}

		// Checking the toggle starts a run: buttons enabled, timer started, first screen dealt.
		// Unchecking stops the timer and returns to KaoShiActivity.
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StaticValues.toggleButton1.isChecked()) {
					restoreImageButtonClick();
					restTime.start();

					try {
						newImagesSetting();
					} catch (Exception ex) {
						ex.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShi36JiActivity.this, "Debug：第一屏",
								ex.getMessage() + ex.toString(), "确定");
					}
				} else {
					// Input is disabled and the timer cancelled before leaving, so no tick or
					// onFinish acts on a closing screen.
					refuseAllImageButtonClick();
					restTime.cancel();
					Intent intent = new Intent(KaoShi36JiActivity.this, KaoShiActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// Each button passes its fixed slot number, which is the key used in imageType and
		// imageNum.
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
				curClick(10);
			}
		});

		StaticValues.imageButton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				curClick(11);
			}
		});

		StaticValues.imageButton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				curClick(12);
			}
		});

		// Buttons stay disabled until the toggle is checked. This keeps taps away from imageType
		// before the first deal fills it.
		try {
			refuseAllImageButtonClick();
		} catch (Exception exa) {
			exa.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "禁止ImageButtonClick异常！", exa.getMessage() + exa.toString(), "确定");
		}

		// An empty stored value leaves the field default in place. A non-numeric value throws
		// NumberFormatException, which skips the remaining loads in this block.
		try {
			String keyeme = StaticValues.getParameterValue(this, "Ji36KaoshiZuiHaoChengJi");
			if (!keyeme.equals("")) {
				curKaoshiZuihaoChenji = Integer.parseInt(keyeme);
			}

			keyeme = StaticValues.getParameterValue(this, "Ji36KaoshiCiShu");
			if (!keyeme.equals("")) {
				curKaoshiCishu = Integer.parseInt(keyeme);
			}
			keyeme = StaticValues.getParameterValue(this, "QQName");
			if (!keyeme.equals("")) {
				QQName = keyeme;
			}
		} catch (NumberFormatException e) {
			// Only NumberFormatException is caught, so the defaults stay for whatever was not
			// loaded yet.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi36_ji, menu);
		return true;
	}
	
	/**
	 * Back runs finishRun, which stops the timer, clears bitmaps and opens KaoShiActivity. The
	 * event is still passed on to the default handling afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One menu item saves a screenshot through StaticValues.getCurScreen and another opens the
	 * settings screen. Every item, known or not, is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			Intent intent = new Intent(this, SysSettingActivity.class);
			startActivity(intent);
			break;
		default:
		}
		return true;
	}
	
	/**
	 * Countdown that drives both the elapsed-time display and the timeout. It ticks every 100 ms,
	 * sends a redraw message each tick, and recomputes elapsed seconds every tenth tick.
	 */
	public class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            表示以毫秒为单位 倒计时的总数
		 * @param countDownInterval
		 *            表示 间隔 多少毫秒 调用一次 onTick 方法
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Number of ticks since this instance was created. It is not reset by cancel and start, so
		 * the once-a-second update may fall on a different tick after a restart.
		 */
		int aInt = 0;

		/**
		 * The limit ran out, so the failure dialog is shown. Cancelling the timer first, as
		 * finishRun and every pass or failure path do, prevents this.
		 */
		@Override
		public void onFinish() {
			failedTiShi("时间超时，挑战失败！");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerKaoShi36Ji.obtainMessage();
			aInt++;
			msg.arg1 = aInt;
			handlerKaoShi36Ji.sendMessage(msg);
			// Every tenth 100 ms tick is about one second.
			if (aInt % 10 == 0) {
				int leftTime = (int) (millisUntilFinished / 1000);
				// Elapsed seconds are the limit minus whole seconds left. With a limit of 99999
				// and 99,987,400 ms left, leftTime is 99987 and curTestTime is 12.
				curTestTime = thisKaoshiTime - leftTime;
				StaticValues.textView2.setText(String.valueOf(curTestTime));
			}
		}
	}

}
