/*
 * Runs a timed pairing test on a grid of twelve image buttons. Each screen puts six numbers from a
 * pool of 0 to 33 on the grid twice, once drawn in each of two display types chosen by
 * getNextType. Clicks go through curClick, the1stClick and the2ndClick. A correct pair hides both
 * buttons and lowers restNums, and six correct pairs trigger newImagesSetting to draw a fresh
 * screen. A wrong pair or the MyCount timeout ends the run with a dialog. The widgets, bitmaps,
 * canvases and random pools all live in static StaticValues fields, so onCreate must bind the
 * views and build the bitmaps before any drawing or clicking happens.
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
 * Keeps the per-run game state in instance fields and shares widgets and bitmaps through
 * StaticValues, so only one such screen can drive those statics at a time.
 */
@SuppressLint("HandlerLeak") public class KaoShi34ShengActivity extends Activity {
	/**
	 * Gates the repaint requests in the handler, and is cleared whenever the run stops on success,
	 * failure or leaving.
	 */
	boolean isLive = true;
	int showWidth = 200;
	int showHeight = 200;
	int picWidth = 0;
	int picHeight = 0;
	int bitmapWidth = 0;
	int bitmapHeight = 0;
	/**
	 * Maps slot 1..12 to true when the slot was drawn with peiduiXiang1 and false when drawn with
	 * peiduiXiang2; a valid pair always has one of each.
	 */
	Hashtable<Integer, Boolean> imageType = null;
	/**
	 * Maps slot 1..12 to the pool number drawn there; both slots of a pair hold the same number.
	 */
	Hashtable<Integer, Integer> imageNum = null;
	/**
	 * Records the numbers already placed on the current screen, so a refilled pool does not repeat
	 * them; newImagesSetting clears it for each new screen.
	 */
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	/**
	 * The first and second selection's number and type, compared in the2ndClick to decide whether
	 * a pair is correct.
	 */
	int firstClickNum = 0;
	boolean firstClickType = true;
	int secondClickNum = 0;
	boolean secondClickType = true;
	/**
	 * True between a first click and the second click that completes or replaces it.
	 */
	boolean clickBegin = false;
	/**
	 * Slots (1..12) of the pending pair; 0 means none, and dealRightClick ignores any value
	 * outside 1..12.
	 */
	int firstReady = 0;
	int secondReady = 0;
	/**
	 * Pairs still to solve; it starts at 100 and drops by one per correct pair, and it also picks
	 * the display types in getNextType.
	 */
	int restNums = 100;
	/**
	 * Correct pairs on the current screen; at 6, all twelve slots are cleared and a new screen is
	 * drawn.
	 */
	int finishTimes = 0;
	
	String kaoshiCiShu = "kaoshi341";
	String kaoshiChenJi = "kaoshi342";
	String kaoshiZuiHaoChenJi = "kaoshi343";
	String kaoshiDatetime = "kaoshi344";
	String kaoshiFileName = StaticValues.kaoshiFileName;
	int curKaoshiCishu = 0;
	/**
	 * Best time in seconds. It starts at 999 so the first finish under 999 seconds becomes the
	 * best, and onCreate replaces it with the stored value when one exists.
	 */
	int curKaoshiZuihaoChenji = 999;
	
	/**
	 * Elapsed seconds, updated by MyCount about once a second and saved by putRecord on success.
	 */
	int curTestTime = 0;
	String QQName = "上海-小明";
	String thisTestName = "Test34Sheng";
	
	/**
	 * Display-type codes for the two halves of each pair, passed to drawImages as curType and to
	 * StaticValues.getType for hints; getNextType overwrites them before each screen.
	 */
	int peiduiXiang1 = 6;
	int peiduiXiang2 = 7;

