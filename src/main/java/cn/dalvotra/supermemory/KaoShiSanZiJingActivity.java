/*
 * Runs a timed pairing test on a grid of twelve image buttons: each screen holds six pairs, and
 * each pair is one number drawn from a content pool, shown once as a sequence number and once as a
 * line of text. onCreate sizes the tiles, builds shared bitmaps and canvases in StaticValues,
 * fills placeholder tiles and keeps the buttons disabled until the toggle starts a round. A click
 * pair is judged in curClick, the1stClick and the2ndClick; a correct match hides both tiles, and
 * every sixth match redraws the grid through newImagesSetting. A wrong match or the timer running
 * out opens a dialog to quit or restart. After 100 matches the result is stored in preferences and
 * a darkened screenshot with the result text is saved and shown.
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
 * The Handler below is an anonymous inner class holding a reference to this activity, so the lint
 * warning for that pattern is suppressed on the whole class.
 */
@SuppressLint("HandlerLeak")
public class KaoShiSanZiJingActivity extends Activity {

	/**
	 * Set false on success, on a wrong match and on exit, so the timer's per-tick redraw requests
	 * stop while a dialog or result screen is showing; continueAfterFailed sets it back to true.
	 */
	boolean isLive = true; // 判断界面是否可以刷新
	int showWidth = 200; // 除按钮外的宽度
	int showHeight = 200; // 除按钮外的高度
	/**
	 * Always square: onCreate gives both the same value, the smaller of a three-row height share
	 * and a four-column width share.
	 */
	int picWidth = 0; // 按钮的宽度
	int picHeight = 0; // 按钮的高度

	/**
	 * Copied from picWidth and picHeight; every tile bitmap, the placeholder bitmaps and the
	 * scaling in drawImages are sized from these two values.
	 */
	int bitmapWidth = 0; // 按钮的宽度
	int bitmapHeight = 0; // 按钮的高度
	
	/**
	 * Keyed by button index 1 to 12: true marks the tile drawn with peiduiXiang1 (the
	 * sequence-number side), false marks the tile drawn with peiduiXiang2 (the text side); a
	 * correct match needs one of each.
	 */
	Hashtable<Integer, Boolean> imageType = null;
	/**
	 * Keyed by button index 1 to 12, holding the content number drawn on that tile; the two tiles
	 * of a pair always hold the same number.
	 */
	Hashtable<Integer, Integer> imageNum = null;
	/**
	 * Holds the content numbers drawn on the current screen, so that when the content pool is
	 * refilled mid-screen those numbers can be taken out again and no number appears in two pairs
	 * on one screen.
	 */
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	
	
	/**
	 * Type and number of the first and second tile picked in the current attempt, copied from
	 * imageType and imageNum when the tile is clicked.
	 */
	int firstClickNum = 0;
	boolean firstClickType = true;
	int secondClickNum = 0;
	boolean secondClickType = true;
	
	/**
	 * False means the next click is a first pick, true means it is a second pick; curClick routes
	 * on it.
	 */
	boolean clickBegin = false; // 记录是否本轮已经开始
	
	/**
	 * Button indexes (1 to 12) of the two picked tiles, used by dealRightClick to hide them; 0
	 * means nothing is pending and makes dealRightClick return early.
	 */
	int firstReady = 0;
	int secondReady = 0;
	
	/**
	 * Counts down by one per correct match; at 0 the test is passed. Reset to 100 by
	 * continueAfterFailed.
	 */
	int restNums = 100; //需要点的对子数量
	/**
	 * Correct matches on the current screen, 0 to 5; the sixth match clears all twelve tiles and
	 * triggers a new screen.
	 */
	int finishTimes = 0;
	
	String kaoshiCiShu = "kaoshi3741";
	String kaoshiChenJi = "kaoshi3742";
	String kaoshiZuiHaoChenJi = "kaoshi3743";
	String kaoshiDatetime = "kaoshi3744";
	String kaoshiFileName = StaticValues.kaoshiFileName;
	
	int curKaoshiCishu = 0; //本人做过此项考试的次数
	/**
	 * 999 acts as "no best yet" until a stored value is loaded; putRecord replaces it only with a
	 * strictly lower time.
	 */
	int curKaoshiZuihaoChenji = 999; //本人在此项考试中成绩最好的成绩
	/**
	 * Elapsed seconds of the current attempt, recomputed from the timer about once a second and
	 * used as the result.
	 */
	int curTestTime = 0;
	
	String QQName = "示例用户";

	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved result screenshot.
	 */
	String thisTestName = "TestSanZiJing";
	/**
	 * The two display kinds handed to drawImages: 10 draws the number plus one as a sequence
	 * number, 11 draws the matching entry of sanZiJingArr.
	 */
	int peiduiXiang1 = 10;
	int peiduiXiang2 = 11;

	boolean tongGuanLa = false;
	
	/**
	 * Timer length in seconds; elapsed time is shown as this value minus the remaining seconds.
	 */
	int thisKaoshiTime = 99999; //考试倒计时初始时间
	
