/*
 * Runs a timed pairing test on twelve image buttons in a 4-by-3 grid. Each screen shows six item
 * numbers twice, in two different drawn forms, and the player taps the matching cells. Checking
 * the toggle starts the countdown and calls newImagesSetting. Taps pass through curClick to
 * the1stClick and the2ndClick, and each correct pair goes to dealRightClick, which redraws the
 * grid after six pairs. A wrong pair or a timeout opens failedTiShi, while bringing restNums to
 * zero runs testGuoGuan, which saves the record and builds the result image. Views, bitmaps,
 * canvases and number pools are static StaticValues members; only game state lives in instance
 * fields.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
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
import android.widget.Button;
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
 * Lint's HandlerLeak warning is suppressed for handlerKaoShi110, an anonymous Handler subclass
 * that holds a reference to this activity. The timer posts to it every 100 ms, and isLive is what
 * stops its redraws once a run ends.
 */
@SuppressLint("HandlerLeak")
public class KaoShi110Activity extends Activity {
	
	/**
	 * Gates the redraw in handlerKaoShi110. It is cleared on a pass, on a wrong pair and in
	 * finishRun, and set again by continueAfterFailed.
	 */
	boolean isLive = true;
	/**
	 * Usable area in pixels. onCreate recomputes it from the window size minus fixed margins, so
	 * these defaults are overwritten before use.
	 */
	int showWidth = 200;
	int showHeight = 200;
	/**
	 * Side of one square grid cell as computed in onCreate; it is copied into bitmapWidth and
	 * bitmapHeight.
	 */
	int picWidth = 0;
	int picHeight = 0;
	
	/**
	 * Size of every cell bitmap. It must be set before initImagesHash and clearAllImageViews run,
	 * since both create bitmaps of this size and Bitmap.createBitmap rejects a zero size.
	 */
	int bitmapWidth = 0;
	int bitmapHeight = 0;
	
	/**
	 * For each cell 1..12 of the current screen: true when the cell shows its number in the
	 * peiduiXiang1 form, false for the peiduiXiang2 form. the2ndClick only judges a pair with one
	 * cell of each kind.
	 */
	Hashtable<Integer, Boolean> imageType = null;
	/**
	 * For each cell 1..12, the item number drawn there; on a screen, every number appears in
	 * exactly two cells.
	 */
	Hashtable<Integer, Integer> imageNum = null;
 
	/**
	 * Numbers already placed on the current screen. They are used only to keep those numbers out
	 * of the pool if the pool is refilled mid-screen.
	 */
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	
	/**
	 * State of the pending first tap: its form, its number and, in firstReady, its cell.
	 * firstReady and secondReady hold the two cells of a confirmed pair until dealRightClick hides
	 * them.
	 */
	int firstClickNum = 0;
	boolean firstClickType = true;
	int secondClickNum = 0;
	boolean secondClickType = true;
	
	/**
	 * True between a first tap and the tap that completes or rejects the pair; curClick uses it to
	 * route the next tap.
	 */
	boolean clickBegin = false;
	int firstReady = 0;
	int secondReady = 0;
	
	/**
	 * Pairs still to find. Each correct pair takes one off, and reaching 0 passes the test.
	 * getNextType also reads it to choose the forms for each screen.
	 */
	int restNums = 100;
	/**
	 * Correct pairs on the current screen; at 6 the grid is empty and a new one is drawn.
	 */
	int finishTimes = 0;
	
	String kaoshiCiShu = "kaoshi1101";
	String kaoshiChenJi = "kaoshi1102";
	String kaoshiZuiHaoChenJi = "kaoshi1103";
	String kaoshiDatetime = "kaoshi1104";
	
	String kaoshiFileName = StaticValues.kaoshiFileName;
	
	/**
	 * Attempt count and best time in seconds, loaded from saved parameters in onCreate and written
	 * back by putRecord. 999 stands for no best yet, so any pass under 999 s becomes the best.
	 */
	int curKaoshiCishu = 0;
	int curKaoshiZuihaoChenji = 999;
	/**
	 * Elapsed seconds of the running attempt. The timer keeps it current, and putRecord stores it
	 * as the score.
	 */
	int curTestTime = 0;
	
	/**
	 * Name printed on the result image; onCreate replaces it with the saved QQName parameter when
	 * one exists.
	 */
	String QQName = "示例-玩家";
	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved result image.
	 */
	String thisTestName = "Test110";
	
	/**
	 * Form indexes for the two cells of a pair, passed to drawImages as index. getNextType
	 * overwrites them at the start of every screen, so these starting values are never drawn.
	 */
	int peiduiXiang1 = 3;
	int peiduiXiang2 = 2;
	
	/**
	 * Set when the test is passed, and cleared again by continueAfterFailed.
	 */
	boolean tongGuanLa = false;
	
	/**
	 * Time limit in seconds. restTime takes its duration from this value at field initialisation,
	 * so onCreate must rebuild restTime when it raises the limit. 99999 × 1000 = 99,999,000 ms,
	 * and the no-limit 999999 s gives 999,999,000 ms; both fit in int before the product is
	 * widened to long.
	 */
	int thisKaoshiTime = 99999;
	MyCount restTime= new MyCount(thisKaoshiTime * 1000, 100);
	