	boolean tongGuanLa = false;
	/**
	 * Time limit in seconds. 99999 * 1000 = 99,999,000 ms fits in an int; the no-limit value
	 * 999999 gives 999,999,000, which still fits.
	 */
	int thisKaoshiTime = 99999;
	/**
	 * Built here with the default limit; onCreate replaces it only when
	 * StaticValues.cancelTimeLimit is set, before any start call.
	 */
	MyCount restTime = new MyCount(thisKaoshiTime * 1000, 100);
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE); 
	String KaoshiFinishTime = "";
	
	/**
	 * Receives one message per timer tick and repaints the whole window while the run is live.
	 */
	Handler handlerKaoShi34Sheng = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				getWindow().getDecorView().getRootView().invalidate();
			} 
		}
	};
	
	/**
	 * Picks the two display types from how many pairs remain, so the pairing changes as the test
	 * goes on. For example, restNums 100 gives 5/7, 80 gives 5/6, 70 gives 6/7, 50 gives 4/5, 20
	 * gives 4/6 and 10 gives 4/7. It is only consulted when a new screen is drawn, so a screen
	 * keeps its types until all six pairs on it are solved.
	 */
	public void getNextType() {
		
		if (restNums > 88) {
			peiduiXiang1 = 5;
			peiduiXiang2 = 7;
			return;
		} else if (restNums > 76) {
			peiduiXiang1 = 5;
			peiduiXiang2 = 6;
			return;
		} else if (restNums > 64) {
			peiduiXiang1 = 6;
			peiduiXiang2 = 7;
			return;
		} else if (restNums > 34) {
			peiduiXiang1 = 4;
			peiduiXiang2 = 5;
			return;
		} else if (restNums > 18) {
			peiduiXiang1 = 4;
			peiduiXiang2 = 6;
			return;
		} else {
			peiduiXiang1 = 4;
			peiduiXiang2 = 7;
			return;
		}		
	}
	
	/**
	 * Builds the idle face of the grid before the test starts. It renders two tile bitmaps at the
	 * tile size, shows one on six random slots and the other on the remaining six, and scales the
	 * background resource to the window into imageButton14. bitmapWidth and bitmapHeight must
	 * already be set by onCreate, because a zero size makes Bitmap.createBitmap throw.
	 */
	private void clearAllImageViews() {
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		int[] txSize = StaticValues.getDrawTextSize(StaticValues.paint0,
				"memo-app.example", (int) (bitmapWidth * 0.9),
				(int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(txSize[0]);
		StaticValues.canvas0.drawText("memo-app.example", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0,
						txSize[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(),
				StaticValues.bitmap0);
		// Fills whichNull13 with slot keys 1..12; both loops below drain it by random picks.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);
		// Takes random slots until six remain, giving those six the first tile; each getRandomRest
		// call has to take its key out of the table, or this loop could not end.
		while (StaticValues.whichNull13.size() > 6) {
			// ********* 清零(1/4)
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
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);
		int[] txSize2 = StaticValues.getDrawTextSize(StaticValues.paint13,
				"记忆吧", (int) (bitmapWidth * 0.8),
				(int) (bitmapHeight * 0.8));
		StaticValues.paint13.setTextSize(txSize2[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13,
						txSize2[2]), StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(),
				StaticValues.bitmap13);
		// Gives every slot still left in whichNull13, exactly six after the first loop, the second
		// tile.
		while (StaticValues.whichNull13.size() > 0) {
			// ********* 清零(1/4)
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
		// 背景图画
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this),
				StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(),
				R.drawable.background43);
		int bWidth = StaticValues.bitmap15.getWidth();
		int bHeight = StaticValues.bitmap15.getHeight();
		Matrix matrix = new Matrix();
		// Scales the background horizontally by getWinHeight / image width and vertically by
		// getWinWidth / image height, matching the bitmap14 size above; for example, a 640x360
		// image on a 1280-by-720 target scales by 2.0 on both axes.
		matrix.postScale((float)StaticValues.getWinHeight(this) * 1.0f / (float)(bWidth * 1.0f), (float)StaticValues.getWinWidth(this) * 1.f / (float)(bHeight * 1.0f));
		// Each step is wrapped separately, so a failure in one only shows an alert and the later
		// steps still run.
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成背景异常",
					"canvas14.drawBitmap异常"+ err.getMessage() + err.toString(),
					"确定");
		}
		try {
			StaticValues.drawable14 = new BitmapDrawable(getResources(),
					StaticValues.bitmap14);
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成背景异常",
					"new BitmapDrawable异常"+ err.getMessage() + err.toString(),
					"确定");
		}
		try {
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成背景异常",
					"imageButton14.setImageDrawable异常"+ err.getMessage() + err.toString(),
					"确定");
		}
	}
	
	/**
	 * Refills the number pool with keys 0 to 33. newImagesSetting draws from it until it is empty
	 * and then calls this again, so numbers come without repeats across screens until all 34 are
	 * used.
	 */
	private void initStaticHash() {
		// *************************** whichNull12
		StaticValues.initHashtable(0, 33, StaticValues.whichNull12);
				
	}


	/**
	 * Repaints one tile bitmap for a number and a display-type code, then hands it to the button
	 * through a new BitmapDrawable. Code 2 draws a scaled picture, codes 1, 4, 8 and 10 draw
	 * digits, and the other codes draw text looked up in a StaticValues array. canvas must be the
	 * one made over bitmap, as set up in initImagesHash, or the drawing never reaches the button.
	 */
	private void drawImages(Canvas canvas, Paint paint, ImageButton imageButton, Bitmap bitmap, Bitmap spiderBitmap, Drawable drawable, int curZhuangNum, int curType) {
		canvas.drawColor(Color.rgb(220, 234, 192));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		
		String inputStr = "";
		String str1 = "";
		String str2 = "";
		
		// Type 2 decodes the picture at that index in ImageResource.images110Arr and stretches it
		// to fill the tile, without keeping the aspect ratio.
		if (curType == 2) {
			// 画面
			Bitmap curBitmapE = BitmapFactory.decodeResource(getResources(),ImageResource.images110Arr[curZhuangNum]);
			StaticValues.runningImageWidth = curBitmapE.getWidth();
			StaticValues.runningImageHeight = curBitmapE.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale((bitmapWidth * 1.f)/( StaticValues.runningImageWidth * 1.f), (bitmapHeight * 1.f)/( StaticValues.runningImageHeight * 1.f));
			canvas.drawBitmap(curBitmapE, matrix, paint);						
		} else if (curType == 1) {
			// Type 1 shows the raw index; for indexes of 100 and up the hundreds are replaced by a
			// leading zero, so 105 shows as "05", while 33 shows as "33".
			String str = String.valueOf(curZhuangNum);
			if (curZhuangNum + 1 >= 100) {
				str = String.valueOf(curZhuangNum - 100);
				str = "0" + str;
			}
			
			int[] txSize = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f),(int) (bitmapHeight * 0.7f));
			paint.setTextSize(txSize[0]);
			canvas.drawText(str, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint,
					txSize[2]), paint);
						
		} else if (curType == 4 || curType == 8 || curType == 10) {
			// These types show the index plus one, so pool number 0 shows as "1" and 33 as "34".
			String str = String.valueOf(curZhuangNum + 1);
			int[] txSize;
			// Below 100 the font is sized for a two-digit sample, so one- and two-digit labels
			// share one size; longer labels are sized from the label itself to fit 70% of the
			// tile.
			if (curZhuangNum < 100) {				
				txSize = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f),(int) (bitmapHeight * 0.7f));
			} else {
				txSize = StaticValues.getDrawTextSize(paint, str, (int) (bitmapWidth * 0.7f),(int) (bitmapHeight * 0.7f));
			}			
			paint.setTextSize(txSize[0]);
			canvas.drawText(str, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint,
					txSize[2]), paint);						
		} else {
			// Text types look up inputStr by index; for any other code inputStr stays empty and is
			// drawn as one blank line.
			int[] txSize;
			if (curType == 3) {
				inputStr = StaticValues.imageNameArr[curZhuangNum];
			} else if (curType == 5) {
				inputStr = StaticValues.sheng34MingArr[curZhuangNum];
			} else if (curType == 6) {
				inputStr = StaticValues.sheng34ShengHuiArr[curZhuangNum];
			} else if (curType == 7) {
				inputStr = StaticValues.sheng34JianChenArr[curZhuangNum];
			} else if (curType == 9) {
				inputStr = StaticValues.ji36Arr[curZhuangNum];
			} else if (curType == 11) {
				inputStr = StaticValues.sanZiJingArr[curZhuangNum];
			}

			// Up to two characters are sized by a two-character sample at 80% of the tile and
			// exactly three by a three-character sample at 90%. Four or more are split into two
			// lines, each sized to fit half the tile height.
			if (inputStr.length() < 3) {
				txSize = StaticValues.getDrawTextSize(paint, "两位", (int) (bitmapWidth * 0.8f), (int) (bitmapHeight * 0.8f));		
			} else if (inputStr.length() == 3) {
				txSize = StaticValues.getDrawTextSize(paint, "三位长", (int) (bitmapWidth * 0.9f), (int) (bitmapHeight * 0.9f));		
			} else {
				// The split puts the shorter half first: a five-character string gives two
				// characters on top and three below, and the font is fitted to the lower, longer
				// half.
				int hanzishu = inputStr.length();
				str1 = inputStr.substring(0, hanzishu / 2);
				str2 = inputStr.substring(hanzishu / 2);
				txSize = StaticValues.getDrawTextSize(paint, str2, (int) (bitmapWidth * 0.8f), (int) (bitmapHeight / 2 * 0.8f));
			}			
			paint.setTextSize(txSize[0]);
			if (inputStr.length() < 4) {
				canvas.drawText(inputStr, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight, paint,
						txSize[2]), paint);								
			} else {
				// Each line gets a baseline computed for a half-height box, and the second is
				// shifted down by half the tile.
				canvas.drawText(str1, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint,
						txSize[2]), paint);		
				canvas.drawText(str2, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint,
						txSize[2]) + bitmapHeight / 2, paint);											
			}
		}
		// The button gets a new drawable over the same bitmap after every repaint.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}
	
	/**
	 * Creates the three per-screen tables and twelve tile bitmaps with their drawables and
	 * canvases, all at the tile size computed in onCreate. It must run after that size is set and
	 * before newImagesSetting, which reuses these bitmaps for every screen instead of allocating
	 * new ones.
	 */
	private void initImagesHash() {
		imageType = new Hashtable<Integer, Boolean>();
		imageNum = new Hashtable<Integer, Integer>();
		curImageNumUsed = new Hashtable<Integer, Boolean>();
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		// *********************************** bitmap
		StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		// Each drawableN wraps bitmapN.
		StaticValues.drawable1 = new BitmapDrawable(getResources(),
				StaticValues.bitmap1);

		StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable2 = new BitmapDrawable(getResources(),
				StaticValues.bitmap2);

		StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable3 = new BitmapDrawable(getResources(),
				StaticValues.bitmap3);
		
		StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable4 = new BitmapDrawable(getResources(),
				StaticValues.bitmap4);
		
		StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable5 = new BitmapDrawable(getResources(),
				StaticValues.bitmap5);
		
		StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable6 = new BitmapDrawable(getResources(),
				StaticValues.bitmap6);
		
		StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable7 = new BitmapDrawable(getResources(),
				StaticValues.bitmap7);
		
		StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable8 = new BitmapDrawable(getResources(),
				StaticValues.bitmap8);
		
		StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable9 = new BitmapDrawable(getResources(),
				StaticValues.bitmap9);
		
		StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable10 = new BitmapDrawable(getResources(),
				StaticValues.bitmap10);
		
		StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable11 = new BitmapDrawable(getResources(),
				StaticValues.bitmap11);
		
		StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.drawable12 = new BitmapDrawable(getResources(),
				StaticValues.bitmap12);

		// *********************************** paint
		StaticValues.paint1 = new Paint();
		// Each canvas writes straight into its bitmap, which is how drawImages reaches the
		// matching slot.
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
	 * Deals a new screen of six pairs. It fixes the two display types for the screen, refills the
	 * slot table 1..12, and on each round draws one unused number from the pool. That number goes
	 * on one random free slot in the first type (imageType true) and on another in the second type
	 * (false). Six rounds empty the twelve slots, and all buttons are then shown and made
	 * clickable again.
	 */
	private void newImagesSetting() {
		getNextType();
		int nextType1 = peiduiXiang1;
		int nextType2 = peiduiXiang2;
		// whichNull11 holds the free slots of this screen; each round removes two of them.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull11);
		imageType.clear();
		imageNum.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "清理curImageNumUsed异常",
					"curImageNumUsed："+ err.getMessage() + err.toString(),
					"确定");
		}


		// Runs exactly six rounds because each round takes two of the twelve slots.
		while (StaticValues.whichNull11.size() > 0) {
			// When the pool of 34 numbers runs out partway through a screen, it is refilled, and
			// numbers already on this screen are removed from it. That way, for example, the same
			// number cannot show up as two separate pairs on one screen.
			if (StaticValues.whichNull12.isEmpty()) {
				try {
					initStaticHash();
				} catch (Exception err) {
					err.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "重新初始Hash异常",
							"whichNull12："+ err.getMessage() + err.toString(),
							"确定");
				}

				// A partial screen can exist here only if earlier rounds have run, so the list of
				// used numbers is never empty after the first round.
				if (!curImageNumUsed.isEmpty()) {
					int curNumUsedCount = 0;
					Integer[] curNumUsedArr = null;
					try {
						curNumUsedCount = curImageNumUsed.keySet().size();
						curNumUsedArr = curImageNumUsed.keySet().toArray(
								new Integer[curNumUsedCount]);
					} catch (Exception err) {
						err.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "同屏去重异常1",
								"curNumUsed："+ err.getMessage() + err.toString(),
								"确定");
					}

					for (int i = 0; i < curNumUsedCount; i++) {
						try {
							StaticValues.whichNull12.remove(curNumUsedArr[i]);
						} catch (Exception err) {
							err.printStackTrace();
							AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "同屏去重异常2",
									"curNumUsed："+ err.getMessage() + err.toString(),
									"确定");
						}
					}
				}
			}
			// Removes a random number from the pool; the same value is used for both slots of this
			// round's pair.
			int curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			try {
				curImageNumUsed.put(curZhuangNum, true);
			} catch (Exception err) {
				err.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "同屏去重记录异常",
						"curZhuangNum："+ curZhuangNum + "\n" +err.getMessage() + err.toString(),
						"确定");
			}

			// ************ type 1
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			// The first slot of the pair gets the first display type and is marked true in
			// imageType.
			case 1:
				drawImages(StaticValues.canvas1, StaticValues.paint1,
						StaticValues.imageButton1, StaticValues.bitmap1, StaticValues.bitmap13, StaticValues.drawable1,
						curZhuangNum, nextType1);
				imageType.put(1, true);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2, StaticValues.paint2,
						StaticValues.imageButton2, StaticValues.bitmap2, StaticValues.bitmap13, StaticValues.drawable2,
						curZhuangNum, nextType1);
				imageType.put(2, true);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3, StaticValues.paint3,
						StaticValues.imageButton3, StaticValues.bitmap3, StaticValues.bitmap13, StaticValues.drawable3,
						curZhuangNum, nextType1);
				imageType.put(3, true);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4, StaticValues.paint4,
						StaticValues.imageButton4, StaticValues.bitmap4, StaticValues.bitmap13, StaticValues.drawable4,
						curZhuangNum, nextType1);
				imageType.put(4, true);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5, StaticValues.paint5,
						StaticValues.imageButton5, StaticValues.bitmap5, StaticValues.bitmap13, StaticValues.drawable5,
						curZhuangNum, nextType1);
				imageType.put(5, true);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6, StaticValues.paint6,
						StaticValues.imageButton6, StaticValues.bitmap6, StaticValues.bitmap13, StaticValues.drawable6,
						curZhuangNum, nextType1);
				imageType.put(6, true);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7, StaticValues.paint7,
						StaticValues.imageButton7, StaticValues.bitmap7, StaticValues.bitmap13, StaticValues.drawable7,
						curZhuangNum, nextType1);
				imageType.put(7, true);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8, StaticValues.paint8,
						StaticValues.imageButton8, StaticValues.bitmap8, StaticValues.bitmap13, StaticValues.drawable8,
						curZhuangNum, nextType1);
				imageType.put(8, true);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9, StaticValues.paint9,
						StaticValues.imageButton9, StaticValues.bitmap9, StaticValues.bitmap13, StaticValues.drawable9,
						curZhuangNum, nextType1);
				imageType.put(9, true);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10, StaticValues.paint10,
						StaticValues.imageButton10, StaticValues.bitmap10, StaticValues.bitmap13, StaticValues.drawable10,
						curZhuangNum, nextType1);
				imageType.put(10, true);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11, StaticValues.paint11,
						StaticValues.imageButton11, StaticValues.bitmap11, StaticValues.bitmap13, StaticValues.drawable11,
						curZhuangNum, nextType1);
				imageType.put(11, true);
				imageNum.put(11, curZhuangNum);
				break;
			case 12:
				drawImages(StaticValues.canvas12, StaticValues.paint12,
						StaticValues.imageButton12, StaticValues.bitmap12, StaticValues.bitmap13, StaticValues.drawable12,
						curZhuangNum, nextType1);
				imageType.put(12, true);
				imageNum.put(12, curZhuangNum);
				break;
			}

			// ************ type 2
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			// The second slot gets the second display type and is marked false, so the two halves
			// of a pair always differ in type.
			case 1:
				drawImages(StaticValues.canvas1, StaticValues.paint1,
						StaticValues.imageButton1, StaticValues.bitmap1, StaticValues.bitmap13, StaticValues.drawable1,
						curZhuangNum, nextType2);
				imageType.put(1, false);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2, StaticValues.paint2,
						StaticValues.imageButton2, StaticValues.bitmap2, StaticValues.bitmap13, StaticValues.drawable2,
						curZhuangNum, nextType2);
				imageType.put(2, false);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3, StaticValues.paint3,
						StaticValues.imageButton3, StaticValues.bitmap3, StaticValues.bitmap13, StaticValues.drawable3,
						curZhuangNum, nextType2);
				imageType.put(3, false);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4, StaticValues.paint4,
						StaticValues.imageButton4, StaticValues.bitmap4, StaticValues.bitmap13, StaticValues.drawable4,
						curZhuangNum, nextType2);
				imageType.put(4, false);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5, StaticValues.paint5,
						StaticValues.imageButton5, StaticValues.bitmap5, StaticValues.bitmap13, StaticValues.drawable5,
						curZhuangNum, nextType2);
				imageType.put(5, false);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6, StaticValues.paint6,
						StaticValues.imageButton6, StaticValues.bitmap6, StaticValues.bitmap13, StaticValues.drawable6,
						curZhuangNum, nextType2);
				imageType.put(6, false);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7, StaticValues.paint7,
						StaticValues.imageButton7, StaticValues.bitmap7, StaticValues.bitmap13, StaticValues.drawable7,
						curZhuangNum, nextType2);
				imageType.put(7, false);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8, StaticValues.paint8,
						StaticValues.imageButton8, StaticValues.bitmap8, StaticValues.bitmap13, StaticValues.drawable8,
						curZhuangNum, nextType2);
				imageType.put(8, false);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9, StaticValues.paint9,
						StaticValues.imageButton9, StaticValues.bitmap9, StaticValues.bitmap13, StaticValues.drawable9,
						curZhuangNum, nextType2);
				imageType.put(9, false);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10, StaticValues.paint10,
						StaticValues.imageButton10, StaticValues.bitmap10, StaticValues.bitmap13, StaticValues.drawable10,
						curZhuangNum, nextType2);
				imageType.put(10, false);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11, StaticValues.paint11,
						StaticValues.imageButton11, StaticValues.bitmap11, StaticValues.bitmap13, StaticValues.drawable11,
						curZhuangNum, nextType2);
				imageType.put(11, false);
				imageNum.put(11, curZhuangNum);
				break;
			case 12:
				drawImages(StaticValues.canvas12, StaticValues.paint12,
						StaticValues.imageButton12, StaticValues.bitmap12, StaticValues.bitmap13, StaticValues.drawable12,
						curZhuangNum, nextType2);
				imageType.put(12, false);
				imageNum.put(12, curZhuangNum);
				break;
			}

		}
		// Makes all twelve buttons visible and clickable again, undoing updateWhichOne and any
		// earlier refusal.
		restoreImageButtonClick();

	}
	
	/**
	 * Completes a correct pair by blanking and hiding its two slots and clearing the pending
	 * selection. Once six pairs are done, a new screen is drawn and the counter starts over.
	 */
	private void dealRightClick() {
		// Any pending slot outside 1..12 means no complete pair is recorded, so nothing changes.
		if (firstReady < 1 || firstReady > 12 || secondReady < 1 || secondReady > 12) {
			return;
		}
		updateWhichOne(firstReady);
		updateWhichOne(secondReady);
		firstReady = 0;
		secondReady = 0;
		finishTimes++;
		// Six matches use up all twelve slots, so an empty grid triggers the next screen.
		if (finishTimes >= 6) {
			newImagesSetting();
			restoreImageButtonClick();
			finishTimes = 0;
		}
	}
	
	/**
	 * Shows the blank tile on the given slot, then makes it unclickable and invisible so it cannot
	 * be picked again on this screen. Values outside 1..12 are ignored.
	 */
	private void updateWhichOne(int errNum) {
		switch (errNum) {
		case 1: {
			StaticValues.imageButton1.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton1.setClickable(false);
			StaticValues.imageButton1.setVisibility(View.INVISIBLE);
			break;
		}
		case 2: {
			StaticValues.imageButton2.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton2.setClickable(false);
			StaticValues.imageButton2.setVisibility(View.INVISIBLE);
			break;
		}
		case 3: {
			StaticValues.imageButton3.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton3.setClickable(false);
			StaticValues.imageButton3.setVisibility(View.INVISIBLE);
			break;
		}
		case 4: {
			StaticValues.imageButton4.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton4.setClickable(false);
			StaticValues.imageButton4.setVisibility(View.INVISIBLE);
			break;
		}
		case 5: {
			StaticValues.imageButton5.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton5.setClickable(false);
			StaticValues.imageButton5.setVisibility(View.INVISIBLE);
			break;
		}
		case 6: {
			StaticValues.imageButton6.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton6.setClickable(false);
			StaticValues.imageButton6.setVisibility(View.INVISIBLE);
			break;
		}
		case 7: {
			StaticValues.imageButton7.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton7.setClickable(false);
			StaticValues.imageButton7.setVisibility(View.INVISIBLE);
			break;
		}
		case 8: {
			StaticValues.imageButton8.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton8.setClickable(false);
			StaticValues.imageButton8.setVisibility(View.INVISIBLE);
			break;
		}
		case 9: {
			StaticValues.imageButton9.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton9.setClickable(false);
			StaticValues.imageButton9.setVisibility(View.INVISIBLE);
			break;
		}
		case 10: {
			StaticValues.imageButton10.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton10.setClickable(false);
			StaticValues.imageButton10.setVisibility(View.INVISIBLE);
			break;
		}
		case 11: {
			StaticValues.imageButton11.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton11.setClickable(false);
			StaticValues.imageButton11.setVisibility(View.INVISIBLE);
			break;
		}
		case 12: {
			StaticValues.imageButton12.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton12.setClickable(false);
			StaticValues.imageButton12.setVisibility(View.INVISIBLE);
			break;
		}

		}

	}
	
	/**
	 * Turns off clicks on all twelve slots without hiding them; used before the start toggle, on
	 * failure and on success.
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
	 * Visibility is restored before clickability, so slots hidden by updateWhichOne come back in
	 * the right state for the next screen.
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
	 * Routes each slot click to the first or second step of a pair, depending on whether a
	 * selection is open.
	 */
	private void curClick(int curLocation) {
		if (clickBegin) {
			the2ndClick(curLocation);
		} else {
			the1stClick(curLocation);
		}
	}
	
	/**
	 * Opens a selection on the clicked slot, saving its type and number, and shows hints naming
	 * its display type from peiduiXiang1 or peiduiXiang2. It assumes newImagesSetting has filled
	 * imageType and imageNum for this slot; otherwise the lookup unboxes null and throws.
	 */
	private void the1stClick(int curLocation) {
		clickBegin = true;
		firstClickType = imageType.get(curLocation);
		firstClickNum = imageNum.get(curLocation);
		firstReady = curLocation;
		String hintType = "";
		if (imageType.get(curLocation)) {
			hintType = StaticValues.getType(peiduiXiang1);
		} else {
			hintType = StaticValues.getType(peiduiXiang2);
		}
		StaticValues.textView5.setText("提示：已经选中的是" + hintType);
		StaticValues.textView6.setText("提示：可另选" + hintType + "更换");
	}
	
	/**
	 * Handles the click after a selection is open. Another slot of the same type, or the same slot
	 * again, just replaces the selection. A slot of the other type closes it and checks whether
	 * both show the same number.
	 */
	private void the2ndClick(int curLocation) {
		
		secondClickType = imageType.get(curLocation);
		// Same type can never be a correct pair, since each pair holds one slot of each type, so
		// it is treated as a new first pick.
		if (secondClickType == firstClickType) {
			the1stClick(curLocation);
		} else {
			clickBegin = false;
			secondReady = curLocation;
			secondClickNum = imageNum.get(curLocation);
			
			// Equal numbers mean a correct pair.
			if (secondClickNum == firstClickNum) {
				restNums--;
				// The floor keeps the shown count at zero or above.
				if (restNums < 0) {
					restNums = 0;
				}
				StaticValues.textView4.setText(String.valueOf(restNums));
				dealRightClick();
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				// The last pair ends the test. Clicks are disabled and the timer is stopped, so
				// onFinish cannot fire later, and the finish time is taken before testGuoGuan
				// records and draws the result.
				if (restNums == 0) {
					
					try {
						refuseAllImageButtonClick();
					} catch (Exception err) {
						err.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "禁止ImageButtonClick异常！",
								err.getMessage() + err.toString(), "确定");
					}
					// 停止时间
					isLive = false;
					restTime.cancel();
					// 生成截图，保存
					tongGuanLa = true;
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					testGuoGuan();
					
				}
			} else {
				// Any mismatch ends the run at once; the timer is cancelled first so the timeout
				// dialog cannot appear on top of this one.
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				
				refuseAllImageButtonClick();
				//	停止时间
				restTime.cancel();
				isLive = false;
				
				// 提示错误
				String errInfo = "错误提示（" + (firstClickNum + 1) + "——>" + (secondClickNum + 1) + "）";
				// The message shows both numbers one-based, so pool numbers 4 and 9 appear as
				// "(5——>10)".
				failedTiShi(errInfo);
			}
		}
		
	}
	
	/**
	 * Restarts the whole test from a failed run. Counters, types and tables go back to their
	 * starting values, the pool is refilled, and the timer is restarted from its full length. A
	 * new first screen is then drawn. The best time and the finish count are not reset.
	 */
	private void continueAfterFailed() {
		isLive = true;

		firstClickNum = 0;
		secondClickNum = 0;
		clickBegin = false;
		firstReady = 0;
		secondReady = 0;
		restNums = 100;
		finishTimes = 0;
		curTestTime = 0;
		
		peiduiXiang1 = 6;
		peiduiXiang2 = 7;
		tongGuanLa = false;
		
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();

		// Refilling the pool here means the new run does not inherit the leftover numbers of the
		// failed one.
		initStaticHash();
		
		StaticValues.textView2.setText(String.valueOf(thisKaoshiTime));
		// In no-limit mode the field shows elapsed time, so it starts from 0 instead of the limit.
		if (StaticValues.cancelTimeLimit) {
			StaticValues.textView2.setText("0");
		}
		StaticValues.textView4.setText(String.valueOf(restNums));
		
		restoreImageButtonClick();

		// cancel before start makes a restart safe even if the timer is still counting.
		restTime.cancel();
		restTime.start();

		newImagesSetting();

	}
	
	/**
	 * Shows a dialog that cannot be dismissed by back or by touching outside, so the player must
	 * choose. "返回" leaves through finishRun and "继续" restarts through continueAfterFailed. The
	 * same dialog is used for wrong pairs and for the timeout.
	 */
	private void failedTiShi(String shiBaiInfo) {

		AlertDialog dialogShowFinishTime = new AlertDialog.Builder(this).setTitle("通关考试挑战失败！")
				.setMessage(shiBaiInfo).setPositiveButton("返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// finishRun also calls finish, opens KaoShiActivity, stops the timer and
						// drops the shared bitmaps.
						finish();
						finishRun();
					}

				}).setNegativeButton("继续", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						continueAfterFailed();

					}

				}).create();
		// Cancel flags are set after show, on the created dialog.
		dialogShowFinishTime.show();
		dialogShowFinishTime.setCancelable(false);
		dialogShowFinishTime.setCanceledOnTouchOutside(false);
	}

	/**
	 * Counts down the limit in 100 ms ticks. Every tick posts a repaint, and every tenth tick
	 * writes elapsed seconds to the timer label. Reaching zero is treated as failure.
	 */
	public class MyCount extends CountDownTimer {
		int tickCount = 0;
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			failedTiShi("时间超时，挑战失败！");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The message carries the tick count, but the handler only uses it as a trigger to
			// repaint.
			Message msg = handlerKaoShi34Sheng.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerKaoShi34Sheng.sendMessage(msg);
			
			// Every tenth tick, roughly once a second, elapsed time is the limit minus whole
			// seconds left. For example, with 99999 and 99,994,500 ms left, 99994 seconds remain,
			// so 5 is shown.
			if (tickCount % 10 == 0) {
				int millisec = (int) (millisUntilFinished / 1000);
				curTestTime = thisKaoshiTime - millisec;
				StaticValues.textView2.setText(String.valueOf(curTestTime));
			}
			
		}

	}
	
	/**
	 * Saves one finished run: the count is incremented and stored, the result is added to the
	 * history with its finish time, and the stored best is replaced only by a strictly lower time.
	 * KaoshiFinishTime and curTestTime must be set before the call.
	 */
	private void putRecord() {
		curKaoshiCishu++;
		StaticValues.setParameterValue(this, "Sheng34KaoshiCiShu", String.valueOf(curKaoshiCishu));

		StaticValues.addKaoshiCJ(this, "sheng34KaoshiChengji", KaoshiFinishTime, curTestTime);
		// Equal times do not rewrite the stored best.
		if (curKaoshiZuihaoChenji > curTestTime) {
			curKaoshiZuihaoChenji = curTestTime;
			StaticValues.setParameterValue(this, "Sheng34KaoshiZuiHaoChengJi", String.valueOf(curKaoshiZuihaoChenji));
		}

	}

	/**
	 * Finishes a successful run. The final elapsed time is shown, the record is saved, and then
	 * the result image is built. Each step has its own try block, so a save failure still shows
	 * the result.
	 */
	private void testGuoGuan() {
		StaticValues.textView2.setText(String.valueOf(curTestTime));
		
		try {
			putRecord();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "保存进度异常",
					err.getMessage() + "\n" + err.toString(), "确定");
		}
		
		try {
			showandsaveTongGuanInfo();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成通关信息异常！",
					"showandsaveTongGuanInfo：" + err.getMessage() + err.toString(), "确定");
		}
	}
	
	/**
	 * Builds the result image the same size as the background. The current window is drawn faintly
	 * over black, and the lines of text go on top. The image is saved as a PNG when a storage card
	 * is present, and is then shown in imageButton16. It must run before finishRun clears
	 * bitmap16.
	 */
	private void showandsaveTongGuanInfo() {
		StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this),
				Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		// Clears the new bitmap fully; the black fill below then covers it.
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 先获得当前的界面，然后再画新的界面
		View view = getWindow().getDecorView().getRootView();
		// Toggling and rebuilding the drawing cache makes the snapshot reflect the window as it is
		// now, not an older cached frame.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		// 准备画背景
		StaticValues.canvas16.drawColor(Color.BLACK);
		// Alpha 80 of 255 draws the snapshot about a third opaque over black, so the text stands
		// out; alpha is reset to full before the text is drawn.
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();
		// 文字信息
		int bestCC = curKaoshiZuihaoChenji;
		// This equals the stored best unless putRecord failed before updating it.
		if (curKaoshiZuihaoChenji > curTestTime) {
			bestCC = curTestTime;
		}
		String congratString = "恭喜[" + QQName + "]";
		// Registered users get the stored level text before the name in the greeting.
		if (StaticValues.getParameterValue(this, "isRegistered").equals("true")) {
			congratString = "恭喜[" + StaticValues.getParameterValue(this, "levelRegistered") + QQName + "]";
		}
		
		String sndInfo1 = "本次成绩：" + curTestTime + "秒（最好成绩：" + bestCC + "秒）";
		String sndInfo2 = "考试完成时间：" + KaoshiFinishTime;
		String sndInfo3 = "V3.5已经将成绩截图保存在：手机存储卡/memo-app.example/" + StaticValues.getTestScreenFileName(thisTestName);
		// Without a storage card the third line says no screenshot was saved.
		if (!StaticValues.withSDCard) {
			sndInfo3 = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}
		
		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// 行距为行高的 0.2 倍
		float lineGap = 0.13157895f * 0.2f;
		// The headline font is fitted to 80% of the image width and to 0.13157895 of getWinWidth,
		// using a fourteen-character sample, so every headline line shares one size.
		int fontWidth = (int)(StaticValues.getWinHeight(this) * 0.8f);
		int fontHeight = (int)(StaticValues.getWinWidth(this) * 0.13157895f);

		int[] txSize1 = StaticValues.getDrawTextSize(StaticValues.paint16, "这里至少需要十四个汉字的宽度", fontWidth, fontHeight);
		StaticValues.paint16.setTextSize(txSize1[0]);
		int hanZiBaseLine = StaticValues.getTextBaselineHanZi(fontHeight, StaticValues.paint16, txSize1[2]);
		
		// Line positions are fractions of getWinWidth plus the baseline offset. With lineGap at
		// about 0.0263, the lines fall near 0.151, 0.309 and 0.467 of it, each one row plus one
		// gap below the last.
		int y1 = hanZiBaseLine + (int) (StaticValues.getWinWidth(this) * (0.125f + lineGap));
		int y2 = hanZiBaseLine + (int) (StaticValues.getWinWidth(this) * (2.0f * lineGap + 0.13157895f + 0.125f));
		int y3 = hanZiBaseLine + (int) (StaticValues.getWinWidth(this) * (3.0f * lineGap + 2.0f * 0.13157895f + 0.125f));
		
		StaticValues.canvas16.drawText(congratString, (int) (StaticValues.getWinHeight(this)) / 2,
				y1, StaticValues.paint16);

		StaticValues.canvas16.drawText("34省考试通关成功！", (int) (StaticValues.getWinHeight(this)) / 2,
				y2, StaticValues.paint16);

		int fontWidth2 = (int)(StaticValues.getWinWidth(this) * 0.125f);
		// The date line is refitted to its own text, within 80% of an eighth of getWinWidth, and
		// placed at 0.625 of it.
		int[] txSize2 = StaticValues.getDrawTextSize(StaticValues.paint16, sndInfo2, (int) (fontWidth), (int) (fontWidth2 * 0.8f));
		StaticValues.paint16.setTextSize(txSize2[0]);
		int hanZiBaseLine2 = StaticValues.getTextBaselineHanZi(fontWidth2, StaticValues.paint16, txSize2[2]);
		StaticValues.canvas16.drawText(sndInfo2, (int) (StaticValues.getWinHeight(this)) / 2, hanZiBaseLine2 + (int) (StaticValues.getWinWidth(this) * 0.625f), StaticValues.paint16);

		// sndInfo1 is drawn after the size was changed for the date line, so it uses that smaller
		// size, at the third headline position.
		StaticValues.canvas16.drawText(sndInfo1, (int) (StaticValues.getWinHeight(this)) / 2, y3,
				StaticValues.paint16);

		int fontWidth3 = (int)(StaticValues.getWinWidth(this) * 0.125f);
		// The storage line is fitted to its own length the same way and placed at 0.75 of
		// getWinWidth.
		int[] txSize3 = StaticValues.getDrawTextSize(StaticValues.paint16, sndInfo3, (int) (fontWidth), (int) (fontWidth3 * 0.8f));
		StaticValues.paint16.setTextSize(txSize3[0]);
		int hanZiBaseLine3 = StaticValues.getTextBaselineHanZi(fontWidth3, StaticValues.paint16, txSize3[2]);
		StaticValues.canvas16.drawText(sndInfo3, (int) (StaticValues.getWinHeight(this)) / 2, hanZiBaseLine3 + (int) (StaticValues.getWinWidth(this) * 0.75f), StaticValues.paint16);

		// 保存全面
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			// addGG returns the bitmap that is saved and then shown.
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String bacthscreenShotName = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File bathscreenShotFile = new File(bacthscreenShotName);
			// Creating the file first is only tried when it is missing, and a failure there is
			// just printed; opening the stream below can still create it.
			if (!bathscreenShotFile.exists()) {
				try {
					bathscreenShotFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream out = null;
			try {
				// PNG output ignores the quality argument, since the format is lossless.
				out = new FileOutputStream(bacthscreenShotName);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception err) {
				err.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this,
						"保存文件出错：\n" + bacthscreenShotName + "\n", err.getMessage(),
						"确定");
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
			// Reached when no storage card is present, because bitmap16 was just created and is
			// not null here.
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this,
					"截图出错：", "未截取到图片！", "确定");

		}

		// 显示全面
		try {
			// Shown even when saving failed, so the result stays on screen.
			StaticValues.drawable16 = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成通关画面异常",
					"new BitmapDrawable异常"+ err.getMessage() + err.toString(),
					"确定");
		}
		try {
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "生成通关画面异常",
					"imageButton16.setImageDrawable异常"+ err.getMessage() + err.toString(),
					"确定");
		}
		
	}
	
	/**
	 * Leaves the test for KaoShiActivity: it stops repaints and the timer and drops the references
	 * to the tile and result bitmaps. drawImages and the click path must not run after this,
	 * because they dereference those bitmaps.
	 */
	private void finishRun() {
		isLive = false;
		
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
		Intent mvToZiLiao = new Intent(KaoShi34ShengActivity.this, KaoShiActivity.class);
		startActivity(mvToZiLiao);
		finish();
	}
	
	/**
	 * Binds the layout's views into StaticValues, fills the pool and computes the tile size. It
	 * then builds the tile bitmaps and idle grid, styles the labels, wires the start toggle and
	 * the twelve slot listeners, disables the slots and loads the stored best, count and name.
	 * Order matters: the tile size must exist before initImagesHash and clearAllImageViews, and
	 * those need the bound buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi34_sheng);

		// Slot numbers 1..12 here are the keys used by every switch and table in this class.
		StaticValues.imageButton1 = (ImageButton) findViewById(R.id.kaoshi34ShengWin1);
		StaticValues.imageButton2 = (ImageButton) findViewById(R.id.kaoshi34ShengWin2);
		StaticValues.imageButton3 = (ImageButton) findViewById(R.id.kaoshi34ShengWin3);
		StaticValues.imageButton4 = (ImageButton) findViewById(R.id.kaoshi34ShengWin4);
		StaticValues.imageButton5 = (ImageButton) findViewById(R.id.kaoshi34ShengWin5);
		StaticValues.imageButton6 = (ImageButton) findViewById(R.id.kaoshi34ShengWin6);
		StaticValues.imageButton7 = (ImageButton) findViewById(R.id.kaoshi34ShengWin7);
		StaticValues.imageButton8 = (ImageButton) findViewById(R.id.kaoshi34ShengWin8);
		StaticValues.imageButton9 = (ImageButton) findViewById(R.id.kaoshi34ShengWin9);
		StaticValues.imageButton10 = (ImageButton) findViewById(R.id.kaoshi34ShengWin10);
		StaticValues.imageButton11 = (ImageButton) findViewById(R.id.kaoshi34ShengWin11);
		StaticValues.imageButton12 = (ImageButton) findViewById(R.id.kaoshi34ShengWin12);
		
		StaticValues.textView1 = (TextView) findViewById(R.id.kaoshi34ShengTimesTitle);
		StaticValues.textView2 = (TextView) findViewById(R.id.kaoshi34ShengTimes);
		StaticValues.textView3 = (TextView) findViewById(R.id.kaoshi34ShengRecordTitle);
		StaticValues.textView4 = (TextView) findViewById(R.id.kaoshi34ShengRecord);
		StaticValues.toggleButton1 = (ToggleButton) findViewById(R.id.kaoshi34ShengKaiGuan);
		StaticValues.textView5 = (TextView) findViewById(R.id.kaoshi34ShengTiShi1);
		StaticValues.textView6 = (TextView) findViewById(R.id.kaoshi34ShengTiShi2);
		StaticValues.textView7 = (TextView) findViewById(R.id.kaoshi34ShengHistory);
		StaticValues.imageButton14 = (ImageButton) findViewById(R.id.kaoshi34ShengBackGround);

		StaticValues.imageButton16 = (ImageButton) findViewById(R.id.kaoshi34ShengTongGuan);
		
		// Filling the pool here lets the first newImagesSetting draw without triggering a refill.
		try {
			// *********************************** 初始化hash
			initStaticHash();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "初始静态Hash异常！",
					err.getMessage() + err.toString(), "确定");
		}
		
		// 计算图片尺寸：3行4列
		showWidth = StaticValues.getWinHeight(this) - 200;
		showHeight = StaticValues.getWinWidth(this) - 20;

		// Four columns and three rows with a 32 px margin. The tile is square, limited by height
		// when the area is wider than 4:3 and by width otherwise. For example, a 1280 by 720
		// window gives 1080 by 700, the ratio 668/1048 is about 0.64, so each tile is 668/3 = 222
		// px.
		if ((showHeight - 32) * 1.0f / (showWidth - 32) < 0.75f) {
			picHeight = (showHeight - 32) / 3;
			picWidth = picHeight;
		} else {
			picWidth = (showWidth - 32) / 4;
			picHeight = picWidth;
		}
		// Every tile bitmap uses this size, so the grid layout stays uniform.
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;

		try {
			initImagesHash();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "初始ImageHash异常！",
					err.getMessage() + err.toString(), "确定");
		}

		
		// After initImagesHash, because it needs the tile size and the bound buttons.
		try {
			clearAllImageViews();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "初始ImageButton异常！",
					err.getMessage() + err.toString(), "确定");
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

		StaticValues.textView2.setText(String.valueOf(thisKaoshiTime));

		StaticValues.textView4.setText(String.valueOf(restNums));

		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.textView4.setTextSize(20);

		StaticValues.textView5.setTextSize(10);
		StaticValues.textView6.setTextSize(10);
		StaticValues.textView7.setTextSize(20);
		
		// No-limit mode relabels the field as elapsed time and swaps in a longer timer before it
		// can be started.
		if (StaticValues.cancelTimeLimit) {
			StaticValues.textView1.setText("使用时间");
			StaticValues.textView2.setText("0");
			thisKaoshiTime = 999999;
			restTime = new MyCount(thisKaoshiTime * 1000, 100);
		}
		
		// Checking the toggle starts the run: slots are enabled, the timer starts, and the first
		// screen is dealt. Unchecking stops the timer and leaves for KaoShiActivity.
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StaticValues.toggleButton1.isChecked()) {
					restoreImageButtonClick();
					restTime.start();
					newImagesSetting();
				} else {
					refuseAllImageButtonClick();

					restTime.cancel();
					Intent mvToOthter = new Intent(KaoShi34ShengActivity.this, KaoShiActivity.class);
					startActivity(mvToOthter);
					finish();
				}
			}
		});
		
		// Each listener passes its fixed slot number, so the button-to-slot mapping must match the
		// ids bound above.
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
		
		// Slots stay unclickable until the toggle starts the run, because imageType and imageNum
		// are empty before the first screen.
		try {
			refuseAllImageButtonClick();
		} catch (Exception err) {
			err.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi34ShengActivity.this, "禁止ImageButtonClick异常！",
					err.getMessage() + err.toString(), "确定");
		}
		
		// An empty stored value keeps the default. A NumberFormatException in the best time or the
		// count skips the later reads, including the name.
		try {
			String zuiHaoCJ = StaticValues.getParameterValue(this, "Sheng34KaoshiZuiHaoChengJi");
			if (!zuiHaoCJ.equals("")) {
				curKaoshiZuihaoChenji = Integer.parseInt(zuiHaoCJ);
			}

			String ciShuStr = StaticValues.getParameterValue(this, "Sheng34KaoshiCiShu");
			if (!ciShuStr.equals("")) {
				curKaoshiCishu = Integer.parseInt(ciShuStr);
			}

			String registerQQName = StaticValues.getParameterValue(this, "QQName");
			if (!registerQQName.equals("")) {
				QQName = registerQQName;

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi34_sheng, menu);
		return true;
	}
	
	/**
	 * Back also goes through finishRun, which already finishes this activity before the default
	 * key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every item returns true, including unknown ids, so the menu event is always reported as
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.allSetting:
			Intent mvToOthter = new Intent(KaoShi34ShengActivity.this, SysSettingActivity.class);
			startActivity(mvToOthter);
			break;
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		default:
			break;
		}
		return true;
	}
}
