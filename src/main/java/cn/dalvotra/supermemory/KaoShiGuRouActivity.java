/*
 * Runs a timed memory exam. Twelve tiles show items taken from a pool numbered 0–109, and the
 * player must then click the shuffled pictures in the order of their original tile positions, over
 * six groups. A polling timer waits until the first tile has a measured width; only then are the
 * 24 per-tile bitmaps, canvases and paints built and the splash tiles drawn. The toggle starts a
 * group: newImagesSetting paints the tiles and the countdown starts. button1 then moves through
 * the phases Ready and Running, where connectStart shuffles the pictures and each click is chained
 * through connectLink until dealResults checks all twelve. A wrong order or a timeout offers a
 * retry; clearing every group saves the score and shows a rendered result image, and all views,
 * bitmaps and number pools live in StaticValues statics.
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

@SuppressLint("HandlerLeak")
public class KaoShiGuRouActivity extends Activity {

	/**
	 * Gates handlerKaoShiGurou: while true, every countdown tick invalidates the window so tiles
	 * redrawn in place through their canvases actually appear; a cleared exam and finishRun set it
	 * false.
	 */
	boolean isLive = true;

	/**
	 * Tile size in pixels; the 200 defaults are replaced by imageButton1's measured width and
	 * height before any bitmap is created from them.
	 */
	int showWidth = 200;
	int showHeight = 200;
	int picWidth = 0;
	int picHeight = 0;
	/**
	 * Size of every tile bitmap and of the text boxes fitted into it; copied from showWidth and
	 * showHeight once the layout has been measured.
	 */
	int bitmapWidth = 0;
	int bitmapHeight = 0;

	/**
	 * For each button 1–12 of the current group, the draw mode that newImagesSetting used: 1 for a
	 * picture, 4 for an item name, 2 for digits.
	 */
	Hashtable<Integer, Integer> imageType = null;
	/**
	 * Filled in newImagesSetting with the pool number, 0–109, drawn onto each button for the
	 * memorize phase.
	 */
	Hashtable<Integer, Integer> imageNum = null; // 记录每个按钮是什么图片编号的

	/**
	 * After connectStart's shuffle, maps a screen position to the original button whose picture
	 * now sits there; connectBack and the two-argument drawImages read it to find the right
	 * bitmap.
	 */
	Hashtable<Integer, Integer> imageNum1 = null; // 记录每个按钮是什么图片编号的
	/**
	 * Inverse of imageNum1: original button number to the position its picture was dealt to, so
	 * whereImage.get(k) is the position that must be the k-th click.
	 */
	Hashtable<Integer, Integer> whereImage = null; // 每个编号图片在哪个位置
	/**
	 * Pool numbers drawn for the current group, recorded as they are drawn and cleared when the
	 * next group is set up.
	 */
	Hashtable<Integer, Boolean> curImageNumUsed = null; // 该方位的的图片编号是否用过
	Hashtable<Integer, ImageButton> imagebuttonHash = null; // 图片按钮
	/**
	 * Keys 1–12 in bitmapHash, drawableHash, paintHash and canvasHash are the memorize-phase
	 * tiles; keys 13–24 are the numbered overlays, so button n uses key n + 12 once it has been
	 * clicked.
	 */
	Hashtable<Integer, Bitmap> bitmapHash = null; // 图片内容bitmap
	Hashtable<Integer, Drawable> drawableHash = null; // 图片内容drawable
	Hashtable<Integer, Paint> paintHash = null; // 画笔
	Hashtable<Integer, Canvas> canvasHash = null; // 画布

	// 存储的文件名，值
	String GRXLKaoshiCiShu = "kaoshigurou1";
	String GRXLKaoshiChenJi = "kaoshigurou2";
	String GRXLKaoshiZuiHaoChenJi = "kaoshigurou3";
	String kaoshiDatetime = "kaoshigurou4";

	String KaoshiGRXLFilename = StaticValues.kaoshiFileName;

	/**
	 * Best time in seconds; 999 stands until onCreate loads a saved value, so a first finish under
	 * 999 seconds becomes the best.
	 */
	int curKaoshiZuihaoChenji = 999; // 考试目前最好成绩
	int curKaoshiCishu = 0; // 考试目前次数
	/**
	 * Elapsed seconds, recomputed by MyCount on every tenth tick and saved when the last group
	 * passes.
	 */
	int curTestTime = 999; // 本次考试用时（秒）
	String QQName = "小明";

	/**
	 * Button number to whether it has been clicked in the current recall; a clicked button ignores
	 * further clicks until connectBack clears its flag.
	 */
	Hashtable<Integer, Boolean> selectItems = null;
	int connectNum = 0; // 连接的个数
	/**
	 * Phase that decides what button1 does: "Return" leaves the exam, "Ready" shuffles and begins
	 * recall, "Running" undoes the last click.
	 */
	String connectJieDuan = "Return"; // 当前阶段
	/**
	 * Each clicked position maps to the position clicked just before it, so the clicks form a
	 * chain that runs back from curConnect; before any click of the exam the predecessor is 0.
	 */
	Hashtable<Integer, Integer> connectLink = null; // 存储连接到哪个
	int curConnect = 0; // 当前连接的编号

	/**
	 * Groups still to clear. Groups with 6 or 5 left show pictures, 4 or 3 show item names, and 2
	 * or 1 show numbers; reaching 0 passes the exam.
	 */
	int restNums = 6; // 剩余组数

	/**
	 * Limit in seconds. The countdown runs for thisKaoshiTime * 1000 ms in 100 ms ticks, and
	 * onCreate builds a 999999-second timer instead when cancelTimeLimit is set.
	 */
	int thisKaoshiTime = 99999; // 本次考试限时（秒）
	MyCount restTime = new MyCount(thisKaoshiTime * 1000, 100); // 限时记时器

	/**
	 * Passed to getTestScreenFileName to build the file name of the saved result image.
	 */
	String thisTestName = "TestGurou";

	/**
	 * Tiles per group; the loops, the 1..showShuLiang position pool and the completion test all
	 * depend on it.
	 */
	int showShuLiang = 12; // 显示图片数

	// 显示日期和时间
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",
			Locale.CHINESE);
	/**
	 * Formatted completion time, set when the last group passes and used both in the saved record
	 * and on the result image.
	 */
	String KaoshiFinishTime = "";

	/**
	 * Makes the bitmap setup in handlerSSUpdateText run once, even if a tick already queued
	 * arrives after the polling timer has been cancelled.
	 */
	public boolean needGetWidth = true;
	/**
	 * Receives the 500 ms polling ticks. Tile bitmaps cannot be sized while getWidth is still 0
	 * before layout, so every tick checks the first tile and does nothing until it has a width.
	 */
	public Handler handlerSSUpdateText = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 必须在此获取到宽度之后才能进行下一步画图片等。
			if (StaticValues.imageButton1.getWidth() > 0 && needGetWidth) {
				needGetWidth = false;
				// Polling stops at the first measured width, since the bitmaps are sized only
				// once.
				restTimeUpdateText.cancel(); // 取消更新图片宽度和高度的计时器
				showWidth = StaticValues.imageButton1.getWidth();
				showHeight = StaticValues.imageButton1.getHeight();
				bitmapWidth = showWidth;
				bitmapHeight = showHeight;
				try {
					initImagesHash(); // 初始化所需Hashtable变量
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
							"初始ImageHash异常！", e.getMessage() + e.toString(),
							"确定");
				}
				try {
					// Runs after initImagesHash because it reads imagebuttonHash, which only
					// exists once that call has filled it.
					clearAllImageViews(); // 清除所有的图片框
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
							"初始clearAllImageViews异常！", e.getMessage()
									+ e.toString(), "确定");
				}
			}
		}
	};

	// 更新文字的计时器
	MyCountUpdateText restTimeUpdateText = new MyCountUpdateText(9999000, 500);

	/**
	 * Invalidates the whole window on each countdown tick, every 100 ms, so bitmaps changed
	 * through their canvases are repainted; once isLive is false the messages are ignored.
	 */
	Handler handlerKaoShiGurou = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};

	// 考试用时记时器
	public class MyCount extends CountDownTimer {
		/**
		 * Counts 100 ms ticks; only every tenth one updates the elapsed-time label, about once a
		 * second.
		 */
		int tickCount = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Running out of time leads to the same failure dialog as a wrong click order.
			failedTiShi("时间超时，挑战失败！");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick posts a repaint, whether or not the label changes.
			Message msg = handlerKaoShiGurou.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerKaoShiGurou.sendMessage(msg);
			if (tickCount % 10 == 0) {
				// 每秒显示一次
				int sec = (int) (millisUntilFinished / 1000);
				// Elapsed time is the limit minus whole seconds left; for example, a limit of
				// 99999 with 99994500 ms remaining gives sec 99994 and curTestTime 5.
				curTestTime = thisKaoshiTime - sec;
				StaticValues.textView2.setText("使用时间\n"
						+ String.valueOf(curTestTime));
			}
		}
	}

	// 更新文字的计时器
	public class MyCountUpdateText extends CountDownTimer {
		/**
		 * Built with 9999000 ms and 500 ms ticks; it only pings handlerSSUpdateText until that
		 * handler cancels it after layout.
		 */
		public MyCountUpdateText(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerSSUpdateText.obtainMessage();
			msg.arg1 = 1;
			handlerSSUpdateText.sendMessage(msg);
		}
	}

	// 连接下一个
	private void connectStart() {
		// Makes all tiles visible and clickable, then refills whichNull11 with positions 1–12 so
		// each picture gets its own position.
		restoreImageButtonClick();
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		imageNum1.clear();
		whereImage.clear();
		for (int i = 1; i <= showShuLiang; i++) {
			// 将图片随机放置到whichNull11的空位置上
			int curPicLoc = StaticValues.getRandomRest(StaticValues.whichNull11);
			// Picture i, the one button i showed while memorizing, is dealt to a random free
			// position. If button 3's picture lands on position 8, then imageNum1[8] = 3 and
			// whereImage[3] = 8, so the third click must be position 8.
			imagebuttonHash.get(curPicLoc).setImageDrawable(
					drawableHash.get(i));
			imageNum1.put(curPicLoc, i);
			whereImage.put(i, curPicLoc);
		}
	}

	// 连接一步回退
	private void connectBack() {
		// Undoes the chain head: re-enables the tile, restores its shuffled picture from
		// imageNum1, clears its flag, and steps curConnect back along connectLink; when curConnect
		// is 0 there is nothing to undo.
		if (curConnect != 0) {
			imagebuttonHash.get(curConnect).setClickable(true);
			imagebuttonHash.get(curConnect).setImageDrawable(
					drawableHash.get(imageNum1.get(curConnect)));
			selectItems.put(curConnect, false);
			connectNum--;
			curConnect = connectLink.get(curConnect); // 将当前连接点定为现在连接点回退到的地方
		}
	}

	// 处理选择图片
	private void curClick(int curPic) {
		// 已经点过的不反映，避免错误
		if (!selectItems.get(curPic)) {
			// Marks the tile, links it to the previous chain head and makes it the new head; both
			// this flag and disabling the button keep a position from entering the chain twice.
			selectItems.put(curPic, true);
			connectNum++;
			connectLink.put(curPic, curConnect);
			curConnect = curPic; // 将当前连接点定为现在连接点
			imagebuttonHash.get(curPic).setClickable(false);

			// connectNum is this click's order and is drawn on the tile, so the fifth click shows
			// 5.
			drawImages(connectNum, curPic);
		}
		// The order is checked only after all twelve tiles are chained; an early wrong click is
		// not caught until then.
		if (connectNum >= showShuLiang) {
			// 所有图片都已连接
			boolean isSuccess = dealResults();
			if (isSuccess == true) {
				// 进入下一组或者通关
				restNums--;
				// Clamped so the label never shows a negative count.
				if (restNums < 0) {
					restNums = 0;
				}
				StaticValues.textView3.setText("待完成组\n" + String.valueOf(restNums));
				if (restNums == 0) {
					// 通关
					try {
						refuseAllImageButtonClick(); // 不可以进行其他点击操作
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
								"禁止ImageButtonClick异常！",
								e.getMessage() + e.toString(), "确定");
					}
					// Stops the repaint messages before the result screen captures the window.
					isLive = false;
					// 1.停止计时
					restTime.cancel();
					// 2.保存本次成绩信息
					KaoshiFinishTime = dateTimeFormat.format(new Date()); // 取得考试完成时间
					// 3.开始进行通关处理
					testGuoGuan();

				} else {
					// 进入下一组
					StaticValues.button1.setText("搞定");
					connectJieDuan = "Ready";

					// 将按钮全部置为点击为可用状态，初始化Hash表
					newImagesSetting();
					// newImagesSetting ends by making the tiles clickable; disabling them here
					// keeps the memorize phase click-free until button1 starts recall.
					refuseAllImageButtonClick(); // 不可以进行其他点击操作
				}

			} else {
				// 顺序错误，失败提示
				restTime.cancel(); // 取消限时记时器
				failedTiShi("连接顺序错误！");
			}
		}
	}

	/**
	 * Restarts the whole exam at six groups after the dialog's continue button. It reseeds the
	 * 0–109 pool and goes straight to the memorize phase without going through the toggle.
	 */
	private void continueAfterFailed() {
		isLive = true;
		connectNum = 0; // 连接的个数
		connectJieDuan = "Return"; // 当前阶段
		curConnect = 0; // 当前连接的编号

		restNums = 6; // 重新开始初始化集合restNums
		initStaticHash(); // 初始化参考的110个图片编号

		StaticValues.textView2.setText("使用时间\n0");
		StaticValues.textView3.setText("待完成组\n" + String.valueOf(restNums));

		StaticValues.button1.setText("搞定");
		connectJieDuan = "Ready";
		// 将图片放在所有位置，将按钮全部置为点击为可用状态
		newImagesSetting(); // 刷新布局样式

		refuseAllImageButtonClick(); // 不可以进行其他点击操作

		// Cancelling first stops any countdown still pending, so the restart begins at zero with a
		// single timer.
		restTime.cancel();
		restTime.start(); // 重新开始记时
	}

	// 考试失败提示
	private void failedTiShi(String errStr) {
		// Failure dialog with two exits: one leaves the exam and the other restarts it through
		// continueAfterFailed.
		AlertDialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("通关考试挑战失败！").setMessage(errStr)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 当用户点击返回是直接返回到开始的界面。
						finish();
						// finishRun also calls finish and opens KaoShiActivity.
						finishRun();
					}
				});
		builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 当用户点击继续的时候重新开始本次考试
				continueAfterFailed();
			}
		});
		// 创建对话框
		alertDialog = builder.create();
		alertDialog.show();
		// Back-key cancel and outside-touch dismissal are turned off, so the only ways out are the
		// two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
	}

	// 结束运行
	private void finishRun() {
		// isLive goes false first so any repaint messages still queued are ignored, and the timer
		// is cancelled so onFinish cannot open a dialog after leaving.
		isLive = false;
		restTime.cancel();

		// Drops the static references to the splash, result, tile and overlay bitmaps;
		// initImagesHash creates them again whenever this activity measures its tiles.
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

		StaticValues.bitmapa1 = null;
		StaticValues.bitmapa2 = null;
		StaticValues.bitmapa3 = null;
		StaticValues.bitmapa4 = null;
		StaticValues.bitmapa5 = null;
		StaticValues.bitmapa6 = null;
		StaticValues.bitmapa7 = null;
		StaticValues.bitmapa8 = null;
		StaticValues.bitmapa9 = null;
		StaticValues.bitmapa10 = null;
		StaticValues.bitmapa11 = null;
		StaticValues.bitmapa12 = null;

		// 返回到考试主界面
		Intent intent = new Intent();
		// Returns to the exam menu activity and closes this one.
		intent.setClass(this, KaoShiActivity.class);
		startActivity(intent);
		finish();
	}

	// 处理选项结果
	private boolean dealResults() {
		boolean issuc = false;

		// Walks back from the last click. The last click must be whereImage[12], its predecessor
		// whereImage[11], and so on down to the first click, which must be whereImage[1].
		int mStart = curConnect;
		// 向后处理
		issuc = true;
		int mNum = showShuLiang;
		while (mNum > 0) {
			// The first mismatch ends the walk with false; after a full walk of twelve matches the
			// loop ends with mNum at 0, and the predecessor read on the final step is never
			// compared.
			if (whereImage.get(mNum) == mStart) {
				mStart = connectLink.get(mStart);
				mNum--;
			} else {
				issuc = false;
				break;
			}
		}
		return issuc;
	}

	// 描画图片
	private void drawImages(int canvasNum, int buttonNum) {
		// buttonNum + 12 selects the overlay slot, so the memorize bitmap for that button is left
		// as it was.
		Canvas canvas = canvasHash.get(buttonNum + 12);
		Paint paint = paintHash.get(buttonNum + 12);
		ImageButton imageButton = imagebuttonHash.get(buttonNum);
		Bitmap bitmap = bitmapHash.get(buttonNum + 12);
		Drawable drawable = drawableHash.get(buttonNum + 12);

		// The overlay is cleared to transparent first, so redrawing a tile after an undo does not
		// stack two numbers.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);

		// Alpha 80 dims the picture underneath so the white number stands out.
		paint.setAlpha(80);
		// 取得当前buttonNum对应的图片原bitmap
		canvas.drawBitmap(bitmapHash.get(imageNum1.get(buttonNum)), 0, 0, paint);
		paint.setAlpha(255);

		// 中间描上canvasNum
		float shuLiang = 0.5f;
		// Text is sized to fit the sample "00" in half the tile, so 1 and 12 are drawn at the same
		// size.
		int[] imageNumTextXY = StaticValues.getDrawTextSize(paint, "00",
				(int) (bitmapWidth * shuLiang), (int) (bitmapHeight * shuLiang));
		paint.setTextSize(imageNumTextXY[0]);
		paint.setColor(Color.WHITE);
		canvas.drawText(String.valueOf(canvasNum), bitmapWidth / 2,
				StaticValues.getTextBaselineShuZi(bitmapHeight, paint,
						imageNumTextXY[2]), paint);

		// The button now shows the overlay bitmap; connectBack switches it back to the memorize
		// drawable.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	// 描画图片
	private void drawImages(Canvas mCanvas, Paint mPaint,
			ImageButton imageButton, Bitmap mBitmap, Bitmap bitmapHui,
			Drawable drawable, int curZhuangNum, int zhuangyun) {
		// Fills the tile background, then draws one of three modes chosen by zhuangyun; any other
		// value leaves only the background.
		mCanvas.drawColor(Color.rgb(220, 234, 192));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(10);

		if (zhuangyun == 1) {
			// 描画图标
			Bitmap bitmapTemp = null;
			// Pictures come either from the built-in images110Arr resource table or from
			// StaticValues, depending on isDefault110Res.
			if (StaticValues.isDefault110Res) {
				bitmapTemp = BitmapFactory.decodeResource(getResources(),
						ImageResource.images110Arr[curZhuangNum]);
			} else {
				bitmapTemp = StaticValues.getBitmapFromResItemNo(curZhuangNum,
						zhuangyun);
			}
			StaticValues.runningImageWidth = bitmapTemp.getWidth();
			StaticValues.runningImageHeight = bitmapTemp.getHeight();
			Matrix matrix = new Matrix();
			// Scales the source separately on each axis to fill the tile; for example, a 300×300
			// source in a 150×120 tile scales by 0.5 and 0.4, so the aspect ratio is not kept.
			matrix.postScale(bitmapWidth * 1.0f
					/ (StaticValues.runningImageWidth * 1.0f), bitmapHeight
					* 1.0f / (StaticValues.runningImageHeight * 1.0f));
			mCanvas.drawBitmap(bitmapTemp, matrix, mPaint);
		} else if (zhuangyun == 2) {
			// 描画数字
			// 0-99是正常数字，100-109显示为00-09
			String curStr = String.valueOf(curZhuangNum);
			// Pool numbers 100–109 are shown as two digits with a leading zero; for example, 103
			// becomes "03".
			if (curZhuangNum >= 100) {
				// 自动添加0,变成2位
				curStr = "0" + String.valueOf(curZhuangNum - 100);
			}
			// The font is fitted to the sample "00" in 70% of the tile, so every number gets the
			// same size.
			float shuLiang = 0.7f;
			int[] imageNumTextXY = StaticValues.getDrawTextSize(mPaint, "00",
					(int) (bitmapWidth * shuLiang),
					(int) (bitmapHeight * shuLiang));
			mPaint.setTextSize(imageNumTextXY[0]);
			mCanvas.drawText(curStr, bitmapWidth / 2,
					StaticValues.getTextBaselineShuZi(bitmapHeight, mPaint,
							imageNumTextXY[2]), mPaint);

		} else if (zhuangyun == 4) {
			// 描画物品汉字
			String curStr = StaticValues.getRes110ItemName(curZhuangNum);
			float shuLiang = 0.7f;
			int[] imageNumTextXY = StaticValues.getDrawTextSize(mPaint,
					curStr, (int) (bitmapWidth * shuLiang),
					(int) (bitmapHeight * shuLiang));
			// Names shorter than three characters use the size fitted to a two-character sample,
			// so a one-character name is not drawn larger than a two-character one.
			if (curStr.length() < 3) {
				imageNumTextXY = StaticValues.getDrawTextSize(mPaint, "俩字",
						(int) (bitmapWidth * shuLiang),
						(int) (bitmapHeight * shuLiang));
			}
			mPaint.setTextSize(imageNumTextXY[0]);
			mCanvas.drawText(curStr, bitmapWidth / 2,
					StaticValues.getTextBaselineHanZi(bitmapHeight, mPaint,
							imageNumTextXY[2]), mPaint);
		}

		// Shows the bitmap that has just been drawn on this button's canvas.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), mBitmap));
	}

	// 初始化图片显示的All Hash
	private void initImagesHash() {
		// Each of the following try blocks reports its own failure and lets the later blocks still
		// run.
		try {
			// 此处初始化所需Hashtable变量
			imageType = new Hashtable<Integer, Integer>();
			imageNum = new Hashtable<Integer, Integer>();

			imageNum1 = new Hashtable<Integer, Integer>();
			whereImage = new Hashtable<Integer, Integer>();
			curImageNumUsed = new Hashtable<Integer, Boolean>();
			connectLink = new Hashtable<Integer, Integer>();
			imagebuttonHash = new Hashtable<Integer, ImageButton>();
			bitmapHash = new Hashtable<Integer, Bitmap>();
			drawableHash = new Hashtable<Integer, Drawable>();
			paintHash = new Hashtable<Integer, Paint>();
			canvasHash = new Hashtable<Integer, Canvas>();

			// 12张图
			selectItems = new Hashtable<Integer, Boolean>();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"Hash定义异常", e.getMessage() + e.toString(), "确定");
		}

		try {
			// Base tiles are ARGB_8888 and exactly tile-sized; each drawable wraps the same
			// bitmap, so later drawing through its canvas shows through the drawable.
			StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable1 = new BitmapDrawable(getResources(),
					StaticValues.bitmap1);
			StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable2 = new BitmapDrawable(getResources(),
					StaticValues.bitmap2);
			StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable3 = new BitmapDrawable(getResources(),
					StaticValues.bitmap3);
			StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable4 = new BitmapDrawable(getResources(),
					StaticValues.bitmap4);
			StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable5 = new BitmapDrawable(getResources(),
					StaticValues.bitmap5);
			StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable6 = new BitmapDrawable(getResources(),
					StaticValues.bitmap6);
			StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable7 = new BitmapDrawable(getResources(),
					StaticValues.bitmap7);
			StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable8 = new BitmapDrawable(getResources(),
					StaticValues.bitmap8);
			StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable9 = new BitmapDrawable(getResources(),
					StaticValues.bitmap9);
			StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable10 = new BitmapDrawable(getResources(),
					StaticValues.bitmap10);
			StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable11 = new BitmapDrawable(getResources(),
					StaticValues.bitmap11);
			StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawable12 = new BitmapDrawable(getResources(),
					StaticValues.bitmap12);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"Hash new异常1", e.getMessage() + e.toString(), "确定");
		}

		try {
			StaticValues.paint1 = new Paint();
			// Each canvas draws straight into its tile bitmap, which is how newImagesSetting
			// paints the tiles.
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
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"Hash new异常2", e.getMessage() + e.toString(), "确定");
		}

		try {
			// Overlay bitmaps for the numbered recall tiles are built the same way, with their own
			// canvases and paints.
			StaticValues.bitmapa1 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea1 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa1);
			StaticValues.bitmapa2 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea2 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa2);
			StaticValues.bitmapa3 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea3 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa3);
			StaticValues.bitmapa4 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea4 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa4);
			StaticValues.bitmapa5 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea5 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa5);
			StaticValues.bitmapa6 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea6 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa6);
			StaticValues.bitmapa7 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea7 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa7);
			StaticValues.bitmapa8 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea8 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa8);
			StaticValues.bitmapa9 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea9 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa9);
			StaticValues.bitmapa10 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea10 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa10);
			StaticValues.bitmapa11 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea11 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa11);
			StaticValues.bitmapa12 = Bitmap.createBitmap(bitmapWidth,
					bitmapHeight, Bitmap.Config.ARGB_8888);
			StaticValues.drawablea12 = new BitmapDrawable(getResources(),
					StaticValues.bitmapa12);

			// 以下为连接编号图相关变量
			StaticValues.painta1 = new Paint();
			StaticValues.canvasa1 = new Canvas(StaticValues.bitmapa1);
			StaticValues.painta2 = new Paint();
			StaticValues.canvasa2 = new Canvas(StaticValues.bitmapa2);
			StaticValues.painta3 = new Paint();
			StaticValues.canvasa3 = new Canvas(StaticValues.bitmapa3);
			StaticValues.painta4 = new Paint();
			StaticValues.canvasa4 = new Canvas(StaticValues.bitmapa4);
			StaticValues.painta5 = new Paint();
			StaticValues.canvasa5 = new Canvas(StaticValues.bitmapa5);
			StaticValues.painta6 = new Paint();
			StaticValues.canvasa6 = new Canvas(StaticValues.bitmapa6);
			StaticValues.painta7 = new Paint();
			StaticValues.canvasa7 = new Canvas(StaticValues.bitmapa7);
			StaticValues.painta8 = new Paint();
			StaticValues.canvasa8 = new Canvas(StaticValues.bitmapa8);
			StaticValues.painta9 = new Paint();
			StaticValues.canvasa9 = new Canvas(StaticValues.bitmapa9);
			StaticValues.painta10 = new Paint();
			StaticValues.canvasa10 = new Canvas(StaticValues.bitmapa10);
			StaticValues.painta11 = new Paint();
			StaticValues.canvasa11 = new Canvas(StaticValues.bitmapa11);
			StaticValues.painta12 = new Paint();
			StaticValues.canvasa12 = new Canvas(StaticValues.bitmapa12);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"Hash new异常3", e.getMessage() + e.toString(), "确定");
		}

		try {
			// Keys 1–12 hold the base tiles and 13–24 the overlays, matching the buttonNum + 12
			// lookup in drawImages.
			bitmapHash.put(1, StaticValues.bitmap1);
			bitmapHash.put(2, StaticValues.bitmap2);
			bitmapHash.put(3, StaticValues.bitmap3);
			bitmapHash.put(4, StaticValues.bitmap4);
			bitmapHash.put(5, StaticValues.bitmap5);
			bitmapHash.put(6, StaticValues.bitmap6);
			bitmapHash.put(7, StaticValues.bitmap7);
			bitmapHash.put(8, StaticValues.bitmap8);
			bitmapHash.put(9, StaticValues.bitmap9);
			bitmapHash.put(10, StaticValues.bitmap10);
			bitmapHash.put(11, StaticValues.bitmap11);
			bitmapHash.put(12, StaticValues.bitmap12);

			bitmapHash.put(13, StaticValues.bitmapa1);
			bitmapHash.put(14, StaticValues.bitmapa2);
			bitmapHash.put(15, StaticValues.bitmapa3);
			bitmapHash.put(16, StaticValues.bitmapa4);
			bitmapHash.put(17, StaticValues.bitmapa5);
			bitmapHash.put(18, StaticValues.bitmapa6);
			bitmapHash.put(19, StaticValues.bitmapa7);
			bitmapHash.put(20, StaticValues.bitmapa8);
			bitmapHash.put(21, StaticValues.bitmapa9);
			bitmapHash.put(22, StaticValues.bitmapa10);
			bitmapHash.put(23, StaticValues.bitmapa11);
			bitmapHash.put(24, StaticValues.bitmapa12);

			// -原图
			drawableHash.put(1, StaticValues.drawable1);
			drawableHash.put(2, StaticValues.drawable2);
			drawableHash.put(3, StaticValues.drawable3);
			drawableHash.put(4, StaticValues.drawable4);
			drawableHash.put(5, StaticValues.drawable5);
			drawableHash.put(6, StaticValues.drawable6);
			drawableHash.put(7, StaticValues.drawable7);
			drawableHash.put(8, StaticValues.drawable8);
			drawableHash.put(9, StaticValues.drawable9);
			drawableHash.put(10, StaticValues.drawable10);
			drawableHash.put(11, StaticValues.drawable11);
			drawableHash.put(12, StaticValues.drawable12);

			// -连接编号图
			drawableHash.put(13, StaticValues.drawablea1);
			drawableHash.put(14, StaticValues.drawablea2);
			drawableHash.put(15, StaticValues.drawablea3);
			drawableHash.put(16, StaticValues.drawablea4);
			drawableHash.put(17, StaticValues.drawablea5);
			drawableHash.put(18, StaticValues.drawablea6);
			drawableHash.put(19, StaticValues.drawablea7);
			drawableHash.put(20, StaticValues.drawablea8);
			drawableHash.put(21, StaticValues.drawablea9);
			drawableHash.put(22, StaticValues.drawablea10);
			drawableHash.put(23, StaticValues.drawablea11);
			drawableHash.put(24, StaticValues.drawablea12);

			paintHash.put(1, StaticValues.paint1);
			paintHash.put(2, StaticValues.paint2);
			paintHash.put(3, StaticValues.paint3);
			paintHash.put(4, StaticValues.paint4);
			paintHash.put(5, StaticValues.paint5);
			paintHash.put(6, StaticValues.paint6);
			paintHash.put(7, StaticValues.paint7);
			paintHash.put(8, StaticValues.paint8);
			paintHash.put(9, StaticValues.paint9);
			paintHash.put(10, StaticValues.paint10);
			paintHash.put(11, StaticValues.paint11);
			paintHash.put(12, StaticValues.paint12);

			// 以下为连接编号图相关内容
			paintHash.put(13, StaticValues.painta1);
			paintHash.put(14, StaticValues.painta2);
			paintHash.put(15, StaticValues.painta3);
			paintHash.put(16, StaticValues.painta4);
			paintHash.put(17, StaticValues.painta5);
			paintHash.put(18, StaticValues.painta6);
			paintHash.put(19, StaticValues.painta7);
			paintHash.put(20, StaticValues.painta8);
			paintHash.put(21, StaticValues.painta9);
			paintHash.put(22, StaticValues.painta10);
			paintHash.put(23, StaticValues.painta11);
			paintHash.put(24, StaticValues.painta12);

			canvasHash.put(1, StaticValues.canvas1);
			canvasHash.put(2, StaticValues.canvas2);
			canvasHash.put(3, StaticValues.canvas3);
			canvasHash.put(4, StaticValues.canvas4);
			canvasHash.put(5, StaticValues.canvas5);
			canvasHash.put(6, StaticValues.canvas6);
			canvasHash.put(7, StaticValues.canvas7);
			canvasHash.put(8, StaticValues.canvas8);
			canvasHash.put(9, StaticValues.canvas9);
			canvasHash.put(10, StaticValues.canvas10);
			canvasHash.put(11, StaticValues.canvas11);
			canvasHash.put(12, StaticValues.canvas12);

			// 以下为连接编号图相关内容
			canvasHash.put(13, StaticValues.canvasa1);
			canvasHash.put(14, StaticValues.canvasa2);
			canvasHash.put(15, StaticValues.canvasa3);
			canvasHash.put(16, StaticValues.canvasa4);
			canvasHash.put(17, StaticValues.canvasa5);
			canvasHash.put(18, StaticValues.canvasa6);
			canvasHash.put(19, StaticValues.canvasa7);
			canvasHash.put(20, StaticValues.canvasa8);
			canvasHash.put(21, StaticValues.canvasa9);
			canvasHash.put(22, StaticValues.canvasa10);
			canvasHash.put(23, StaticValues.canvasa11);
			canvasHash.put(24, StaticValues.canvasa12);

			// Button n is stored under key n, the same key as its base bitmap and canvas.
			imagebuttonHash.put(1, StaticValues.imageButton1);
			imagebuttonHash.put(2, StaticValues.imageButton2);
			imagebuttonHash.put(3, StaticValues.imageButton3);
			imagebuttonHash.put(4, StaticValues.imageButton4);
			imagebuttonHash.put(5, StaticValues.imageButton5);
			imagebuttonHash.put(6, StaticValues.imageButton6);
			imagebuttonHash.put(7, StaticValues.imageButton7);
			imagebuttonHash.put(8, StaticValues.imageButton8);
			imagebuttonHash.put(9, StaticValues.imageButton9);
			imagebuttonHash.put(10, StaticValues.imageButton10);
			imagebuttonHash.put(11, StaticValues.imageButton11);
			imagebuttonHash.put(12, StaticValues.imageButton12);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this, "Hash赋值异常",
					e.getMessage() + e.toString(), "确定");
		}
	}

	// 初始化图片选择标记
	private void initSelectStatus() {

		// Clears the table and marks all twelve tiles unclicked.
		selectItems.clear();
		selectItems.put(1, false);
		selectItems.put(2, false);
		selectItems.put(3, false);
		selectItems.put(4, false);
		selectItems.put(5, false);
		selectItems.put(6, false);
		selectItems.put(7, false);
		selectItems.put(8, false);
		selectItems.put(9, false);
		selectItems.put(10, false);
		selectItems.put(11, false);
		selectItems.put(12, false);
	}

	// 相关值初始化
	private void initStaticHash() {
		// Refills whichNull12 with item numbers 0 through 109; newImagesSetting draws from it
		// across groups and refills it when it runs empty.
		StaticValues.initHashtable(0, 109, StaticValues.whichNull12);
	}

	// 刷新变量，设置成新的一组图片
	private void newImagesSetting() {
		initSelectStatus();

		// Starts the click count of the new group at zero and resets the position pool so every
		// tile gets exactly one item.
		connectNum = 0;
		curConnect = 0;
		// 重置whichNull11和curImageNumUsed
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		imageType.clear();
		imageNum.clear();
		connectLink.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"清理curImageNumUsed异常",
					"curImageNumUsed：" + e.getMessage() + e.toString(), "确定");
		}

		// Runs until whichNull11 is empty, so each pass must use up one position.
		while (StaticValues.whichNull11.size() > 0) {

			if (restNums < 0) {
				restNums = 0;
			}
			int curZhuangNum = 0;
			int zhuangyun = 1;

			// For example, restNums 5 gives pictures, 3 gives item names, and 2 gives numbers.
			if (restNums > 4) {
				zhuangyun = 1;
			} else if (restNums > 2) {
				zhuangyun = 4;
			} else {
				zhuangyun = 2;
			}

			// 先从whichNull12中随机取一个
			if (StaticValues.whichNull12.isEmpty()) {
				// 清空重新初始化
				try {
					// An empty pool is refilled with all 110 numbers before the next draw.
					initStaticHash();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
							"重新初始Hash异常",
							"whichNull12：" + e.getMessage() + e.toString(), "确定");
				}
			}
			curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			try {
				curImageNumUsed.put(curZhuangNum, true);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
						"同屏去重记录异常",
						"curZhuangNum：" + curZhuangNum + "\n" + e.getMessage()
								+ e.toString(), "确定");
			}
			// 再将该数字随机放到一个按钮上
			int curButtonNum = StaticValues.getRandomRest(StaticValues.whichNull11);
			// The memorize tile for a button uses the same key in every table, so button n is
			// drawn on canvas n.
			drawImages(canvasHash.get(curButtonNum),
					paintHash.get(curButtonNum), imagebuttonHash.get(curButtonNum),
					bitmapHash.get(curButtonNum), StaticValues.bitmap13,
					drawableHash.get(curButtonNum), curZhuangNum, zhuangyun);
			imageType.put(curButtonNum, zhuangyun);
			imageNum.put(curButtonNum, curZhuangNum);
		}
		// Leaves the tiles visible and clickable; every caller disables clicks again right after.
		restoreImageButtonClick();
	}

	// 向存储文件添加中成绩
	private void putRecord() {
		// 更新考试次数+1（curKaoshiCishu自增）
		curKaoshiCishu++;
		// Saved under the GR12 keys that onCreate reads back on the next run.
		StaticValues.setParameterValue(KaoShiGuRouActivity.this,
				"GR12KaoshiCiShu", String.valueOf(curKaoshiCishu));

		// 更新考试成绩（将新成绩追加进去）
		StaticValues.addKaoshiCJ(this, "gr12KaoshiChengji", KaoshiFinishTime,
				curTestTime);

		// 更新最好成绩
		if (curKaoshiZuihaoChenji > curTestTime) {
			// 最好成绩更新
			curKaoshiZuihaoChenji = curTestTime;
			// A lower time is better; with a best of 85 and this run at 70, 70 is stored.
			StaticValues.setParameterValue(KaoShiGuRouActivity.this,
					"GR12KaoshiZuiHaoChengJi",
					String.valueOf(curKaoshiZuihaoChenji));
		}
	}

	// 禁止有图操作
	private void refuseAllImageButtonClick() {
		// Only clicks are disabled and visibility is left alone, so the tiles stay on show;
		// because it uses the StaticValues buttons directly, it can run in onCreate before the
		// tables exist.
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

	// 允许有图操作
	private void restoreImageButtonClick() {
		// Uses imagebuttonHash, so it needs initImagesHash to have run first.
		for (int i = 1; i <= showShuLiang; i++) {
			imagebuttonHash.get(i).setVisibility(View.VISIBLE);
			imagebuttonHash.get(i).setClickable(true);
		}
	}

	// 清除所有的图片框
	private void clearAllImageViews() {
		// 将图片框全部设置成不可见
		setAllImageButtonINVISIBLE();

		// With 12 tiles this is 6: six tiles get the blank title image and the other six the
		// second splash image.
		int showXuanZhuanBianXing = showShuLiang / 2; // 不显示空白图的个数
		// 空白描画
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		String titleStr = "memo.example";
		int[] titleXY = StaticValues.getDrawTextSize(StaticValues.paint0,
				titleStr, (int) (bitmapWidth * 0.9),
				(int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(titleXY[0]);
		StaticValues.canvas0.drawText(titleStr, bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight,
						StaticValues.paint0, titleXY[2]), StaticValues.paint0);

		StaticValues.drawable0 = new BitmapDrawable(getResources(),
				StaticValues.bitmap0);

		// Buttons 1–4 get the blank image even while they are still invisible.
		imagebuttonHash.get(1).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(2).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(3).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(4).setImageDrawable(StaticValues.drawable0);

		// The position pool 1–12 is drawn down until 6 positions remain, so six random tiles
		// become visible with drawable0.
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull13);
		int ran1 = 0;
		while (StaticValues.whichNull13.size() > showXuanZhuanBianXing) {
			// 显示空白图，按钮可见
			ran1 = StaticValues.getRandomRest(StaticValues.whichNull13);
			imagebuttonHash.get(ran1).setVisibility(View.VISIBLE);
			imagebuttonHash.get(ran1).setImageDrawable(StaticValues.drawable0);
		}
		// 生成"记忆吧"
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);

		String titleClearStr = "记忆吧";
		int[] titleClearXY = StaticValues.getDrawTextSize(StaticValues.paint13,
				titleClearStr, (int) (bitmapWidth * 0.8),
				(int) (bitmapHeight * 0.8));

		StaticValues.paint13.setTextSize(titleClearXY[0]);
		StaticValues.canvas13.drawText(titleClearStr, bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight,
						StaticValues.paint13, titleClearXY[2]),
				StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(),
				StaticValues.bitmap13);

		// 剩余图片显示记忆吧
		while (StaticValues.whichNull13.size() > 0) {
			// The six positions still left become visible with the drawable13 image.
			ran1 = StaticValues.getRandomRest(StaticValues.whichNull13);
			imagebuttonHash.get(ran1).setVisibility(View.VISIBLE);
			imagebuttonHash.get(ran1).setImageDrawable(StaticValues.drawable13);
		}

		// 生成背景
		StaticValues.bitmap14 = Bitmap.createBitmap(
				StaticValues.getWinHeight(this),
				StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);

		// Background bitmap: its width comes from getWinHeight and its height from getWinWidth.
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);

		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(),
				R.drawable.background43);

		int bg_w = StaticValues.bitmap15.getWidth();
		int bg_h = StaticValues.bitmap15.getHeight();

		Matrix matrix = new Matrix();
		// Per-axis stretch of the background resource; for example, a 1000×500 resource in a
		// 2000×1000 bitmap scales by 2 on both axes.
		float scaleWidth = StaticValues.getWinHeight(this) * 1.0f
				/ (bg_w * 1.0f);
		float scaleHeight = StaticValues.getWinWidth(this) * 1.0f
				/ (bg_h * 1.0f);
		matrix.postScale(scaleWidth, scaleHeight);
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix,
					StaticValues.paint14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"生成背景异常", "canvas14.drawBitmap异常" + e.getMessage()
							+ e.toString(), "确定");
		}

		// The drawable wraps bitmap14, so it shows whatever was drawn into it above.
		try {
			StaticValues.drawable14 = new BitmapDrawable(getResources(),
					StaticValues.bitmap14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"生成背景异常", "new BitmapDrawable异常" + e.getMessage()
							+ e.toString(), "确定");
		}
	}

	// 将12个图片框设置成不可见
	private void setAllImageButtonINVISIBLE() {
		// INVISIBLE still keeps each tile's layout space, so making tiles visible later does not
		// shift positions.
		StaticValues.imageButton1.setVisibility(View.INVISIBLE);
		StaticValues.imageButton2.setVisibility(View.INVISIBLE);
		StaticValues.imageButton3.setVisibility(View.INVISIBLE);
		StaticValues.imageButton4.setVisibility(View.INVISIBLE);
		StaticValues.imageButton5.setVisibility(View.INVISIBLE);
		StaticValues.imageButton6.setVisibility(View.INVISIBLE);
		StaticValues.imageButton7.setVisibility(View.INVISIBLE);
		StaticValues.imageButton8.setVisibility(View.INVISIBLE);
		StaticValues.imageButton9.setVisibility(View.INVISIBLE);
		StaticValues.imageButton10.setVisibility(View.INVISIBLE);
		StaticValues.imageButton11.setVisibility(View.INVISIBLE);
		StaticValues.imageButton12.setVisibility(View.INVISIBLE);
	}

	// 通过显示截屏图片来显示通关信息
	private void showandsaveTongGuanInfo() {
		// Result image, sized like the background: getWinHeight across and getWinWidth down, which
		// the text positions below also use.
		StaticValues.bitmap16 = Bitmap.createBitmap(
				StaticValues.getWinHeight(this),
				StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		View view = getWindow().getDecorView().getRootView();
		// Turning the cache off and on and destroying it before building forces a fresh capture of
		// the current window.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		// The captured window is drawn at alpha 80 over black, giving a dimmed backdrop for the
		// text.
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0,
				StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();

		// Shows the lower of the stored best and this run's time; putRecord has already lowered
		// the best when this run was faster.
		int curBestLevel = curKaoshiZuihaoChenji;
		if (curKaoshiZuihaoChenji > curTestTime) {
			curBestLevel = curTestTime;
		}
		String gongxiStr = "恭喜[" + QQName + "]";

		// A registered user's greeting gets the stored levelRegistered text in front of the name.
		if (StaticValues.getParameterValue(KaoShiGuRouActivity.this,
				"isRegistered").equals("true")) {
			gongxiStr = "恭喜["
					+ StaticValues.getParameterValue(KaoShiGuRouActivity.this,
							"levelRegistered") + QQName + "]";
		}

		String chengjiStr = "本次成绩：" + curTestTime + "秒" + "（最好成绩："
				+ curBestLevel + "秒）";
		String jieduanFinishTime = "考试完成时间：" + KaoshiFinishTime;
		String gouCheng = "V3.5已经将成绩截图保存在：手机存储卡/memo.example/"
				+ StaticValues.getTestScreenFileName(thisTestName);
		if (!StaticValues.withSDCard) {
			gouCheng = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}

		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN); // 成功和使用时间为绿色

		// 每排文字占屏高的比例，以及排与排之间的间距比例
		float perHeight = 0.13157895f;
		// Rows are perHeight of the image height tall, with gaps one fifth of that.
		float per50 = perHeight * 0.2f;

		// 选择一个足宽的字样
		String fixLenStr = "这里至少需要十四个汉字的宽度";

		// Text may span 80% of the image width; the font is fitted to a fixed sample so rows one
		// and two share one size.
		int whichWidth = (int) (StaticValues.getWinHeight(this) * 0.8f);
		int whichHeight = (int) (StaticValues.getWinWidth(this) * perHeight);

		int[] titleTextXY = StaticValues.getDrawTextSize(StaticValues.paint16,
				fixLenStr, whichWidth, whichHeight);
		StaticValues.paint16.setTextSize(titleTextXY[0]);

		int fontHeight = titleTextXY[2];
		int textBaseline = StaticValues.getTextBaselineHanZi(whichHeight,
				StaticValues.paint16, fontHeight);
		// Row baselines are offset from the top by 0.125 plus gaps and earlier rows; with per50 ≈
		// 0.0263 these come to about 0.151, 0.309 and 0.467 of the image height.
		int baseWidth1 = textBaseline
				+ (int) (StaticValues.getWinWidth(this) * (0.125f + per50));
		int baseWidth2 = textBaseline
				+ (int) (StaticValues.getWinWidth(this) * (2.0f * per50
						+ perHeight + 0.125f));
		int baseWidth3 = textBaseline
				+ (int) (StaticValues.getWinWidth(this) * (3.0f * per50 + 2.0f
						* perHeight + 0.125f));

		// 描第一排
		StaticValues.canvas16.drawText(gongxiStr, StaticValues.getWinHeight(this) / 2,
				baseWidth1, StaticValues.paint16);

		// 描第二排
		String tiaozhanStr = "骨肉相连12图考试通关成功！";
		// Drawn centred horizontally, at the same size as the greeting row.
		StaticValues.canvas16.drawText(tiaozhanStr,
				StaticValues.getWinHeight(this) / 2, baseWidth2, StaticValues.paint16);

		// 描考试完成时间
		whichHeight = (int) (StaticValues.getWinWidth(this) * 0.125f);
		// The completion-time line is refitted to 80% of a row one eighth of the image height, and
		// it sits from 0.625 of the height down.
		titleTextXY = StaticValues.getDrawTextSize(StaticValues.paint16,
				jieduanFinishTime, whichWidth, (int) (whichHeight * 0.8f));
		StaticValues.paint16.setTextSize(titleTextXY[0]);
		fontHeight = titleTextXY[2];
		int basePerWidth = (int) (StaticValues.getWinWidth(this) * 0.625f);
		int textRenCiBaseWidth = StaticValues.getTextBaselineHanZi(whichHeight,
				StaticValues.paint16, fontHeight) + basePerWidth;
		StaticValues.canvas16.drawText(jieduanFinishTime,
				StaticValues.getWinHeight(this) / 2, textRenCiBaseWidth,
				StaticValues.paint16);

		// 描第三排（使用完成时间的字号）
		StaticValues.canvas16.drawText(chengjiStr,
				StaticValues.getWinHeight(this) / 2, baseWidth3, StaticValues.paint16);

		// 描画保存提示
		whichHeight = (int) (StaticValues.getWinWidth(this) * 0.125f);
		titleTextXY = StaticValues.getDrawTextSize(StaticValues.paint16,
				gouCheng, whichWidth, (int) (whichHeight * 0.8f));
		StaticValues.paint16.setTextSize(titleTextXY[0]);
		fontHeight = titleTextXY[2];
		// The save hint starts at three quarters of the height and is fitted the same way as the
		// time line.
		basePerWidth = (int) (StaticValues.getWinWidth(this) * 0.75f);
		textRenCiBaseWidth = StaticValues.getTextBaselineHanZi(whichHeight,
				StaticValues.paint16, fontHeight) + basePerWidth;
		StaticValues.canvas16.drawText(gouCheng, StaticValues.getWinHeight(this) / 2,
				textRenCiBaseWidth, StaticValues.paint16);

		// The image is written to dirName only when a storage card was detected; otherwise an
		// error dialog is shown, but the result screen still opens.
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			// 此处向Bitmap中加入广告
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String filePath = StaticValues.dirName
					+ "/"
					+ StaticValues.getTestScreenFileName(thisTestName);
			File file = new File(filePath);
			// Creates an empty file first if none exists; an IOException here is only printed, and
			// the stream below is opened anyway.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try {
				// PNG is lossless, so the quality of 100 does not change the output.
				fos = new FileOutputStream(filePath);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "保存文件出错：\n" + filePath
						+ "\n", e.getMessage(), "确定");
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

		// 跳转到显示Bitmap的界面
		try {
			// ShowBitmapActivity reads the result through StaticValues.showDrawable, so it is set
			// before the activity starts.
			StaticValues.showDrawable = new BitmapDrawable(getResources(),
					StaticValues.bitmap16);
			Intent intent = new Intent();
			intent.setClass(KaoShiGuRouActivity.this, ShowBitmapActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"生成通关画面异常", "new BitmapDrawable异常" + e.getMessage()
							+ e.toString(), "确定");
		}
	}

	// 测试通过
	private void testGuoGuan() {
		// 改变显示时间
		StaticValues.textView2.setText("使用时间\n" + String.valueOf(curTestTime));
		// 1.保存成绩记录(试验次数+1，添加成绩)
		try {
			// Saving and showing are guarded separately, so a failed save still leads to the
			// result screen.
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"保存进度异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		// 2.显示考试图片和内容
		try {
			showandsaveTongGuanInfo();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"生成通关信息异常！",
					"showandsaveTongGuanInfo：" + e.getMessage() + e.toString(),
					"确定");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are stored in StaticValues statics, which every drawing and click helper here
		// reads.
		setContentView(R.layout.activity_kao_shi_gu_rou);
		// 获得12个图片按钮的资源编号
		StaticValues.imageButton1 = (ImageButton) findViewById(R.id.KSgurouxlWin1);
		StaticValues.imageButton2 = (ImageButton) findViewById(R.id.KSgurouxlWin2);
		StaticValues.imageButton3 = (ImageButton) findViewById(R.id.KSgurouxlWin3);
		StaticValues.imageButton4 = (ImageButton) findViewById(R.id.KSgurouxlWin4);
		StaticValues.imageButton5 = (ImageButton) findViewById(R.id.KSgurouxlWin5);
		StaticValues.imageButton6 = (ImageButton) findViewById(R.id.KSgurouxlWin6);
		StaticValues.imageButton7 = (ImageButton) findViewById(R.id.KSgurouxlWin7);
		StaticValues.imageButton8 = (ImageButton) findViewById(R.id.KSgurouxlWin8);
		StaticValues.imageButton9 = (ImageButton) findViewById(R.id.KSgurouxlWin9);
		StaticValues.imageButton10 = (ImageButton) findViewById(R.id.KSgurouxlWin10);
		StaticValues.imageButton11 = (ImageButton) findViewById(R.id.KSgurouxlWin11);
		StaticValues.imageButton12 = (ImageButton) findViewById(R.id.KSgurouxlWin12);
		// 获知控件资源编号
		StaticValues.textView1 = (TextView) findViewById(R.id.KSgurouxlHistory);
		StaticValues.textView2 = (TextView) findViewById(R.id.KSgurouxlTime);
		StaticValues.textView3 = (TextView) findViewById(R.id.KSgurouxlZu);
		StaticValues.toggleButton1 = (ToggleButton) findViewById(R.id.KSgurouxlKaiGuan);
		StaticValues.button1 = (Button) findViewById(R.id.KSgurouxlStart);

		// The item pool is seeded before the first group can draw from it.
		try {
			initStaticHash(); // 110个Hash值初始
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this, "初始静态Hash异常！",
					e.getMessage() + e.toString(), "确定");
		}

		// 初始化显示文字和文字大小
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView3.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView3.setTextColor(Color.rgb(25, 25, 112));

		StaticValues.textView2.setText("使用时间\n0");
		StaticValues.textView3.setText("待完成组\n" + String.valueOf(restNums));
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.button1.setText("返回");

		// 无限制考试时间
		if (StaticValues.cancelTimeLimit) {
			// Replaces the timer before anything starts it, so the longer limit applies from the
			// first group.
			thisKaoshiTime = 999999;
			restTime = new MyCount(thisKaoshiTime * 1000, 100);
		}

		StaticValues.toggleButton1
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// Switching on starts the first group and the countdown; switching off
						// leaves the exam.
						if (StaticValues.toggleButton1.isChecked()) {
							StaticValues.button1.setText("搞定");
							connectJieDuan = "Ready";

							// 将图片放在所有位置，将按钮全部置为点击为可用状态
							newImagesSetting(); // 刷新布局样式

							refuseAllImageButtonClick(); // 不可以进行其他点击操作

							// Calling start on a timer that is already running would drive a
							// second tick chain.
							restTime.start();
						} else {
							refuseAllImageButtonClick();
							finishRun();
						}

					}
				});

		// One button whose effect depends on connectJieDuan: leave, start recall, or undo.
		StaticValues.button1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// 开关打开后显示的按钮操作功能
				if (connectJieDuan.equals("Return")) {
					// return
					refuseAllImageButtonClick();
					finishRun();
				} else if (connectJieDuan.equals("Ready")) {
					StaticValues.button1.setText("回撤");
					connectJieDuan = "Running";
					connectStart();
				} else if (connectJieDuan.equals("Running")) {
					connectBack();
				}
			}
		});

		// Each tile passes its fixed position number 1–12 to curClick.
		StaticValues.imageButton1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(1);
			}
		});
		StaticValues.imageButton2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(2);
			}
		});
		StaticValues.imageButton3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(3);
			}
		});
		StaticValues.imageButton4.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(4);
			}
		});
		StaticValues.imageButton5.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(5);
			}
		});
		StaticValues.imageButton6.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(6);
			}
		});
		StaticValues.imageButton7.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(7);
			}
		});
		StaticValues.imageButton8.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(8);
			}
		});
		StaticValues.imageButton9.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(9);
			}
		});
		StaticValues.imageButton10.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(10);
			}
		});
		StaticValues.imageButton11.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(11);
			}
		});
		StaticValues.imageButton12.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				curClick(12);
			}
		});

		try {
			// Tiles start unclickable until a group is set up.
			refuseAllImageButtonClick(); // 不可以进行其他点击操作
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRouActivity.this,
					"禁止ImageButtonClick异常！", e.getMessage() + e.toString(), "确定");
		}

		try {
			String curKaoshiZuiHaoChenJiTemp = StaticValues.getParameterValue(
					KaoShiGuRouActivity.this, "GR12KaoshiZuiHaoChengJi");
			// An empty string means the value was never saved, so the field default stays.
			if (!curKaoshiZuiHaoChenJiTemp.equals("")) {
				curKaoshiZuihaoChenji = Integer
						.parseInt(curKaoshiZuiHaoChenJiTemp); // 目前最好成绩
			}
			String curKaoshiCiShuTemp = StaticValues.getParameterValue(
					KaoShiGuRouActivity.this, "GR12KaoshiCiShu");
			if (!curKaoshiCiShuTemp.equals("")) {
				curKaoshiCishu = Integer.parseInt(curKaoshiCiShuTemp); // 考试目前次数
			}
			String QQNameTemp = StaticValues.getParameterValue(
					KaoShiGuRouActivity.this, "QQName");
			if (!QQNameTemp.equals("")) {
				QQName = QQNameTemp; // 用户名
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Polling starts last, after the listeners and saved values are in place.
		restTimeUpdateText.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_gu_rou, menu);
		// Returning true shows the menu.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finishRun opens the exam menu and finishes this activity; the default back handling
			// then runs as well.
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.jieTuBaoChun:
			// Delegates the screenshot to StaticValues.getCurScreen.
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			Intent intent = new Intent(this, SysSettingActivity.class);
			startActivity(intent);
			break;
		}
		// Reports every item as handled, including unknown ids.
		return true;
	}
}