	/**
	 * Formats the moment of passing into KaoshiFinishTime, which is stored with the score and
	 * printed on the result image.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",Locale.CHINESE);
	String KaoshiFinishTime = "";
	
	/**
	 * Receives one message per 100 ms timer tick and invalidates the whole window, so the screen
	 * is redrawn about ten times a second during a live run.
	 */
	Handler handlerKaoShi110 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};
	
	
	/**
	 * Paints the idle grid shown before the first screen. drawable0 (the cell colour with a text
	 * label) goes on six random cells and drawable13 (another label) on the other six. It then
	 * stretches the background43 resource onto bitmap14 for imageButton14. Both loops rely on
	 * getRandomRest removing the key it returns from whichNull13: the first stops when six keys
	 * remain, the second when none are left. drawable0 stays in StaticValues because
	 * updateWhichOne reuses it for matched cells.
	 */
	private void clearAllImageViews(){
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		
		// Element 0 of the returned array becomes the text size and element 2 feeds the baseline
		// helper; the label is fitted to 90% of the cell.
		int wh[] = StaticValues.getDrawTextSize(StaticValues.paint0, "memory.example", (int)(bitmapWidth * 0.9), (int)(bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(wh[0]);
		StaticValues.canvas0.drawText("memory.example", bitmapWidth /2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, wh[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(),StaticValues.bitmap0);
		
		
		// whichNull13 is filled with the cell keys 1 to 12 and is used up by the two loops below.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);
		
		while(StaticValues.whichNull13.size() > 6){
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
			default:
				break;
			}
		}
		
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);
		
		int wh1[] = StaticValues.getDrawTextSize(StaticValues.paint13, "记忆吧", (int)(bitmapWidth * 0.8), (int)(bitmapHeight * 0.8));
		StaticValues.paint13.setTextSize(wh1[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth /2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13, wh1[2]), StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(),StaticValues.bitmap13);
		
		
		while(StaticValues.whichNull13.size() > 0){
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
			default:
				break;
			}
		}
		
		
		// The bitmap takes getWinHeight as its width and getWinWidth as its height, the same pair
		// used for newWidth and newHeight below, so the scaled resource fills it exactly.
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this),StaticValues.getWinWidth(this), Config.ARGB_8888);
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		StaticValues.bitmap15 =BitmapFactory.decodeResource(getResources(), R.drawable.background43);	
		
    	int width = StaticValues.bitmap15.getWidth();
    	int height = StaticValues.bitmap15.getHeight();
    	
    	int newWidth = StaticValues.getWinHeight(KaoShi110Activity.this);
    	int newHeight = StaticValues.getWinWidth(KaoShi110Activity.this);
    	
    	// Separate x and y factors stretch the resource without keeping its aspect ratio; for
    	// example, an 800×480 image drawn onto 1280×720 is scaled by 1.6 and 1.5.
    	float scaleWidth = ((float) newWidth) / width;
    	float scaleHeight = ((float) newHeight) / height;
    	
    	
    	Matrix matrix = new Matrix();
    	matrix.postScale(scaleWidth, scaleHeight);
    	
    	
    	// Each of the three steps has its own try, so a failure shows its own message and the
    	// later steps still run.
    	try{
    		StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
    	}catch(Exception ex){
    		ex.printStackTrace();
    		AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成背景异常",""
    				+"canvas14.drawBitmap异常" + ex.getMessage() + ex.toString(), "确定");
    	}
		try{
			StaticValues.drawable14 = new BitmapDrawable(getResources(),StaticValues.bitmap14);
		}catch(Exception ex){
    		ex.printStackTrace();
    		AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成背景异常",""
    				+"new BitmapDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		} 
		
		try{
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		}catch(Exception ex){
			ex.printStackTrace();
    		AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成背景异常",""
    				+"imageButton14.setImageDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		}
	}
	
	/**
	 * Countdown for the time limit, ticking every 100 ms. Each tick asks handlerKaoShi110 to
	 * redraw, and onFinish reports failure once the whole limit has passed. continueAfterFailed
	 * and the toggle cancel and restart this same instance, and a restart does not reset
	 * tickCount.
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
			Message msg2 = handlerKaoShi110.obtainMessage();
			tickCount++;
			msg2.arg1 = tickCount;
			handlerKaoShi110.sendMessage(msg2);
			// the displayed time is refreshed once per second (every 10 ticks of 100 ms)
			if (tickCount%10 == 0) {
				// Remaining whole seconds, truncated. With a limit of 99999 s, millisUntilFinished
				// of 99,998,000 gives bufferTime 99998, so curTestTime shows 1 s elapsed.
				int bufferTime = (int) (millisUntilFinished/1000);
				curTestTime = thisKaoshiTime - bufferTime;
				StaticValues.textView2.setText(String.valueOf(curTestTime));
			}
		}
	} 

	/**
	 * Starts the run over after the player chooses to continue from the failure dialog. Counters
	 * and pair state return to their initial values, the three tables are emptied, the number pool
	 * is refilled, the on-screen counters are reset, the cells are unlocked and the timer restarts
	 * before a new screen is drawn. A failed attempt is never passed to putRecord, so it is not
	 * counted.
	 */
	private void continueAfterFailed(){
		isLive = true;
		
		
		firstClickNum = 0;
		secondClickNum = 0;
		
		clickBegin = false;
		firstReady = 0;
		secondReady = 0;
		
		restNums = 100;
		finishTimes = 0;
		
		
		curTestTime = 0;
		
		peiduiXiang1 = 3;
		peiduiXiang2 = 2;
		
		tongGuanLa = false;
		
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		initStaticHash();
		// Shows the limit until the first timer update replaces it with elapsed seconds; with
		// cancelTimeLimit the display starts at 0 instead.
		StaticValues.textView2.setText(String.valueOf(String.valueOf(thisKaoshiTime)));
		if(StaticValues.cancelTimeLimit){
			StaticValues.textView2.setText("0");
		}
    	
		
		StaticValues.textView4.setText(String.valueOf(restNums));
		
		restoreImageButtonClick();
		
		// Cancel comes first so pending ticks of the previous countdown are dropped before start
		// begins a new full-length one.
		restTime.cancel();
		restTime.start();
		
		// Must follow the reset of restNums, because newImagesSetting chooses the forms from it
		// through getNextType.
		newImagesSetting();
    	
		
	}
	
	/**
	 * Every cell tap enters here; clickBegin decides whether the tap starts a pair or completes
	 * one.
	 */
	private void curClick(int which){
		if(clickBegin){
			the2ndClick(which);
		}else{
			the1stClick(which);
		}
	}
	
	/**
	 * Hides the two cells of a confirmed pair and counts the pair toward the screen. The 1..12
	 * guard returns without counting when either cell is unset (0). After six pairs the grid is
	 * empty and a new screen is drawn. With 100 pairs, 16 full screens bring restNums down to 4;
	 * the 17th screen is then drawn, and its fourth pair ends the test.
	 */
	private void dealRightClick(){
		if (firstReady<1||firstReady>12||secondReady<1||secondReady>12) {
			return;
		}
		updateWhichOne(firstReady);
		updateWhichOne(secondReady);
		
		
		firstReady = 0;
		secondReady = 0;
		
		
		finishTimes++;
		if(finishTimes >= 6){
			
			newImagesSetting();
			restoreImageButtonClick();
			finishTimes = 0;
		}
	}
	
	/**
	 * Redraws one cell's bitmap to show number smallNum in form index, then gives imageButton a
	 * new BitmapDrawable of it. drawColor first covers whatever the previous screen left on this
	 * reused canvas. The number forms (1, 4, 8, 10) and the picture form (2) draw inside the
	 * switch. The text forms (3, 5, 6, 7, 9, 11) only choose a string there and share the layout
	 * code after it.
	 */
	private void drawImages(Canvas canvas,Paint paint,ImageButton imageButton,Bitmap bitmap ,Bitmap bitmap13,Drawable drawable,int smallNum,int index){
		canvas.drawColor(Color.rgb(220, 234, 192));
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		
    	String content1 = "";
    	String content2 = "";
    	String contentStr = "";
		
		switch (index) {
		case 2:
			Bitmap bitmap2 = null;
			// isDefault110Res chooses between the built-in images110Arr resources and pictures
			// from StaticValues.getBitmapFromResItemNo; smallNum indexes whichever source is used.
			if(StaticValues.isDefault110Res){
				bitmap2 = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[smallNum]);
			}else{
				bitmap2 = StaticValues.getBitmapFromResItemNo(smallNum, 1);
			}
	    	// The picture's size is kept in StaticValues and gives separate x and y scale factors,
	    	// so the picture is stretched to fill the cell exactly.
	    	StaticValues.runningImageWidth = bitmap2.getWidth();
	    	StaticValues.runningImageHeight = bitmap2.getHeight();
	    	
	    	
	    	Matrix matrix = new Matrix();
	    	int newWidth = bitmapWidth;
	    	int newHeight = bitmapHeight;
	    	
	    	float scaleWidth = ((float) newWidth) / StaticValues.runningImageWidth;
	    	float scaleHeight = ((float) newHeight) / StaticValues.runningImageHeight;
	    	matrix.postScale(scaleWidth, scaleHeight);
			canvas.drawBitmap(bitmap2, matrix, paint);
			break;
	
		case 1:
			contentStr = String.valueOf(smallNum);
			// Numbers from 100 up are shown as two digits with a leading zero, so 100 shows "00"
			// and 107 shows "07". Below 100 the number is shown as is, so 7 shows "7".
			if (smallNum >= 100) {
				contentStr = "0" + String.valueOf(smallNum-100);
			}
	    	// The size is fitted to the sample "00" in 70% of the cell, so all one- and two-digit
	    	// labels share one size.
	    	int bl00[] = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			paint.setTextSize(bl00[0]);
			canvas.drawText(contentStr, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, bl00[2]), paint);
			break;
		
		case 4:
			// Shows smallNum+1, so 0 shows "1" and 109 shows "110". Labels up to two digits use
			// the "00" size; from 100 on, the size is fitted to the actual three-digit string so
			// it still fits.
			contentStr = String.valueOf(smallNum+1);
			int bl4[] = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			if(smallNum+1 >= 100){
				bl4 = StaticValues.getDrawTextSize(paint, contentStr, (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			}
			paint.setTextSize(bl4[0]);
			
			canvas.drawText(contentStr, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, bl4[2]), paint);
			break;
		
		case 8:
			// Same numbering and sizing as form 4.
			contentStr = String.valueOf(smallNum+1);
			int bl8[] = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			if(smallNum+1 >= 100){
				bl8 = StaticValues.getDrawTextSize(paint, contentStr, (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			}
			paint.setTextSize(bl8[0]);
			
			canvas.drawText(contentStr, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, bl8[2]), paint);
			break;
			
		case 3:
			// Text forms look up their string by smallNum, so smallNum must be a valid index into
			// the chosen source.
			contentStr = StaticValues.getRes110ItemName(smallNum);
			break;

		case 5:
			contentStr = StaticValues.sheng34MingArr[smallNum];
			break;
		case 6:
			contentStr = StaticValues.sheng34ShengHuiArr[smallNum];
			break;
		case 7:
			contentStr = StaticValues.sheng34JianChenArr[smallNum];
			break;
			
		
		
		case 10:
			// Same numbering and sizing as form 4.
			contentStr = String.valueOf(smallNum+1);
			int bl10[] = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			if(smallNum+1 >= 100){
				bl10 = StaticValues.getDrawTextSize(paint, contentStr, (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			}
			paint.setTextSize(bl10[0]);
			
			canvas.drawText(contentStr, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, bl10[2]), paint);
			break;
		case 9:
			contentStr = StaticValues.ji36Arr[smallNum];
			break;
		case 11:
			contentStr = StaticValues.sanZiJingArr[smallNum];
			break;	
		
		default:
			break;
		}
		
		
		// text items; longer than three characters are split over two lines
		if (index != 1 && index != 2 && index != 4 && index != 8 && index != 10) {
			int bl0[];
			// The size is fitted to a sample rather than to the string itself. Under three
			// characters it uses a two-character sample in 80% of the cell; exactly three uses a
			// three-character sample in 90%. So all strings of one length share one size. An
			// unknown index leaves contentStr empty, takes the first branch and draws nothing
			// visible.
			if (contentStr.length() < 3) {
			 bl0 = StaticValues.getDrawTextSize(paint, "两位", (int)(bitmapWidth * 0.8f), (int)(bitmapHeight * 0.8f));
			}else if (contentStr.length() == 3) {
				bl0 = StaticValues.getDrawTextSize(paint, "三位长", (int)(bitmapWidth * 0.9f), (int)(bitmapHeight * 0.9f));
			}else {
				// Longer strings break at length/2, which puts the longer half second. Five
				// characters split 2 + 3, and the size is fitted to those 3 characters in 80% of
				// the width and 80% of half the height.
				int centerAt = contentStr.length()/2 ;
				content1 = contentStr.substring(0, centerAt);
				content2 = contentStr.substring(centerAt);
				bl0 = StaticValues.getDrawTextSize(paint, content2, (int)(bitmapWidth * 0.8f), (int)(bitmapHeight/2 * 0.8f));
			}
			paint.setTextSize(bl0[0]);
			
				// Length 3 is drawn on one line, matching the size branch above. The second line's
				// baseline is the first line's baseline moved down half a cell.
				if(contentStr.length()<4){
					canvas.drawText(contentStr, bitmapWidth/2, StaticValues.getTextBaselineHanZi(bitmapHeight, paint, bl0[2]), paint);
				}else{
					canvas.drawText(content1, bitmapWidth/2, StaticValues.getTextBaselineHanZi(bitmapHeight/2, paint, bl0[2]), paint);
					canvas.drawText(content2, bitmapWidth/2, StaticValues.getTextBaselineHanZi(bitmapHeight/2, paint, bl0[2])+bitmapHeight/2, paint);
				}
		}
		
		
		
		imageButton.setImageDrawable(new BitmapDrawable(getResources(),bitmap));
	}
	
	/**
	 * Opens a failure dialog with msg. "返回" leaves through finishRun, which stops the timer, drops
	 * the static bitmaps and opens KaoShiActivity. "继续" restarts the run through
	 * continueAfterFailed. It is reached both from the timer's onFinish and from a wrong pair.
	 */
	private void failedTiShi(String msg){
		AlertDialog ad = new AlertDialog.Builder(this)
		.setTitle("通关考试挑战失败！")
		.setMessage(msg)
		.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				finishRun();
			}
		})
		.setNegativeButton("继续", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				continueAfterFailed();
			}
		}).create();
		ad.show();
		// Cancelling by the back key or by touching outside is turned off, so the dialog closes
		// only through one of its two buttons and a choice is always made.
		ad.setCancelable(false);
		ad.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Ends the run and returns to KaoShiActivity. Clearing isLive and cancelling the timer stop
	 * the redraw ticks, and the static cell and result bitmaps are set to null so they can be
	 * collected. It is called from the back key and from the failure dialog.
	 */
	private void finishRun(){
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
		Intent intent = new Intent(KaoShi110Activity.this,KaoShiActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Creates the three per-screen tables, plus one bitmap, drawable, paint and canvas per cell,
	 * all at bitmapWidth × bitmapHeight. Later drawing goes through these canvases into the same
	 * bitmaps. So this must run once, after the cell size is known and before the first
	 * newImagesSetting.
	 */
	private void initImagesHash(){
		
		imageType = new Hashtable<Integer, Boolean>();
		imageNum = new Hashtable<Integer, Integer>();
		 
		curImageNumUsed = new Hashtable<Integer, Boolean>();
		
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		
		StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable1 = new BitmapDrawable(getResources(),StaticValues.bitmap1);
		
		StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable2 = new BitmapDrawable(getResources(),StaticValues.bitmap2);
		
		StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable3 = new BitmapDrawable(getResources(),StaticValues.bitmap3);
		
		StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable4 = new BitmapDrawable(getResources(),StaticValues.bitmap4);
		
		StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable5 = new BitmapDrawable(getResources(),StaticValues.bitmap5);
		
		StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable6 = new BitmapDrawable(getResources(),StaticValues.bitmap6);
		
		StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable7 = new BitmapDrawable(getResources(),StaticValues.bitmap7);
		
		StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable8 = new BitmapDrawable(getResources(),StaticValues.bitmap8);
		
		StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable9 = new BitmapDrawable(getResources(),StaticValues.bitmap9);
		
		StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable10 = new BitmapDrawable(getResources(),StaticValues.bitmap10);
		
		StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable11 = new BitmapDrawable(getResources(),StaticValues.bitmap11);
		
		StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.drawable12 = new BitmapDrawable(getResources(),StaticValues.bitmap12);
		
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
	 * Refills the number pool whichNull12 through initHashtable with the bounds 0 and 109. It runs
	 * at start, after a failure, and whenever newImagesSetting empties the pool.
	 */
	private void initStaticHash(){
		StaticValues.initHashtable(0, 109, StaticValues.whichNull12);
	}
	
	/**
	 * Fills all twelve cells of a new screen with six pairs. Each loop turn takes one number from
	 * the pool whichNull12 and two random free cells from whichNull11. The first cell gets the
	 * peiduiXiang1 form and imageType true; the second gets the peiduiXiang2 form and imageType
	 * false; both get the number in imageNum. Twelve cells at two per turn make exactly six turns.
	 * Numbers taken from the pool are not put back, so none repeats until the pool runs dry.
	 */
	private void newImagesSetting(){
		getNextType();
		// Copied once, so all six pairs of this screen use the same two forms.
		int cType1 = peiduiXiang1;
		int cType2 = peiduiXiang2;
		
		StaticValues.initHashtable(1, 12, StaticValues.whichNull11);
		imageType.clear();
		imageNum.clear();
		try{
			curImageNumUsed.clear();
				
		}
		catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "清理curImageNumUsed异常", "curImageNumUsed：" +e.getMessage() + e.toString(), "确定");
		}
		
		
		while(StaticValues.whichNull11.size() > 0){
			int curZhuangNum = 0;
			
			// The pool ran dry mid-screen: it is refilled, and the numbers already on this screen
			// are removed so that no number appears in two pairs. For example, if two numbers are
			// left when a screen starts, both are used, the pool is refilled and those two are
			// removed before the third pair is drawn.
			if(StaticValues.whichNull12.isEmpty()){
			
					try{
						initStaticHash();
					}catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "重新初始Hash异常", "whichNull12：" +e.getMessage() + e.toString(), "确定");
					}

					// keep numbers already shown on this screen out of the refilled pool
					if(!curImageNumUsed.isEmpty()){
						
						int curNumSize = 0;
						Integer[] curNumUsed = null;
				    	try{
				    		curNumSize = curImageNumUsed.keySet().size();
				    		curNumUsed = curImageNumUsed.keySet().toArray(new Integer[curNumSize]);
				    		
				    	}catch (Exception e) {
							e.printStackTrace();
							AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "同屏去重异常1", "curNumUsed：" +e.getMessage() + e.toString(), "确定");
						}
				    	
				    	for(int i = 0;i < curNumSize;i++){
				    		try{
				    			
				    			StaticValues.whichNull12.remove(Integer.valueOf(curNumUsed[i]));
				    			
						    	}catch (Exception e) {
									e.printStackTrace();
									AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "同屏去重异常2", "curNumUsed：" +e.getMessage() + e.toString(), "确定");
								}
				    	}
					}
				
						
			}
			
			// getRandomRest on whichNull12 gives this pair's number; like the cell picks below,
			// the loop relies on it using up the key it returns.
			curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			
			try{
				curImageNumUsed.put(curZhuangNum, true);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "同屏去重记录异常", "curZhuangNum：" +curZhuangNum + "\n"
			+ e.getMessage() + e.toString(), "确定");
			}
			
			// First pick of a free cell, which receives the pair's first form.
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			case 1:
				drawImages(StaticValues.canvas1,StaticValues.paint1,StaticValues.imageButton1,StaticValues.bitmap1,StaticValues.bitmap13,StaticValues.drawable1,curZhuangNum,cType1);
				imageType.put(1, true);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2,StaticValues.paint2,StaticValues.imageButton2,StaticValues.bitmap2,StaticValues.bitmap13,StaticValues.drawable2,curZhuangNum,cType1);
				imageType.put(2, true);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3,StaticValues.paint3,StaticValues.imageButton3,StaticValues.bitmap3,StaticValues.bitmap13,StaticValues.drawable3,curZhuangNum,cType1);
				imageType.put(3, true);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4,StaticValues.paint4,StaticValues.imageButton4,StaticValues.bitmap4,StaticValues.bitmap13,StaticValues.drawable4,curZhuangNum,cType1);
				imageType.put(4, true);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5,StaticValues.paint5,StaticValues.imageButton5,StaticValues.bitmap5,StaticValues.bitmap13,StaticValues.drawable5,curZhuangNum,cType1);
				imageType.put(5, true);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6,StaticValues.paint6,StaticValues.imageButton6,StaticValues.bitmap6,StaticValues.bitmap13,StaticValues.drawable6,curZhuangNum,cType1);
				imageType.put(6, true);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7,StaticValues.paint7,StaticValues.imageButton7,StaticValues.bitmap7,StaticValues.bitmap13,StaticValues.drawable7,curZhuangNum,cType1);
				imageType.put(7, true);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8,StaticValues.paint8,StaticValues.imageButton8,StaticValues.bitmap8,StaticValues.bitmap13,StaticValues.drawable8,curZhuangNum,cType1);
				imageType.put(8, true);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9,StaticValues.paint9,StaticValues.imageButton9,StaticValues.bitmap9,StaticValues.bitmap13,StaticValues.drawable9,curZhuangNum,cType1);
				imageType.put(9, true);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10,StaticValues.paint10,StaticValues.imageButton10,StaticValues.bitmap10,StaticValues.bitmap13,StaticValues.drawable10,curZhuangNum,cType1);
				imageType.put(10, true);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11,StaticValues.paint11,StaticValues.imageButton11,StaticValues.bitmap11,StaticValues.bitmap13,StaticValues.drawable11,curZhuangNum,cType1);
				imageType.put(11, true);
				imageNum.put(11, curZhuangNum);
				break;

			case 12:
				drawImages(StaticValues.canvas12,StaticValues.paint12,StaticValues.imageButton12,StaticValues.bitmap12,StaticValues.bitmap13,StaticValues.drawable12,curZhuangNum,cType1);
				imageType.put(12, true);
				imageNum.put(12, curZhuangNum);
				break;
			default:
				break;
			}
			
			// Second pick, a different free cell, which receives the same number in the second
			// form.
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			case 1:
				drawImages(StaticValues.canvas1,StaticValues.paint1,StaticValues.imageButton1,StaticValues.bitmap1,StaticValues.bitmap13,StaticValues.drawable1,curZhuangNum,cType2);
				imageType.put(1, false);
				imageNum.put(1, curZhuangNum);
				break;
			case 2:
				drawImages(StaticValues.canvas2,StaticValues.paint2,StaticValues.imageButton2,StaticValues.bitmap2,StaticValues.bitmap13,StaticValues.drawable2,curZhuangNum,cType2);
				imageType.put(2, false);
				imageNum.put(2, curZhuangNum);
				break;
			case 3:
				drawImages(StaticValues.canvas3,StaticValues.paint3,StaticValues.imageButton3,StaticValues.bitmap3,StaticValues.bitmap13,StaticValues.drawable3,curZhuangNum,cType2);
				imageType.put(3, false);
				imageNum.put(3, curZhuangNum);
				break;
			case 4:
				drawImages(StaticValues.canvas4,StaticValues.paint4,StaticValues.imageButton4,StaticValues.bitmap4,StaticValues.bitmap13,StaticValues.drawable4,curZhuangNum,cType2);
				imageType.put(4, false);
				imageNum.put(4, curZhuangNum);
				break;
			case 5:
				drawImages(StaticValues.canvas5,StaticValues.paint5,StaticValues.imageButton5,StaticValues.bitmap5,StaticValues.bitmap13,StaticValues.drawable5,curZhuangNum,cType2);
				imageType.put(5, false);
				imageNum.put(5, curZhuangNum);
				break;
			case 6:
				drawImages(StaticValues.canvas6,StaticValues.paint6,StaticValues.imageButton6,StaticValues.bitmap6,StaticValues.bitmap13,StaticValues.drawable6,curZhuangNum,cType2);
				imageType.put(6, false);
				imageNum.put(6, curZhuangNum);
				break;
			case 7:
				drawImages(StaticValues.canvas7,StaticValues.paint7,StaticValues.imageButton7,StaticValues.bitmap7,StaticValues.bitmap13,StaticValues.drawable7,curZhuangNum,cType2);
				imageType.put(7, false);
				imageNum.put(7, curZhuangNum);
				break;
			case 8:
				drawImages(StaticValues.canvas8,StaticValues.paint8,StaticValues.imageButton8,StaticValues.bitmap8,StaticValues.bitmap13,StaticValues.drawable8,curZhuangNum,cType2);
				imageType.put(8, false);
				imageNum.put(8, curZhuangNum);
				break;
			case 9:
				drawImages(StaticValues.canvas9,StaticValues.paint9,StaticValues.imageButton9,StaticValues.bitmap9,StaticValues.bitmap13,StaticValues.drawable9,curZhuangNum,cType2);
				imageType.put(9, false);
				imageNum.put(9, curZhuangNum);
				break;
			case 10:
				drawImages(StaticValues.canvas10,StaticValues.paint10,StaticValues.imageButton10,StaticValues.bitmap10,StaticValues.bitmap13,StaticValues.drawable10,curZhuangNum,cType2);
				imageType.put(10, false);
				imageNum.put(10, curZhuangNum);
				break;
			case 11:
				drawImages(StaticValues.canvas11,StaticValues.paint11,StaticValues.imageButton11,StaticValues.bitmap11,StaticValues.bitmap13,StaticValues.drawable11,curZhuangNum,cType2);
				imageType.put(11, false);
				imageNum.put(11, curZhuangNum);
				break;

			case 12:
				drawImages(StaticValues.canvas12,StaticValues.paint12,StaticValues.imageButton12,StaticValues.bitmap12,StaticValues.bitmap13,StaticValues.drawable12,curZhuangNum,cType2);
				imageType.put(12, false);
				imageNum.put(12, curZhuangNum);
				break;
			default:
				break;
			}
			

		}
		// Makes every cell visible and clickable again, including the cells hidden by matches on
		// the previous screen.
		restoreImageButtonClick();
	}
	
	/**
	 * Saves a passed attempt. It increments and stores the attempt count, appends the finish time
	 * and elapsed seconds through addKaoshiCJ, and stores a new best only when curTestTime is
	 * lower, since a shorter time is better. With a best of 120, a run of 95 stores 95, while a
	 * run of 130 leaves 120.
	 */
	private void putRecord(){
		curKaoshiCishu++;
		StaticValues.setParameterValue(KaoShi110Activity.this, "Zhuang110KaoshiCiShu",String.valueOf(curKaoshiCishu));
    	
		StaticValues.addKaoshiCJ(KaoShi110Activity.this, "zhuang110KaoshiChengji", KaoshiFinishTime, curTestTime);
		
		if (curKaoshiZuihaoChenji > curTestTime) {
			curKaoshiZuihaoChenji = curTestTime;
			StaticValues.setParameterValue(KaoShi110Activity.this, "Zhuang110KaoshiZuiHaoChengJi",String.valueOf(curKaoshiZuihaoChenji));
		}
    	
	}
	
	/**
	 * Stops all twelve cells from taking taps without hiding them. It is used before a run starts,
	 * on a wrong pair, on a pass and when the toggle is switched off.
	 */
	private void refuseAllImageButtonClick(){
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
	 * Undoes both updateWhichOne and refuseAllImageButtonClick for every cell.
	 */
	private void restoreImageButtonClick(){
    	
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
	 * Builds the pass image in bitmap16: a dimmed capture of the current window, with
	 * congratulations, score, finish time and save location drawn over it. It writes the image as
	 * a PNG when a storage card is present and shows it in imageButton16. Vertical positions are
	 * fractions of getWinWidth, and text is centred at half of getWinHeight, matching how bitmap16
	 * is sized.
	 */
	private void showandsaveTongGuanInfo(){
		
    	// The minimum of the stored best and this run, so the text is still right even if
    	// putRecord threw before updating the best.
    	int realZuiHaoChenji = curKaoshiZuihaoChenji;
    	if (curKaoshiZuihaoChenji > curTestTime) {realZuiHaoChenji = curTestTime;}
    	
		StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinHeight(KaoShi110Activity.this),StaticValues.getWinWidth(KaoShi110Activity.this), Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		View view = this.getWindow().getDecorView();
		view = view.getRootView();
		// Turning the drawing cache off and on, then destroying and rebuilding it, forces a
		// capture of what the window shows now rather than an older cached image.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		
		// dimmed screenshot of the current screen as background
		StaticValues.canvas16.drawColor(Color.BLACK);
		// At alpha 80 of 255 the capture keeps about 31% of its strength over the black; alpha
		// then goes back to 255 so the text is drawn fully opaque.
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0,StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		
		// The cache is released as soon as its pixels are copied into bitmap16.
		view.destroyDrawingCache();
		
		
		
		String tiShiBig = "恭喜["+QQName+"]";
		// A registered user gets the saved levelRegistered text placed before the name.
		if ((StaticValues.getParameterValue(KaoShi110Activity.this, "isRegistered").equals("true"))){
			tiShiBig = "恭喜["+StaticValues.getParameterValue(KaoShi110Activity.this, "levelRegistered")+QQName+"]";
		}
    	String tiShiSmall = "本次成绩：" + curTestTime+"秒"+"（最好成绩："+realZuiHaoChenji+"秒）";
    	String tiShiTimeCost = "考试完成时间：" +KaoshiFinishTime;
    	
    	String savePath = "V3.5已经将成绩截图保存在：手机存储卡/memory.example/" + StaticValues.getTestScreenFileName(thisTestName);
    	// Without a card, the save-location line is replaced by a notice that the screenshot could
    	// not be saved automatically.
    	if(!StaticValues.withSDCard){savePath = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";}
    	
    	StaticValues.paint16.setTextAlign(Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);
		
		// hbl is the height of each headline band as a fraction of the window height, and fgbl is
		// the gap between bands, one fifth of a band.
		float hbl = 0.13157895f;
		float fgbl = hbl * 0.2f;
		int maxTextWidth = (int)(StaticValues.getWinHeight(KaoShi110Activity.this) * 0.8f);
		int maxTextHeight = (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * hbl);
    	// Sizing against a fixed fourteen-character sample in 80% of the width gives the first two
    	// headline lines one shared size, whatever their length.
    	int []wh1 = StaticValues.getDrawTextSize(StaticValues.paint16, "这里至少需要十四个汉字的宽度", maxTextWidth, maxTextHeight);
		StaticValues.paint16.setTextSize(wh1[0]);
		int baseLineLeftTop = StaticValues.getTextBaselineHanZi(maxTextHeight, StaticValues.paint16, wh1[2]);
		
		
		// Baselines step down by one band plus one gap from a top offset of one eighth: b1 sits at
		// 1/8 + fgbl, b2 one band lower and b3 two bands lower, each adding one more gap.
		int b1 = baseLineLeftTop + (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * (1.0f/8.0f + fgbl));
		int b2 = baseLineLeftTop + (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * (hbl + 1.0f/8.0f + 2 * fgbl));
		int b3 = baseLineLeftTop + (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * (2 * hbl + 1.0f/8.0f + 3 * fgbl));
		
		StaticValues.canvas16.drawText(tiShiBig, StaticValues.getWinHeight(KaoShi110Activity.this)/2, b1, StaticValues.paint16);
		StaticValues.canvas16.drawText("110数字桩考试通关成功！", StaticValues.getWinHeight(KaoShi110Activity.this)/2, b2, StaticValues.paint16);

		
		// The finish time and the save location each get a band one eighth of the window tall,
		// starting at 5/8 and 6/8, with the text fitted to 80% of the band height.
		maxTextHeight = (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * 1.0f/8.0f);
		wh1 = StaticValues.getDrawTextSize(StaticValues.paint16, tiShiTimeCost, maxTextWidth, (int)(maxTextHeight * 0.8f));
		StaticValues.paint16.setTextSize(wh1[0]);
		
		StaticValues.canvas16.drawText(tiShiTimeCost, StaticValues.getWinHeight(KaoShi110Activity.this)/2,
				StaticValues.getTextBaselineHanZi(maxTextHeight, StaticValues.paint16, wh1[2])+(int)(StaticValues.getWinWidth(KaoShi110Activity.this) * 5.0f/8.0f), StaticValues.paint16);
		
		// Drawn after the finish-time line, so it uses the size fitted to tiShiTimeCost, not the
		// headline size.
		StaticValues.canvas16.drawText(tiShiSmall, StaticValues.getWinHeight(KaoShi110Activity.this)/2, b3, StaticValues.paint16);
		
		maxTextHeight = (int)(StaticValues.getWinWidth(KaoShi110Activity.this) * 1.0f/8.0f);
		wh1 = StaticValues.getDrawTextSize(StaticValues.paint16, savePath, maxTextWidth, (int)(maxTextHeight * 0.8f));
		StaticValues.paint16.setTextSize(wh1[0]);
		
		StaticValues.canvas16.drawText(savePath, StaticValues.getWinHeight(KaoShi110Activity.this)/2,
				StaticValues.getTextBaselineHanZi(maxTextHeight, StaticValues.paint16, wh1[2])+(int)(StaticValues.getWinWidth(KaoShi110Activity.this) * 6.0f/8.0f), StaticValues.paint16);
		
		
		// Only with a card: addGG replaces bitmap16 with its result, then the PNG is written under
		// StaticValues.dirName with the name from getTestScreenFileName. Without a card the error
		// dialog is shown and the image is only displayed.
		if(StaticValues.bitmap16 !=null & StaticValues.withSDCard){
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
	    	String ji8ScreenFileName = StaticValues.dirName+"/" + StaticValues.getTestScreenFileName(thisTestName);
	         File myCaptureFile = new File(ji8ScreenFileName);
	   	  	// A failed createNewFile is only logged; any remaining problem then shows in a dialog
	   	  	// when FileOutputStream is opened below.
	   	  	if(!myCaptureFile.exists()){
	         	try {
	         		myCaptureFile.createNewFile();
	             } catch (IOException e) {
	             e.printStackTrace();
	           }
	   	   }
	   	  	
	         FileOutputStream fos = null;
	   	     try {
	    		 fos = new FileOutputStream(ji8ScreenFileName);
	    		 // PNG is lossless, so the quality argument 100 does not change the output.
	    		 StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, fos);
	    		 fos.flush();
	   	     }catch (Exception e) {
	    		 e.printStackTrace();
	    		 AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "保存文件出错：\n" + ji8ScreenFileName+"\n", e.getMessage(), "确定");
	    	  }finally {
	    		 if (fos != null) {
	    			 try {
	    				 fos.close();
	    			 } catch (IOException e) {
	    				 e.printStackTrace();
	    			 }
	    		 }
	    	  }
		}else{
			AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "截图出错：", "未截取到图片！", "确定");
		}
		
    	// These steps run with or without a card, so the pass image always appears on screen, and
    	// any error is shown in a dialog.
    	try{
    		StaticValues.drawable16 = new BitmapDrawable(getResources(),StaticValues.bitmap16);
    	}catch(Exception ex){
    		ex.printStackTrace();
    		AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成通关画面异常",""
    				+"new BitmapDrawable异常" + ex.getMessage() + ex.toString(), "确定");
    	}
    	
    	try{
    		StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
    	}catch(Exception ex){
    		ex.printStackTrace();
    		AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成通关画面异常",""
    				+"imageButton16.setImageDrawable异常" + ex.getMessage() + ex.toString(), "确定");
    	}
	}
	
	
	/**
	 * Completes a pass. It shows the final time, then saves the record and builds the result image
	 * in separate try blocks, so a failure in one still lets the other run. putRecord runs first,
	 * so the best time is already updated when the image text is built.
	 */
	private void testGuoGuan(){
		StaticValues.textView2.setText(String.valueOf(curTestTime));
		try{
			putRecord();
		}catch(Exception ex){
			ex.printStackTrace();
	    	AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "保存进度异常",ex.getMessage()+"\n"+ex.toString(), "确定");
		}
		
		try{
			showandsaveTongGuanInfo();
		}catch(Exception ex){
			ex.printStackTrace();
	    	AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "生成通关信息异常！", "showandsaveTongGuanInfo：" +ex.getMessage() + ex.toString(), "确定");
		}
	}
	
	/**
	 * Records cell which as the pending first tap and shows in the hint lines which form is
	 * selected. the2ndClick also uses it to replace the selection when the second tap is of the
	 * same form. imageType and imageNum must hold the cell; a missing entry would throw on
	 * unboxing null.
	 */
	private void the1stClick(int which){
		
		clickBegin = true;
		firstClickType = imageType.get(which);
		firstClickNum = imageNum.get(which);
		firstReady = which;
		String curType = "";
		if (imageType.get(which)){
			curType = StaticValues.getType(peiduiXiang1);
			
		}else {
			curType = StaticValues.getType(peiduiXiang2);
			
		}
		StaticValues.textView5.setText("提示：已经选中的是" + curType);
		StaticValues.textView6.setText("提示：可另选" + curType + "更换");
	}
	
	/**
	 * Completes a pair. A second tap of the same form, including a tap on the same cell again,
	 * only moves the selection. A tap of the other form is final. Equal numbers count a correct
	 * pair and hide both cells, and the last pair passes the test. Different numbers stop the
	 * timer, lock the grid and open the failure dialog showing both numbers, for example
	 * 错误提示（12——>37）.
	 */
	private void the2ndClick(int which){
		
		
		secondClickType =imageType.get(which);
		if(secondClickType == firstClickType){
			the1stClick(which);
		}else{
			clickBegin = false;
			secondReady = which;
			secondClickNum = imageNum.get(which);
			// The forms differ here by construction, so equal numbers mean the two cells were
			// placed as one pair by newImagesSetting.
			if(secondClickNum == firstClickNum){
				restNums--;
				StaticValues.textView4.setText(String.valueOf(restNums));
				dealRightClick();
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				// At zero, taps are refused, redraws and the timer stop, and the finish time is
				// captured before testGuoGuan saves it.
				if(restNums == 0){
					try{
						refuseAllImageButtonClick();
					}catch(Exception ex){
						ex.printStackTrace();
				    	AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "禁止ImageButtonClick异常！",ex.getMessage() + ex.toString(), "确定");
					}
					isLive = false;
					restTime.cancel();
					
					tongGuanLa = true;
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					testGuoGuan();
				}
			}else {
				
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				refuseAllImageButtonClick();
				restTime.cancel();
				isLive = false;
				failedTiShi("错误提示（"+firstClickNum+"——>"+secondClickNum+"）");
			}
		}
		
	}
	
	/**
	 * Clears a matched cell: it shows drawable0, refuses taps and becomes invisible. The cell
	 * stays hidden until restoreImageButtonClick runs for the next screen. Values outside 1..12 do
	 * nothing.
	 */
	private void updateWhichOne(int which){
		
		switch (which) {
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

		default:
			break;
		}
		
	}
	
	/**
	 * Chooses the two forms of the coming screen from restNums. Screens start at 100, 94, 88 and
	 * so on. The first five (100 down to 76) use forms 2 and 3, the next five (70 down to 46) use
	 * 3 and 1, and the last seven (40 down to 4) use 2 and 1. A negative count is clamped to 0
	 * first.
	 */
	public void getNextType(){
		if(restNums < 0){
			restNums = 0;
		}
		if (restNums > 70) {
			peiduiXiang1 = 2;
			peiduiXiang2 = 3;
		}else if (restNums > 40) {
			peiduiXiang1 = 3;
			peiduiXiang2 = 1;
		}else {
			peiduiXiang1 = 2;
			peiduiXiang2 = 1;
		}
	}

	/**
	 * The order here matters. Views are bound before anything touches them. The cell size is
	 * computed before initImagesHash and clearAllImageViews allocate bitmaps of that size. The
	 * grid is locked only after the click listeners are attached, because setOnClickListener makes
	 * a view clickable again. The run itself starts only when the toggle is checked.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi110);
		
		StaticValues.imageButton1 = (ImageButton) findViewById(R.id.kaoshi110Win1);
		StaticValues.imageButton2 = (ImageButton)findViewById(R.id.kaoshi110Win2);
		StaticValues.imageButton3 = (ImageButton)findViewById(R.id.kaoshi110Win3);
		StaticValues.imageButton4 = (ImageButton)findViewById(R.id.kaoshi110Win4);
		StaticValues.imageButton5 = (ImageButton)findViewById(R.id.kaoshi110Win5);
		StaticValues.imageButton6 = (ImageButton)findViewById(R.id.kaoshi110Win6);
		StaticValues.imageButton7 = (ImageButton)findViewById(R.id.kaoshi110Win7);
		StaticValues.imageButton8 = (ImageButton)findViewById(R.id.kaoshi110Win8);
		StaticValues.imageButton9 = (ImageButton)findViewById(R.id.kaoshi110Win9);
		StaticValues.imageButton10 = (ImageButton)findViewById(R.id.kaoshi110Win10);
		StaticValues.imageButton11 = (ImageButton)findViewById(R.id.kaoshi110Win11);
		StaticValues.imageButton12 = (ImageButton)findViewById(R.id.kaoshi110Win12);
		
		StaticValues.textView1 = (TextView)findViewById(R.id.kaoshi110TimesTitle);
		StaticValues.textView2 = (TextView)findViewById(R.id.kaoshi110Times);
		StaticValues.textView3 = (TextView)findViewById(R.id.kaoshi110RecordTitle);
		StaticValues.textView4 = (TextView)findViewById(R.id.kaoshi110Record);
		StaticValues.toggleButton1 = (ToggleButton)findViewById(R.id.kaoshi110KaiGuan);
		StaticValues.textView5 = (TextView)findViewById(R.id.kaoshi110TiShi1);
		StaticValues.textView6 = (TextView)findViewById(R.id.kaoshi110TiShi2);
		StaticValues.textView7 = (TextView)findViewById(R.id.kaoshi110History);
		
		StaticValues.imageButton14 = (ImageButton)findViewById(R.id.kaoshi110BackGround);
		StaticValues.imageButton16 = (ImageButton)findViewById(R.id.kaoshi110TongGuan);
		
		try{
			initStaticHash();
		}catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "初始静态Hash异常！", e.getMessage()+e.toString(), "确定");
		}
		
		// The getWinHeight value minus 200 is taken as the usable width and the getWinWidth value
		// minus 20 as the usable height, the same pairing this class uses when sizing its
		// full-window bitmaps.
		showWidth = StaticValues.getWinHeight(KaoShi110Activity.this) - 200;
		showHeight = StaticValues.getWinWidth(KaoShi110Activity.this) - 20;
    	
		// the grid is 4 columns by 3 rows; pick the side that limits the picture size
		int heightPer = 0;
		int widthPer = 0;
		// Four columns by three rows of square cells, with 32 px reserved on each axis. If the
		// area is flatter than 3:4, the height limits the cell. For 1000 × 700, the ratio is
		// 668/968 ≈ 0.69, so a cell is 668 / 3 = 222 px, and 4 × 222 = 888 still fits within 968.
		if((1.0f* (showHeight - 32)/(showWidth - 32) < 0.75f )){
			heightPer = (showHeight - 32)/3;
			widthPer = heightPer;
		}else {
			widthPer = (showWidth -32)/4;
			heightPer = widthPer;
		}
    	picWidth = widthPer;
    	picHeight = heightPer;
    	
    	bitmapWidth = picWidth;
    	bitmapHeight = picHeight;
    	
    	try{
    		initImagesHash();
    	}catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "初始ImageHash异常！", e.getMessage()+e.toString(), "确定");
		}
		
		try{
			clearAllImageViews();
		}catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "初始ImageButton异常！", e.getMessage()+e.toString(), "确定");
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
		
		
		
		
		// With no time limit, the label switches to time used and the timer is rebuilt with 999999
		// s, because restTime already took its duration from the old value when it was
		// constructed.
		if(StaticValues.cancelTimeLimit){
			StaticValues.textView1.setText("使用时间");
			StaticValues.textView2.setText("0");
			thisKaoshiTime = 999999;
			restTime = new MyCount(thisKaoshiTime * 1000, 100);
			
		}
		
		// Checking the toggle starts a run: cells become clickable, the countdown starts and the
		// first screen is drawn. Unchecking it locks the cells, stops the timer and returns to
		// KaoShiActivity.
		StaticValues.toggleButton1.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StaticValues.toggleButton1.isChecked()){
					restoreImageButtonClick();
					restTime.start();
					newImagesSetting();
				}else {
					refuseAllImageButtonClick();
					restTime.cancel();
					Intent intent = new Intent(KaoShi110Activity.this,KaoShiActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
		// Each cell passes its fixed key 1..12, the same key used by imageType, imageNum and
		// updateWhichOne.
		StaticValues.imageButton1.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(1);
			}
			
		});
		
		StaticValues.imageButton2.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(2);
			}
			
		});
		
		StaticValues.imageButton3.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(3);
			}
			
		});
		
		StaticValues.imageButton4.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(4);
			}
			
		});
		
		StaticValues.imageButton5.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(5);
			}
			
		});
		
		StaticValues.imageButton6.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(6);
			}
			
		});
		
		StaticValues.imageButton7.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(7);
			}
			
		});
		
		StaticValues.imageButton8.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(8);
			}
			
		});
		
		StaticValues.imageButton9.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(9);
			}
			
		});
		
		StaticValues.imageButton10.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(10);
			}
			
		});
		
		StaticValues.imageButton11.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(11);
			}
			
		});
		
		StaticValues.imageButton12.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(12);
			}
			
		});
		

    	
		try{
			// Until the toggle starts a run, no cell has an entry in imageType, so taps must stay
			// blocked here.
			refuseAllImageButtonClick();
		}catch(Exception ex){
			ex.printStackTrace();
	    	AlertDialogWin.showAlertDialog(KaoShi110Activity.this, "禁止ImageButtonClick异常！",ex.getMessage() + ex.toString(), "确定");
		}
		
		
    	// An empty string means nothing was saved, and the default stays. A value that fails to
    	// parse skips the rest of the block, so the entries after it are not loaded either.
    	try{
    		String zuiHaoChengJiNew = StaticValues.getParameterValue(KaoShi110Activity.this, "Zhuang110KaoshiZuiHaoChengJi");
        	if(!zuiHaoChengJiNew.equals("")){
        		curKaoshiZuihaoChenji = Integer.parseInt(zuiHaoChengJiNew);
        	}
        	
        	String kaoshiCishuNew = StaticValues.getParameterValue(KaoShi110Activity.this, "Zhuang110KaoshiCiShu");
        	if(!kaoshiCishuNew.equals("")){
        		curKaoshiCishu = Integer.parseInt(kaoshiCishuNew);
        	}
        	String bufferQQName = StaticValues.getParameterValue(KaoShi110Activity.this, "QQName");
        	if(!bufferQQName.equals("")){
        		QQName = bufferQQName;
        	}
    	}catch (NumberFormatException e) {
			e.printStackTrace();
		}
    	
    	
	}

	/**
	 * The kao_shi110 menu provides the items handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.kao_shi110, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finishRun, which opens KaoShiActivity and finishes; the key event is still
		// passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Settings opens SysSettingActivity on top of the running test, and the screenshot item calls
	 * StaticValues.getCurScreen. Every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {

		case R.id.allSetting:
			intent = new Intent(KaoShi110Activity.this,SysSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(KaoShi110Activity.this);
			break; 

		default:
			break;
		}
		return true;

	}

}