	/**
	 * Built when the activity object is created, so it uses 99999 seconds; onCreate replaces it
	 * when the time limit is turned off. Ticks every 100 ms.
	 */
	MyCount restTime = new MyCount(thisKaoshiTime * 1000, 100); //倒计时
	
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	/**
	 * Filled with the formatted current time only when all pairs are matched, then written to the
	 * record and the result screen.
	 */
	String KaoshiFinishTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi_san_zi_jing);

		// The views are kept in shared StaticValues fields, and every other method reaches them
		// through there, so these lookups must come after setContentView and before any listener
		// or drawing code runs.
		StaticValues.imageButton1 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin1);
		StaticValues.imageButton2 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin2);
		StaticValues.imageButton3 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin3);
		StaticValues.imageButton4 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin4);
		
		StaticValues.imageButton5 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin5);
		StaticValues.imageButton6 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin6);
		StaticValues.imageButton7 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin7);
		StaticValues.imageButton8 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin8);
		
		StaticValues.imageButton9 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin9);
		StaticValues.imageButton10 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin10);
		StaticValues.imageButton11 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin11);
		StaticValues.imageButton12 = (ImageButton) this
				.findViewById(R.id.kaoshiSanZiJingWin12);

		StaticValues.textView1 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingTimesTitle);
		StaticValues.textView2 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingTimes);
		StaticValues.textView3 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingRecordTitle);
		StaticValues.textView4 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingRecord);
		
		StaticValues.toggleButton1 = (ToggleButton) this
				.findViewById(R.id.kaoshiSanZiJingKaiGuan);
		StaticValues.textView5 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingTiShi1);
		StaticValues.textView6 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingTiShi2);
		StaticValues.textView7 = (TextView) this
				.findViewById(R.id.kaoshiSanZiJingHistory);
		
		StaticValues.imageButton14 = (ImageButton) this.findViewById(R.id.kaoshiSanZiJingBackGround); // 作为背景的图
		StaticValues.imageButton16 = (ImageButton) this.findViewById(R.id.kaoshiSanZiJingTongGuan); //通关画面
        
		// Fills the content-number pool whichNull12 before any screen is drawn; newImagesSetting
		// draws pair numbers from it.
		try {
			initStaticHash();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "初始静态Hash异常！", e.getMessage() + e.toString(), "确定");
		}

		// 以下是动态设置加入按钮
		showWidth = StaticValues.getWinHeight(this) - 200; // 数字显示区域宽度
		// The window height value is used as the horizontal extent and the window width value as
		// the vertical extent, the same pairing used later for the full-screen background and
		// result bitmaps.
		showHeight = StaticValues.getWinWidth(this) - 20; // 数字显示区域高度

		// 0.75 is three rows over four columns: when the margin-reduced height over width is below
		// it, a third of the height is smaller than a quarter of the width. Example: showWidth
		// 1080, showHeight 700 gives 668 / 1048, about 0.64, so picHeight = 668 / 3 = 222 and
		// picWidth = 222.
		if (((float) (showHeight - 32) / (float) (showWidth - 32)) < 0.75f) { // 高/宽屏幕
			picHeight = (showHeight - 32) / 3;
			picWidth = picHeight;
		} else { // 宽/高屏幕
			picWidth = (showWidth - 32) / 4;
			picHeight = picWidth;
		}
		// Must be set before initImagesHash and clearAllImageViews, which create bitmaps of this
		// size; a zero or negative size makes Bitmap.createBitmap throw, which the try blocks
		// below turn into a dialog.
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;

		try {
			// Creates the maps used by the click logic and one bitmap, drawable, canvas and paint
			// per button; newImagesSetting and drawImages depend on all of them.
			initImagesHash();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "初始ImageHash异常！", e.getMessage() + e.toString(), "确定");
		}

		try {
			// Shows placeholder tiles and the scaled background before the test starts; it also
			// creates drawable0, which updateWhichOne later puts on matched tiles.
			clearAllImageViews();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "初始ImageButton异常！", e.getMessage() + e.toString(), "确定");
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

		// Starts by showing the full time limit and the 100 pairs still needed.
		StaticValues.textView2.setText(String.valueOf(String.valueOf(thisKaoshiTime)));
		StaticValues.textView4.setText(String.valueOf(restNums));
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.textView4.setTextSize(20);
		StaticValues.textView5.setTextSize(10);
		StaticValues.textView6.setTextSize(10);
		StaticValues.textView7.setTextSize(20);
		
		// With no time limit the label reads as elapsed time and the timer is rebuilt with 999999
		// seconds; 999999 * 1000 is still below the int maximum, so the int multiplication does
		// not overflow before widening to long.
		if(StaticValues.cancelTimeLimit){ //取消考试时间限制设置
			StaticValues.textView1.setText("使用时间");
			StaticValues.textView2.setText("0");
			thisKaoshiTime = 999999;
			restTime = new MyCount(thisKaoshiTime * 1000, 100); //倒计时
		}

		// Checking the toggle enables the tiles, starts the countdown and draws the first screen;
		// unchecking stops the timer and leaves for KaoShiActivity.
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StaticValues.toggleButton1.isChecked()) {
					restoreImageButtonClick();
					restTime.start();
					newImagesSetting(peiduiXiang1, peiduiXiang2);
				} else {
					refuseAllImageButtonClick();
					restTime.cancel();

					Intent intent = new Intent(KaoShiSanZiJingActivity.this, KaoShiActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// Each of the twelve listeners only passes its fixed button index 1 to 12 into curClick,
		// which is the index used as the key in imageType and imageNum.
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
		
		  //禁止图片点击
		try {
			// Tiles stay unclickable until the toggle has run newImagesSetting, because the click
			// handlers read imageType and imageNum entries that only exist after a screen has been
			// drawn.
			refuseAllImageButtonClick();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "禁止ImageButtonClick异常！", e.getMessage() + e.toString(), "确定");
		} 
		
		try {
			// Each preference is applied only when non-empty, so a first run keeps the field
			// defaults (best 999, count 0, default display name).
			String strZuiHaoChenJi = StaticValues.getParameterValue(KaoShiSanZiJingActivity.this, "SZJKaoshiZuiHaoChengJi");
			if(!strZuiHaoChenJi.equals("")){
				curKaoshiZuihaoChenji = Integer.parseInt((strZuiHaoChenJi));
			}
			
			String kaoShiCiShu = StaticValues.getParameterValue(KaoShiSanZiJingActivity.this, "SZJKaoshiCiShu");
			if(!kaoShiCiShu.equals("")){
				curKaoshiCishu = Integer.parseInt(kaoShiCiShu);
			}
			
			String qqName = StaticValues.getParameterValue(KaoShiSanZiJingActivity.this, "QQName");
			if(!qqName.equals("")){
				QQName = qqName;
			}
		} catch (NumberFormatException e0) {
			// A parse failure ends the block at that point, so preferences after the failing one
			// are not read and keep their defaults.
			e0.printStackTrace();
		}
		
	} // onCreate End

	// 倒计时工作代码封装。
	// 只要是对倒计时界面或者数据进行操作的，都要在倒计时运行前加入restTime.cancel()，在后面加入restTime.start()，保证对图像和数据的正确操作。
	public class MyCount extends CountDownTimer {
		/**
		 * Counts every 100 ms tick since the activity was created; it is never reset, and elapsed
		 * time is taken from the remaining milliseconds, not from this count.
		 */
		int tickCount = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Reached only when the full duration runs out; success, a wrong match and exit all cancel
		 * the timer first.
		 */
		@Override
		public void onFinish() {
			failedTiShi("时间超时，挑战失败！");
		}

		/**
		 * Every tick posts a message so the handler can invalidate the window; every tenth tick,
		 * about once a second, the elapsed seconds are recomputed from the remaining milliseconds.
		 */
		@Override
		public void onTick(long miles) {

			Message msg = handlerKaoShiSanZiJing.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerKaoShiSanZiJing.sendMessage(msg);

			// 更新考试用时
			if(tickCount % 10 == 0){ //计数10次更新一次, 约1秒
				// Example: with 99999 seconds and 99995400 ms remaining, remainTime is 99995 and
				// curTestTime is 4.
				int remainTime = (int) (miles / 1000);
				curTestTime = thisKaoshiTime - remainTime;
				StaticValues.textView2.setText(String.valueOf(curTestTime));
			}

		}

	} // MyCount end
	
	/**
	 * Runs on the thread that created the activity and invalidates the whole window for each tick,
	 * but only while isLive is still true.
	 */
	Handler handlerKaoShiSanZiJing = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);

			if (isLive) { // 既没有通关也没有超时
				getWindow().getDecorView().getRootView().invalidate();
			}
		} 
	};

	/**
	 * Draws two placeholder tiles: drawable0 goes on six random buttons, drawable13 on the other
	 * six, then the full-screen background is built from a drawable resource.
	 */
	private void clearAllImageViews() { // 一上来在十二个按钮上显示初始状态

		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER); // 居中显示
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		
		// Fits the text into 90% of the tile; index 0 of the result is applied as the text size
		// and index 2 is handed to the baseline helper for vertical placement.
		int[] textInfo0 = StaticValues.getDrawTextSize(StaticValues.paint0, "memoapp.example", (int) (bitmapWidth * 0.9),
				(int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(textInfo0[0]);
		StaticValues.canvas0.drawText("memoapp.example", bitmapWidth / 2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0,
				textInfo0[2]), StaticValues.paint0);

		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);

		// Loads button indexes 1 to 12 into whichNull13; getRandomRest takes one key from it, and
		// these loops rely on that key being removed.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);

		// Stops at six left, so exactly six buttons get drawable0; the next loop empties the pool
		// with drawable13.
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

		// bitmap13 is also passed into every drawImages call later, so it must exist before the
		// first screen is drawn.
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192)); // 背景色
		StaticValues.paint13.setTextAlign(Paint.Align.CENTER); // 居中显示
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);

		int[] textInfo1 = StaticValues.getDrawTextSize(StaticValues.paint13, "记忆吧",
				(int) (bitmapWidth * 0.8), (int) (bitmapHeight * 0.8));
		StaticValues.paint13.setTextSize(textInfo1[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13, textInfo1[2]),
				StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(), StaticValues.bitmap13);

		// Empties whichNull13, giving the six remaining buttons the second placeholder.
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

		// 绘制背景图
		StaticValues.bitmap14 = Bitmap.createBitmap(
								StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), 
								Bitmap.Config.ARGB_8888);
		// The background bitmap covers the whole window, using the same height-then-width pairing
		// as the tile sizing in onCreate.
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);

		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.background43);
		int runningImageWidth = StaticValues.bitmap15.getWidth();
		int runningImageHeight = StaticValues.bitmap15.getHeight();
		// Stretches the resource to fill the bitmap on each axis independently, so the aspect
		// ratio is not kept; for example, a 1000-wide image on a 2000-wide target scales by 2.0
		// horizontally whatever the vertical factor is.
		Matrix matrix = new Matrix();
		matrix.postScale(StaticValues.getWinHeight(this) * 1f  / (float) (runningImageWidth * 1f),
				StaticValues.getWinWidth(this) * 1f / (float) (runningImageHeight * 1f));

		// Each of the three steps is wrapped separately so a dialog names which step failed; a
		// failure in one still lets the next steps run.
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成背景异常", "canvas14.drawBitmap异常" + e.getMessage() + e.toString(), "确定");
		}

		try {
			StaticValues.drawable14 = new BitmapDrawable(getResources(),
					StaticValues.bitmap14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成背景异常", "new BitmapDrawable异常" + e.getMessage() + e.toString(), "确定");
		}

		try {
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成背景异常", "imageButton14.setImageDrawable异常" + e.getMessage() + e.toString(), "确定");
		}

	}

	/**
	 * Must run after bitmapWidth and bitmapHeight are set. Each canvasN draws into bitmapN, so
	 * drawImages changes a tile by painting into its canvas and then wrapping bitmapN in a new
	 * drawable.
	 */
	private void initImagesHash() {
		
		imageType = new Hashtable<Integer, Boolean>(); //记录图片状态的Hash
		imageNum = new Hashtable<Integer, Integer>(); //记录图片图序号的Hash
		curImageNumUsed = new Hashtable<Integer, Boolean>(); //记录同屏已用的编号
		
		// The maps were just created, so these clear calls have nothing to remove.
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
	 * Refills whichNull12 with content numbers in the range given by 0 and 373; the numbers index
	 * the text arrays used by drawImages.
	 */
	private void initStaticHash(){ //初始化汉字静态Hash（引用时）
		StaticValues.initHashtable(0, 373, StaticValues.whichNull12);
	}
	
	/**
	 * Draws one full screen: the loop runs while free buttons remain, and each pass takes two
	 * random buttons, so twelve buttons give six pairs. The first button of a pass shows the
	 * number with firstKaoshiXiang and is marked true, the second shows the same number with
	 * secondKaoshiXiang and is marked false.
	 */
	private void newImagesSetting(int firstKaoshiXiang, int secondKaoshiXiang) {

		// Reloads buttons 1 to 12 as free slots; both switches below take their button from here,
		// so each button is drawn once per screen.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull11); // 重新初始按钮状态
		imageType.clear(); // 重新初始各个设置的类型，下标从1起
		imageNum.clear(); // 重新初始各个设置的编号，下标从1起
		try {
			curImageNumUsed.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "清理curImageNumUsed异常", "curImageNumUsed：" + e.getMessage() + e.toString(), "确定");
		}

		while (StaticValues.whichNull11.size() > 0) {
						
			// When the content pool is empty it is refilled, then every number already on this
			// screen is taken out again, so the remaining pairs of the screen cannot repeat a
			// number already shown.
			if (StaticValues.whichNull12.isEmpty()) { // 如果编号为空, 则利用curImageNumUsed二次设置编号
													// 本方法是为了去掉重复
				try {
					initStaticHash();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "重新初始Hash异常", "whichNull12：" + e.getMessage() + e.toString(), "确定");
				}
				
				if (!curImageNumUsed.isEmpty()) {
					Integer[] curNumUsed = null;
					int keySize = 0;

					try {
						keySize = curImageNumUsed.keySet().size();
						curNumUsed = curImageNumUsed.keySet().toArray(new Integer[keySize]);
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "同屏去重异常1", "curNumUsed：" + e.getMessage() + e.toString(), "确定");
					}

					for (int i = 0; i < keySize; i++) {
						try {
							StaticValues.whichNull12.remove(curNumUsed[i]);
						} catch (Exception e) {
							e.printStackTrace();
							AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "同屏去重异常2", "curNumUsed：" + e.getMessage() + e.toString(), "确定");
						}
					}
				}
			}
			
			// Numbers leave the pool as they are drawn, so across screens a number does not come
			// back until the pool has run dry and been refilled.
			int curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			
			try {
				// Recorded before drawing so that a refill later in this same screen can exclude
				// it.
				curImageNumUsed.put(curZhuangNum, true);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "同屏去重记录异常", "curZhuangNum：" + curZhuangNum + "\n" + e.getMessage() + e.toString(), "确定");
			}

			// First tile of the pair: drawn as the first display kind and typed true, which the
			// click logic treats as the sequence-number side.
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			case 1: {
				drawImages(StaticValues.canvas1, StaticValues.paint1, StaticValues.imageButton1, StaticValues.bitmap1, StaticValues.bitmap13, StaticValues.drawable1,	curZhuangNum, firstKaoshiXiang);
				imageType.put(1, true);
				imageNum.put(1, curZhuangNum);
				break;
			}
			case 2: {
				drawImages(StaticValues.canvas2, StaticValues.paint2, StaticValues.imageButton2, StaticValues.bitmap2, StaticValues.bitmap13,	StaticValues.drawable2, curZhuangNum, firstKaoshiXiang);
				imageType.put(2, true);
				imageNum.put(2, curZhuangNum);
				break;
			}
			case 3: {
				drawImages(StaticValues.canvas3, StaticValues.paint3, StaticValues.imageButton3, StaticValues.bitmap3, StaticValues.bitmap13,	StaticValues.drawable3, curZhuangNum, firstKaoshiXiang);
				imageType.put(3, true);
				imageNum.put(3, curZhuangNum);
				break;
			}
			case 4: {
				drawImages(StaticValues.canvas4, StaticValues.paint4, StaticValues.imageButton4, StaticValues.bitmap4, StaticValues.bitmap13,	StaticValues.drawable4, curZhuangNum, firstKaoshiXiang);
				imageType.put(4, true);
				imageNum.put(4, curZhuangNum);
				break;
			}
			case 5: {
				drawImages(StaticValues.canvas5, StaticValues.paint5, StaticValues.imageButton5, StaticValues.bitmap5, StaticValues.bitmap13,	StaticValues.drawable5, curZhuangNum, firstKaoshiXiang);
				imageType.put(5, true);
				imageNum.put(5, curZhuangNum);
				break;
			}
			case 6: {
				drawImages(StaticValues.canvas6, StaticValues.paint6, StaticValues.imageButton6, StaticValues.bitmap6, StaticValues.bitmap13,	StaticValues.drawable6, curZhuangNum, firstKaoshiXiang);
				imageType.put(6, true);
				imageNum.put(6, curZhuangNum);
				break;
			}
			case 7: {
				drawImages(StaticValues.canvas7, StaticValues.paint7, StaticValues.imageButton7, StaticValues.bitmap7, StaticValues.bitmap13,	StaticValues.drawable7, curZhuangNum, firstKaoshiXiang);
				imageType.put(7, true);
				imageNum.put(7, curZhuangNum);
				break;
			}
			case 8: {
				drawImages(StaticValues.canvas8, StaticValues.paint8, StaticValues.imageButton8, StaticValues.bitmap8, StaticValues.bitmap13,	StaticValues.drawable8, curZhuangNum, firstKaoshiXiang);
				imageType.put(8, true);
				imageNum.put(8, curZhuangNum);
				break;
			}
			case 9: {
				drawImages(StaticValues.canvas9, StaticValues.paint9, StaticValues.imageButton9, StaticValues.bitmap9, StaticValues.bitmap13,	StaticValues.drawable9, curZhuangNum, firstKaoshiXiang);
				imageType.put(9, true);
				imageNum.put(9, curZhuangNum);
				break;
			}
			case 10: {
				drawImages(StaticValues.canvas10, StaticValues.paint10, StaticValues.imageButton10, StaticValues.bitmap10, StaticValues.bitmap13,	StaticValues.drawable10, curZhuangNum, firstKaoshiXiang);
				imageType.put(10, true);
				imageNum.put(10, curZhuangNum);
				break;
			}
			case 11: {
				drawImages(StaticValues.canvas11, StaticValues.paint11, StaticValues.imageButton11, StaticValues.bitmap11, StaticValues.bitmap13,	StaticValues.drawable11, curZhuangNum, firstKaoshiXiang);
				imageType.put(11, true);
				imageNum.put(11, curZhuangNum);
				break;
			}
			case 12: {
				drawImages(StaticValues.canvas12, StaticValues.paint12, StaticValues.imageButton12, StaticValues.bitmap12, StaticValues.bitmap13,	StaticValues.drawable12, curZhuangNum, firstKaoshiXiang);
				imageType.put(12, true);
				imageNum.put(12, curZhuangNum);
				break;
			}
			}// switch end

			// Second tile of the pair: same number, second display kind, typed false; a correct
			// match is one true tile and one false tile holding equal numbers.
			switch (StaticValues.getRandomRest(StaticValues.whichNull11)) {
			case 1: {
				drawImages(StaticValues.canvas1, StaticValues.paint1, StaticValues.imageButton1, StaticValues.bitmap1, StaticValues.bitmap13,	StaticValues.drawable1, curZhuangNum, secondKaoshiXiang);
				imageType.put(1, false);
				imageNum.put(1, curZhuangNum);
				break;
			}
			case 2: {
				drawImages(StaticValues.canvas2, StaticValues.paint2, StaticValues.imageButton2, StaticValues.bitmap2, StaticValues.bitmap13, StaticValues.drawable2, curZhuangNum, secondKaoshiXiang);
				imageType.put(2, false);
				imageNum.put(2, curZhuangNum);
				break;
			}
			case 3: {
				drawImages(StaticValues.canvas3, StaticValues.paint3, StaticValues.imageButton3, StaticValues.bitmap3, StaticValues.bitmap13, StaticValues.drawable3, curZhuangNum, secondKaoshiXiang);
				imageType.put(3, false);
				imageNum.put(3, curZhuangNum);
				break;
			}
			case 4: {
				drawImages(StaticValues.canvas4, StaticValues.paint4, StaticValues.imageButton4, StaticValues.bitmap4, StaticValues.bitmap13, StaticValues.drawable4, curZhuangNum, secondKaoshiXiang);
				imageType.put(4, false);
				imageNum.put(4, curZhuangNum);
				break;
			}
			case 5: {
				drawImages(StaticValues.canvas5, StaticValues.paint5, StaticValues.imageButton5, StaticValues.bitmap5, StaticValues.bitmap13, StaticValues.drawable5, curZhuangNum, secondKaoshiXiang);
				imageType.put(5, false);
				imageNum.put(5, curZhuangNum);
				break;
			}
			case 6: {
				drawImages(StaticValues.canvas6, StaticValues.paint6, StaticValues.imageButton6, StaticValues.bitmap6, StaticValues.bitmap13, StaticValues.drawable6, curZhuangNum, secondKaoshiXiang);
				imageType.put(6, false);
				imageNum.put(6, curZhuangNum);
				break;
			}
			case 7: {
				drawImages(StaticValues.canvas7, StaticValues.paint7, StaticValues.imageButton7, StaticValues.bitmap7, StaticValues.bitmap13, StaticValues.drawable7, curZhuangNum, secondKaoshiXiang);
				imageType.put(7, false);
				imageNum.put(7, curZhuangNum);
				break;
			}
			case 8: {
				drawImages(StaticValues.canvas8, StaticValues.paint8, StaticValues.imageButton8, StaticValues.bitmap8, StaticValues.bitmap13, StaticValues.drawable8, curZhuangNum, secondKaoshiXiang);
				imageType.put(8, false);
				imageNum.put(8, curZhuangNum);
				break;
			}
			case 9: {
				drawImages(StaticValues.canvas9, StaticValues.paint9, StaticValues.imageButton9, StaticValues.bitmap9, StaticValues.bitmap13, StaticValues.drawable9, curZhuangNum, secondKaoshiXiang);
				imageType.put(9, false);
				imageNum.put(9, curZhuangNum);
				break;
			}
			case 10: {
				drawImages(StaticValues.canvas10, StaticValues.paint10, StaticValues.imageButton10, StaticValues.bitmap10, StaticValues.bitmap13, StaticValues.drawable10, curZhuangNum, secondKaoshiXiang);
				imageType.put(10, false);
				imageNum.put(10, curZhuangNum);
				break;
			}
			case 11: {
				drawImages(StaticValues.canvas11, StaticValues.paint11, StaticValues.imageButton11, StaticValues.bitmap11, StaticValues.bitmap13, StaticValues.drawable11, curZhuangNum, secondKaoshiXiang);
				imageType.put(11, false);
				imageNum.put(11, curZhuangNum);
				break;
			}
			case 12: {
				drawImages(StaticValues.canvas12, StaticValues.paint12, StaticValues.imageButton12, StaticValues.bitmap12, StaticValues.bitmap13, StaticValues.drawable12, curZhuangNum, secondKaoshiXiang);
				imageType.put(12, false);
				imageNum.put(12, curZhuangNum);
				break;
			}
			}// switch end

		}
		
		// Makes all twelve tiles visible and clickable again, undoing the hiding done by
		// updateWhichOne on the previous screen.
		restoreImageButtonClick();
		
	}

	/**
	 * Repaints one tile: the tile's canvas is filled with the background color, then one kind of
	 * content is drawn according to kaoshiXiang, and the button gets a new drawable wrapping the
	 * tile's bitmap.
	 */
	private void drawImages(Canvas canvas, Paint paint,
							ImageButton imageViewX, Bitmap bitmapXa, Bitmap bitmapXb,
							Drawable drawableX, int number, int kaoshiXiang) {
		
		// Filling the whole canvas first erases whatever the tile showed on the previous screen.
		canvas.drawColor(Color.rgb(220, 234, 192)); // 背景色
		paint.setTextAlign(Paint.Align.CENTER); // 居中显示
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		String numberShowUp = ""; // 以汉字形式显示的整段文字
		String numberShowUp1 = ""; // 分两行显示时的上半段
		String numberShowUp2 = ""; // 分两行显示时的下半段
		String runningNumberShowUp = ""; // 以数字形式显示
		String runningNumberShowUpSHM = ""; // 以数字形式显示，如“08”

		// Kind 2 decodes the image resource at this index and scales it to fill the tile on each
		// axis separately.
		if (kaoshiXiang == 2) { // 图形
			Bitmap bitmapSouce = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[number]);
			StaticValues.runningImageWidth = bitmapSouce.getWidth();
			StaticValues.runningImageHeight = bitmapSouce.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(bitmapWidth * 1f / (float) (StaticValues.runningImageWidth * 1f), 
							 bitmapHeight * 1f / (float) (StaticValues.runningImageHeight * 1f));
			canvas.drawBitmap(bitmapSouce, matrix, paint);
		} else if (kaoshiXiang == 1) { // 数字显示
			runningNumberShowUp = String.valueOf(number);
			runningNumberShowUpSHM = runningNumberShowUp;
			// Kind 1 shows numbers of 100 and above with a leading zero: 108 becomes "08", while 7
			// stays "7".
			if (number >= 100) {
				runningNumberShowUpSHM = "0" + String.valueOf(number - 100);
			}
			// The size is always fitted to "00", so one- and two-digit values share one font size.
			int[] textInfo1 = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			paint.setTextSize(textInfo1[0]);
			canvas.drawText(runningNumberShowUpSHM, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint,	textInfo1[2]), paint);
		} else if (kaoshiXiang == 4 || kaoshiXiang == 8 || kaoshiXiang == 10) { //顺序数字考试项 
			runningNumberShowUp = String.valueOf(number + 1);
			int[] textInfo1 = null;
			// Below 100 the size is fitted to "00" so all small numbers match; at 100 and above it
			// is fitted to the actual string so three digits still fit.
			if(number + 1 < 100){
				textInfo1 = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			}else{
				textInfo1 = StaticValues.getDrawTextSize(paint, runningNumberShowUp, (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			}
			paint.setTextSize(textInfo1[0]);
			canvas.drawText(runningNumberShowUp, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint,	textInfo1[2]), paint);
		} else {
			// Any other kind shows text from the array the kind selects; a kind matching none of
			// these leaves the text empty, so nothing but the background is drawn.
			if (kaoshiXiang == 3) { // 图片名称
				numberShowUp = StaticValues.imageNameArr[number];
			} else if (kaoshiXiang == 5) {
				numberShowUp = StaticValues.sheng34MingArr[number];
			} else if (kaoshiXiang == 6) {
				numberShowUp = StaticValues.sheng34ShengHuiArr[number];
			} else if (kaoshiXiang == 7) {
				numberShowUp = StaticValues.sheng34JianChenArr[number];
			} else if (kaoshiXiang == 9) {
				numberShowUp = StaticValues.ji36Arr[number];
			} else if (kaoshiXiang == 11) { //三字经的某句
				numberShowUp = StaticValues.sanZiJingArr[number];
			}
			int[] textInfo1 = null;
			//根据需要显示的文字长度来取最大显示字号
			if(numberShowUp.length() < 3){ // 两字长
				textInfo1 = StaticValues.getDrawTextSize(paint, "两位", (int) (bitmapWidth * 0.8f), (int) (bitmapHeight * 0.8f));
			}else if(numberShowUp.length() == 3){ //3字长
				textInfo1 = StaticValues.getDrawTextSize(paint, "三位长", (int) (bitmapWidth * 0.9f), (int) (bitmapHeight * 0.9f));
			}else{ // 大于3字
				
				// Longer text is split into two lines at half its length, and the size is fitted
				// to the second half within half the tile height. Example: 7 characters split at
				// 3, giving 3 on the top line and the longer 4 below, so both lines fit.
				int splitLength = numberShowUp.length() / 2; //平均分割位置
				
				numberShowUp1 = numberShowUp.substring(0, splitLength);
				numberShowUp2 = numberShowUp.substring(splitLength);
				textInfo1 = StaticValues.getDrawTextSize(paint, numberShowUp2, (int) (bitmapWidth * 0.8f), (int) (bitmapHeight / 2 * 0.8f));
			}
			
			paint.setTextSize(textInfo1[0]);

			// Two lines are placed by computing a baseline within a half-height box; the second
			// line uses the same baseline shifted down by half the tile height.
			if(numberShowUp.length() < 4){ //2-3字长
				canvas.drawText(numberShowUp, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight, paint,	textInfo1[2]), paint);
			} else { //大于3字
				canvas.drawText(numberShowUp1, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, textInfo1[2]), paint);
				canvas.drawText(numberShowUp2, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, textInfo1[2]) + bitmapHeight / 2, paint);
			}
		}
		// A new drawable is wrapped around bitmapXa on every draw and set on the button, so the
		// button shows what was just painted.
		imageViewX.setImageDrawable(new BitmapDrawable(getResources(), bitmapXa));

	}

	/**
	 * Alternates between first and second pick; the2ndClick can send a pick back to the1stClick
	 * when both tiles are of the same side.
	 */
	private void curClick(int curClickNum) {

		if (clickBegin) {
			the2ndClick(curClickNum);
		} else {
			the1stClick(curClickNum);
		}

	}
	
	/**
	 * Starts or restarts a selection, keeping the clicked tile's type, number and button index.
	 * The button must already have entries in imageType and imageNum, which newImagesSetting
	 * provides before tiles become clickable.
	 */
	private void the1stClick(int curClickNum) {
		clickBegin = true;
		firstClickType = imageType.get(Integer.valueOf(curClickNum));
		firstClickNum = imageNum.get(Integer.valueOf(curClickNum));
		firstReady = curClickNum;

		// The hint tells the user which side is selected: true tiles are the sequence-number side,
		// false tiles the text side.
		if (imageType.get(Integer.valueOf(curClickNum))) {
			StaticValues.textView5.setText("提示：已经选中的是序号");
			StaticValues.textView6.setText("提示：可另选序号更换");
		} else {
			StaticValues.textView5.setText("提示：已经选中的是正文");
			StaticValues.textView6.setText("提示：可另选正文更换");
		}
	}

	/**
	 * A second pick on the same side, including a click on the already selected tile, replaces the
	 * first pick instead of being judged.
	 */
	private void the2ndClick(int curClickNum) {
		secondClickType = imageType.get(Integer.valueOf(curClickNum));
		if (secondClickType == firstClickType) {
			the1stClick(curClickNum);
		} else {
			// From here the attempt is judged, so the next click starts a new selection whatever
			// the outcome.
			clickBegin = false;
			secondReady = curClickNum;
			secondClickNum = imageNum.get(Integer.valueOf(curClickNum));
			// Equal numbers mean the two tiles were drawn as one pair in newImagesSetting.
			if (secondClickNum == firstClickNum) {
				restNums--;
				// Keeps the counter from showing a negative value.
				if (restNums < 0) {
					restNums = 0;
				}
				StaticValues.textView4.setText(String.valueOf(restNums));
				// Hides both tiles and may draw a new screen; on the 100th match finishTimes
				// reaches only 4 (96 earlier matches filled 16 screens), so no new screen is drawn
				// before the tiles are disabled below.
				dealRightClick();

				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");

				// Completion: clicks are blocked, redrawing and the timer stop, and the finish
				// time is stamped before testGuoGuan, which needs both the time and curTestTime.
				if (restNums == 0) {
					try {
						refuseAllImageButtonClick();
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "禁止ImageButtonClick异常！",
								e.getMessage() + e.toString(), "确定");
					} 

					isLive = false;
					restTime.cancel();

					tongGuanLa = true;
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					
					testGuoGuan(); //通关了
				}
			} else {
				// A wrong pair ends the attempt: tiles are blocked and the timer stopped before
				// the dialog so no further tick or click changes state behind it.
				StaticValues.textView5.setText("");
				StaticValues.textView6.setText("");
				refuseAllImageButtonClick();
				restTime.cancel();

				isLive = false;
				// Both numbers are shown plus one, matching the one-based sequence numbers on the
				// tiles; content numbers 4 and 9 appear as "5——>10".
				failedTiShi("错误提示（" + (firstClickNum + 1) + "——>" + (secondClickNum + 1) + "）");
			}
		}
	}

	/**
	 * Hides the matched tiles and counts the match toward the current screen; the index guard also
	 * keeps a stale or cleared pair from being counted.
	 */
	private void dealRightClick() { 

		if (firstReady < 1 || firstReady > 12
				|| secondReady < 1 || secondReady > 12) { // 需要判断传来的字符范围
			return;
		}
		
		updateWhichOne(firstReady);
		updateWhichOne(secondReady);
		
		// Clearing the indexes makes a repeated call return at the guard instead of counting the
		// same pair twice.
		firstReady = 0;
		secondReady = 0;
		
		// Six matches clear all twelve tiles, so a new screen is drawn and the counter starts
		// again.
		finishTimes++;
		if(finishTimes >= 6){
			newImagesSetting(peiduiXiang1, peiduiXiang2);
			restoreImageButtonClick();
			finishTimes = 0;
		}
	}

	/**
	 * Turns a matched tile off: it gets the placeholder, stops taking clicks and becomes
	 * INVISIBLE, which keeps its space in the layout so the other tiles do not move.
	 */
	private void updateWhichOne(int curClickNum) { 
		switch (curClickNum) {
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
	 * Shows the final time, then saves the record before building the result screen; putRecord
	 * updates the best time first, so the result screen already sees the new best.
	 */
	private void testGuoGuan() { 
		
		StaticValues.textView2.setText(String.valueOf(curTestTime));
		
		// Each step has its own try, so a failure while saving the record still lets the result
		// screen be built.
		try {
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "保存进度异常", e.getMessage() + "\n"
					+ e.toString(), "确定");
		}

		try {
			showandsaveTongGuanInfo();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成通关信息异常！", "showandsaveTongGuanInfo："	
																			 + e.getMessage() + e.toString(), "确定");
		}

	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_san_zi_jing, menu);
		return true;
	}

	/**
	 * Every item is reported as handled; only the screenshot item does anything.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;

		default:
			break;
		}
		return true;
	}
	
	/**
	 * Builds the result screen: a window-sized bitmap gets a darkened copy of the current window
	 * and several lines of green centered text, is written as a PNG when storage is available and
	 * is then shown on imageButton16.
	 */
	private void showandsaveTongGuanInfo() {
		StaticValues.bitmap16 = Bitmap.createBitmap(
								StaticValues.getWinHeight(this), StaticValues.getWinWidth(this),
								Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		// Clearing to transparent first gives a known empty bitmap before the black fill and the
		// screenshot are drawn over it.
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //背景色

		// Turning the drawing cache off and on and destroying it before building forces a fresh
		// capture of the window as it is now.
		View view = getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache(); // 使旧的缓存失效，以确保调用getDrawingCache()时能看到更新
		view.buildDrawingCache();
		// 通过设置背景与原生的view层叠，实现对话框背景透明化，简易模糊。
		// 透明度0完全透明 - 255不透明
		StaticValues.canvas16.drawColor(Color.BLACK);  
		// The window copy is drawn at alpha 80 of 255 over black, so the captured screen shows
		// dimmed behind the result text; alpha is set back to 255 before the text is drawn.
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0, StaticValues.paint16);

		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();
		
		
		// Shows whichever is lower, the best so far or this run; since putRecord already ran, the
		// stored best already includes this run.
		int zuiHaoChenJi = curKaoshiZuihaoChenji;
		if(curKaoshiZuihaoChenji > curTestTime){ //取历史最好成绩与本次成绩中较好者
			zuiHaoChenJi = curTestTime;
		}
				
		// A registered user's level text from preferences is put in front of the display name.
		String zhunJiaText = "恭喜[" + QQName +"]";
		String register = StaticValues.getParameterValue(this, "isRegistered");
		if(register.equals("true")){
			String levelRegistered = StaticValues.getParameterValue(this, "levelRegistered");
			zhunJiaText = "恭喜[" + levelRegistered + QQName +"]";
		}
		String chengJiText = "本次成绩：" + curTestTime + "秒（最好成绩：" + zuiHaoChenJi + "秒）";
		String finishText = "考试完成时间：" + KaoshiFinishTime;
		String fileName = "V3.5已经将成绩截图保存在：手机存储卡/memoapp.example/" + StaticValues.getTestScreenFileName(thisTestName);
		// Without external storage the path line is replaced by a notice, and the saving block
		// below is skipped.
		if(!StaticValues.withSDCard){ //不存在SDCARD,不能保存图片。
			fileName = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}			
		
		StaticValues.paint16.setTextAlign(Paint.Align.CENTER); // 居中对齐
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// Each text line takes this share of the vertical extent, and the gap between lines is one
		// fifth of it.
		float xianXiaQieFenBuHuiPingBiLi = 0.13157895f; //每行文字所占高度比例
		float jianGeBiLi = xianXiaQieFenBuHuiPingBiLi * 0.2f;

		// The heading size is fitted to a fixed fourteen-character sample so the greeting and
		// title lines share one size whatever the name's length.
		int maxWidth = (int) (StaticValues.getWinHeight(this) * 0.8f); // 考试项目名称
		int maxHeight = (int) (StaticValues.getWinWidth(this) * xianXiaQieFenBuHuiPingBiLi);
		int[] textInfo0 = StaticValues.getDrawTextSize(StaticValues.paint16, "这里至少需要十四个汉字的宽度", maxWidth, maxHeight);
		StaticValues.paint16.setTextSize(textInfo0[0]);
		int baseLine0 = StaticValues.getTextBaselineHanZi(maxHeight, StaticValues.paint16, textInfo0[2]);
		
		// All three heading lines start from the same fitted baseline and are pushed down by a
		// fraction of the vertical extent; each later line adds one more line-height share and one
		// more gap.
		int baseLine8 = baseLine0
						+ (int) (StaticValues.getWinWidth(this) * (0.125f + jianGeBiLi)); //恭喜
		int baseLine9 = baseLine0
						+ (int) (StaticValues.getWinWidth(this) 
								 * ((1 * xianXiaQieFenBuHuiPingBiLi) + (2 * jianGeBiLi) + 0.125f)); //通关
		int baseLine10 = baseLine0
						 + (int) (StaticValues.getWinWidth(this) 
								  * ((2 * xianXiaQieFenBuHuiPingBiLi) + (3 * jianGeBiLi) + 0.125f)); //成绩
		
		StaticValues.canvas16.drawText(zhunJiaText, StaticValues.getWinHeight(this) / 2,
								baseLine8, StaticValues.paint16);
		StaticValues.canvas16.drawText("三字经考试通关成功！", StaticValues.getWinHeight(this) / 2,
								baseLine9, StaticValues.paint16);

		// The finish-time line gets its own size fitted to 80% of a one-eighth-height box and is
		// placed 0.625 of the extent down; with an extent of 800 that is 500 pixels plus its
		// baseline.
		int maxWidth1 = (int) (StaticValues.getWinHeight(this) * 0.8f);
		int maxHeight1 = (int) (StaticValues.getWinWidth(this) * 0.125f);
		int[] textInfo1 = StaticValues.getDrawTextSize(StaticValues.paint16, finishText,
								maxWidth1, (int) (maxHeight1 * 0.8f));
		StaticValues.paint16.setTextSize(textInfo1[0]);
		int baseLine1 = StaticValues.getTextBaselineHanZi(maxHeight1,
								StaticValues.paint16, textInfo1[2]);
		StaticValues.canvas16.drawText(finishText, StaticValues.getWinHeight(this) / 2,
								baseLine1 + (int) (StaticValues.getWinWidth(this) * 0.625f),
								StaticValues.paint16);
		
		StaticValues.canvas16.drawText(chengJiText, StaticValues.getWinHeight(this) / 2,
								baseLine10, StaticValues.paint16);
		
		
		// The path line is fitted the same way and placed 0.75 of the extent down, 600 pixels for
		// an extent of 800.
		int maxWidth3 = (int) (StaticValues.getWinHeight(this) * 0.8f);
		int maxHeight3 = (int) (StaticValues.getWinWidth(this) * 0.125f);
		int[] textInfo3 = StaticValues.getDrawTextSize(StaticValues.paint16, fileName, maxWidth3, (int) (maxHeight3 * 0.8f));
		StaticValues.paint16.setTextSize(textInfo3[0]);
		int baseLine3 = StaticValues.getTextBaselineHanZi(maxHeight3, StaticValues.paint16, textInfo3[2]);
		StaticValues.canvas16.drawText(fileName, StaticValues.getWinHeight(this) / 2,
						baseLine3 + (int) (StaticValues.getWinWidth(this) * 0.750f), StaticValues.paint16);

		// With storage available the bitmap goes through addGG first, so the saved and displayed
		// image is the result of that call, then is written as a PNG at quality 100 under
		// StaticValues.dirName.
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String fileName1 = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File photoFile = new File(fileName1); // 指定文件名字
			// The file is created when missing; an existing file of the same name is overwritten
			// by the stream below.
			if (!photoFile.exists()) {
				try {
					photoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(fileName1);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "保存文件出错："	+ "\n" + fileName1 + "\n", e.getMessage(), "确定");
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "截图出错：", "未截取到图片！", "确定");
		}
		
		// The result bitmap is shown on imageButton16 whether or not it could be written to
		// storage.
		try {
			StaticValues.drawable16 = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成通关画面异常", "new BitmapDrawable异常" + e.getMessage() + e.toString(), "确定");
		}

		try {
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiSanZiJingActivity.this, "生成通关画面异常", "imageButton16.setImageDrawable异常" + e.getMessage() + e.toString(), "确定");
		}

	}

	/**
	 * Back is handled by finishRun, which stops the timer and opens KaoShiActivity before the
	 * default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Leaves the test: stops redraw and the timer first so no tick fires on a closing screen,
	 * drops the shared bitmap references, then opens KaoShiActivity.
	 */
	private void finishRun(){

		isLive = false;
		restTime.cancel();
		
		// Only the references held in StaticValues are cleared; the button drawables set earlier
		// still hold their own bitmaps.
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

		Intent intent = new Intent(KaoShiSanZiJingActivity.this, KaoShiActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Shown on timeout and on a wrong match. It cannot be dismissed by back or an outside touch,
	 * so the user must choose to quit or to start over.
	 */
	private void failedTiShi(String title){
		
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("通关考试挑战失败！")//标题
				.setMessage(title)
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
				})
				.create();
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Starts a new attempt in place: resets the counters, the pair kinds and the maps, refills the
	 * content pool, restarts the timer from its full length and draws a fresh screen.
	 */
	private void continueAfterFailed(){
		
		isLive = true; // 判断界面是否可以刷新
		
		firstClickNum = 0;
		secondClickNum = 0;
		
		clickBegin = false; // 记录是否本轮已经开始
		
		firstReady = 0;
		secondReady = 0;
		
		restNums = 100; //需要点的对子数量
		finishTimes = 0;
		
		curTestTime = 0;
		
		peiduiXiang1 = 10;
		peiduiXiang2 = 11;
		
		tongGuanLa = false;

		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		
		// The pool is refilled so a restart begins with every content number available again.
		initStaticHash();
		
		StaticValues.textView2.setText(String.valueOf(String.valueOf(thisKaoshiTime)));
		if(StaticValues.cancelTimeLimit){ //取消考试时间限制设置
			StaticValues.textView2.setText("0");
		}
		StaticValues.textView4.setText(String.valueOf(restNums));
		restoreImageButtonClick();
		// cancel then start restarts the countdown from the timer's full length instead of
		// resuming, so elapsed time counts from zero again.
		restTime.cancel();
		restTime.start();
		
		// Called after the timer restart and the map clearing; it also makes all tiles visible and
		// clickable again.
		newImagesSetting(peiduiXiang1, peiduiXiang2);
	}
	
	/**
	 * Blocks clicks on all tiles but leaves them visible, so the board can still be seen behind
	 * dialogs and the result screen.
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
	 * Undoes both the hiding and the click blocking done by updateWhichOne and
	 * refuseAllImageButtonClick.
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
	 * Increments and saves the attempt count, appends this run's finish time and seconds to the
	 * score list, and saves a new best only when this run is strictly faster.
	 */
	private void putRecord(){
		
		curKaoshiCishu++;
		StaticValues.setParameterValue(KaoShiSanZiJingActivity.this, "SZJKaoshiCiShu", String.valueOf(curKaoshiCishu));
		StaticValues.addKaoshiCJ(KaoShiSanZiJingActivity.this, "szjKaoshiChengji",	KaoshiFinishTime, curTestTime);
		
		// Example: stored best 120 and this run 95 saves 95; a run of 120 leaves it unchanged.
		// With the default 999, a first run of 999 seconds or more is not saved as best.
		if(curKaoshiZuihaoChenji > curTestTime){
			curKaoshiZuihaoChenji = curTestTime;
			StaticValues.setParameterValue(KaoShiSanZiJingActivity.this, "SZJKaoshiZuiHaoChengJi", 
					String.valueOf(curKaoshiZuihaoChenji));
		}
		
	}
	
}
