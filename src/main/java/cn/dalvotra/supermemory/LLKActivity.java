/*
 * Runs a timed card-matching drill: twelve image buttons show content items in pairs, and the
 * player taps two cards of opposite kinds that share the same content number to clear them.
 * onCreate sizes the cards, builds the per-button bitmaps, canvases and paints, and wires the
 * clicks. The toggle button deals the first batch and starts a countdown that redraws the screen
 * and counts seconds. Each correct match hides both buttons, and every sixth match deals a new
 * batch from the remaining items. When the remaining count reaches zero, the timer stops, a
 * summary image is drawn over a dimmed copy of the screen and saved, and the progress values are
 * written under per-drill keys.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Most game state lives in static fields of StaticValues (buttons, bitmaps, canvases, paints and
 * the lookup tables keyed 1 to 12), so the methods below must run in the order onCreate uses:
 * locate views, size the cards, build the hashes, then draw.
 */
@SuppressLint("HandlerLeak")
public class LLKActivity extends Activity {
	
	/**
	 * Gates the redraw requests in handlerLLK; finishRun sets it to false so that late timer ticks
	 * stop invalidating a window that is being closed.
	 */
	boolean isLive = true;
	int showWidth = 200;// 显示区域宽度。
	int showHeight = 200;// 显示区域高度。
	int picWidth = 0;// 按当前设置规划出的卡片宽度。
	int picHeight = 0;// 按当前设置规划出的卡片高度。
	int bitmapWidth = 0;// 生成图片宽度，和卡片宽度一样。
	int bitmapHeight = 0;// 生成图片高度，和卡片高度一样。
	
	Hashtable<Integer, Boolean> imageType = null;// 十二张图片各自的类型。
	Hashtable<Integer, Integer> imageNum = null;// 十二张图片的对应内容序号。
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	
	int firstClickNum = 0;// 第一次点击图片的内容序号。
	boolean firstClickType = true;// 第一次点击的是否为配对类型一。
	int secondClickNum = 0;// 第二次点击图片的内容序号。
	boolean secondClickType = true;
	
	boolean clickBegin = false;// 是否已经开始点击，第一次点击处理完之后改为true，建立一个状态。
	
	int firstReady = 0;// 如果满足消除条件，第一图片。
	int secondReady = 0;// 如果满足消除条件，第二张图片。
	
	/**
	 * Number of correct matches; it is shown on screen and is the numerator of the correct rate in
	 * the summary.
	 */
	int rightRecordNum = 0;
	int wrongRecordNum = 0;
	/**
	 * Elapsed whole seconds since the timer started, updated by MyCount every tenth tick and saved
	 * as the drill's score.
	 */
	int usedTime = 0;
	/**
	 * Accumulates one tagged entry per wrong pair, in the form built in the2ndClick, and is saved
	 * as a single progress value.
	 */
	String wrongRecordInfo = "";
	int finishTimes = 0;// 消除配对计数，每6次新换一批。
	
	String jinduXiangRight = "";// 进度项：正确次数
	String jinduXiangWrong = "";// 进度项：错误次数
	String jinduXiangWrongInfo = "";// 进度项：错误配对详细记录。
	/**
	 * Assigned in onCreate from StaticValues.llkfeituFileName; putRecord writes to it and onCreate
	 * reads the stored run count from it.
	 */
	String jinduFileName = "";
	
	/**
	 * These seven progress keys stay empty unless onCreate's switch on LLKSelectPeiDui1 matches
	 * one of the cases 1 to 11.
	 */
	String XLCiShu = "";
	String XLShuLiang = "";
	String XLShiJian = "";
	String XLXiang = "";
	String XLChengJi = "";
	String XLCuoWuLiang = "";
	String XLCuoWuInfo = "";
	
	String testItem = "";// 考试项目，记录在历史成绩单上。
	
	/**
	 * Run count read from storage in onCreate; putRecord writes this value plus one, so saving
	 * twice in the same run writes the same count.
	 */
	int curXLCiShu = 0;
	/**
	 * Starts as LLKSelectEnd - LLKSelectBegin + 1 in onCreate, for example 1 to 110 gives 110
	 * pairs, and drops by one for each correct match.
	 */
	int restNums = 0;// 本次考试剩余配对数。
	
	/**
	 * Total of 99999000 ms ticking every 100 ms, so onTick runs about ten times a second and the
	 * remaining seconds start at 99999, which is why MyCount subtracts from 99999.
	 */
	MyCount restTime = new MyCount(99999000, 100);
	
	/**
	 * Formats the finish time that the2ndClick records and that the summary and putRecord use.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	String KaoshiFinishTime = "";// 考试完成时间。
	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved summary image.
	 */
	String thisTestName = "LLK";
	
	/**
	 * Receives one message per timer tick on the main thread and asks the whole window to redraw,
	 * so the changes to card bitmaps made in click handlers reach the screen.
	 */
	Handler handlerLLK = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 计时器每0.1秒发送一次消息，进行重画。
			if (isLive) {
				// Invalidating the root view repaints every child, including the buttons whose
				// bitmaps were drawn into directly.
				LLKActivity.this.getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};
	
	/**
	 * Countdown used only as a periodic tick source; onTick posts a redraw message every tick and
	 * updates the elapsed-time label once per second.
	 */
	public class MyCount extends CountDownTimer {
		
		/**
		 * Counts ticks since this timer object was created; the modulo-10 test relies on the 100
		 * ms interval, so ten ticks make one second.
		 */
		int tickCount = 0;
		
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长和计时间隔
			
		}
		
		@Override
		public void onFinish() {
			// 总计时一天多点，当然不会显示到这里。
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerLLK.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			LLKActivity.this.handlerLLK.sendMessage(msg);
			// Only every tenth tick updates the label, so the text changes about once a second
			// while redraws still happen every 100 ms.
			if (tickCount % 10 == 0) {
				// 按时间更新考试时间。
				int curLeft = (int) (millisUntilFinished / 1000);
				// Example: after the first second about 99998000 ms remain, curLeft is 99998 and
				// usedTime becomes 1.
				usedTime = 99999 - curLeft;
				StaticValues.textView1.setText("训练时间\n" + String.valueOf(usedTime));
			}
		}
	}
	
	/**
	 * Prepares the idle screen before play: six random buttons get one face, the other six get a
	 * second face, and the full-screen background is scaled into imageButton14. It depends on
	 * bitmapWidth and bitmapHeight being set and on the twelve buttons already found.
	 */
	private void clearAllImageViews() {
		
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint0.setAntiAlias(true); // 设置画笔抗锯齿
		StaticValues.paint0.setStrokeWidth(10f);
		// Text size is fitted to 90% of the card on both axes; result[0] is the size and result[2]
		// is passed on to the baseline helper.
		int result[] =
				StaticValues.getDrawTextSize(StaticValues.paint0, "memory.example", (int) (bitmapWidth * 0.9), (int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(result[0]);
		StaticValues.canvas0.drawText("memory.example", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, result[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);
		
		// Fills whichNull13 with the button numbers 1 to 12; both loops below draw from it.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);
		int temp1 = 0;
		// Each pass takes one button number out of whichNull13, so this loop stops with six
		// numbers left and the second loop uses up those six. Both loops rely on getRandomRest
		// removing the number it returns.
		while (StaticValues.whichNull13.size() > 6) {
			temp1 = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch (temp1) {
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
		
		// Second idle face, built like bitmap0 but with its text fitted to 80% of the card.
		StaticValues.bitmap23 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint23 = new Paint();
		StaticValues.canvas23 = new Canvas(StaticValues.bitmap23);
		StaticValues.canvas23.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint23.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint23.setAntiAlias(true); // 设置画笔抗锯齿
		StaticValues.paint23.setStrokeWidth(10f);
		int result23[] =
				StaticValues.getDrawTextSize(StaticValues.paint23, "记忆吧", (int) (bitmapWidth * 0.8), (int) (bitmapHeight * 0.8));
		StaticValues.paint23.setTextSize(result23[0]);
		StaticValues.canvas23.drawText("记忆吧", bitmapWidth / 2,
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint23, result23[2]), StaticValues.paint23);
		StaticValues.drawable23 = new BitmapDrawable(getResources(), StaticValues.bitmap23);
		
		// Paints the six buttons still left in whichNull13, so every button ends up with exactly
		// one of the two idle faces.
		while (StaticValues.whichNull13.size() > 0) {
			temp1 = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch (temp1) {
			case 1:
				StaticValues.imageButton1.setImageDrawable(StaticValues.drawable23);
				break;
			case 2:
				StaticValues.imageButton2.setImageDrawable(StaticValues.drawable23);
				break;
			case 3:
				StaticValues.imageButton3.setImageDrawable(StaticValues.drawable23);
				break;
			case 4:
				StaticValues.imageButton4.setImageDrawable(StaticValues.drawable23);
				break;
			case 5:
				StaticValues.imageButton5.setImageDrawable(StaticValues.drawable23);
				break;
			case 6:
				StaticValues.imageButton6.setImageDrawable(StaticValues.drawable23);
				break;
			case 7:
				StaticValues.imageButton7.setImageDrawable(StaticValues.drawable23);
				break;
			case 8:
				StaticValues.imageButton8.setImageDrawable(StaticValues.drawable23);
				break;
			case 9:
				StaticValues.imageButton9.setImageDrawable(StaticValues.drawable23);
				break;
			case 10:
				StaticValues.imageButton10.setImageDrawable(StaticValues.drawable23);
				break;
			case 11:
				StaticValues.imageButton11.setImageDrawable(StaticValues.drawable23);
				break;
			case 12:
				StaticValues.imageButton12.setImageDrawable(StaticValues.drawable23);
				break;
			default:
				break;
			}
		}
		
		// ***************ImageButton14设置背景****************
		StaticValues.bitmap14 =
				Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		// The background bitmap is created with the window height as its width and the window
		// width as its height, and the scale below uses the same pairing, so the picture fills
		// exactly that area.
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.background43);
		int width = StaticValues.bitmap15.getWidth();
		int height = StaticValues.bitmap15.getHeight();
		Matrix matrix = new Matrix();
		// Scales width and height separately, so the aspect ratio is not kept; for example, a
		// 1000x500 image into a 1280x720 target scales by 1.28 and 1.44.
		matrix.postScale(1.0f * StaticValues.getWinHeight(this) / (1.0f * width), 1.0f * StaticValues.getWinWidth(this)
				/ (1.0f * height));
		// 把背景图缩放到整个屏幕大小。
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
			// Drops the reference to the decoded source once it has been drawn into bitmap14.
			StaticValues.bitmap15 = null;
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "生成背景异常", "canvas14.drawBitmap异常" + e.getMessage() + e.toString(),
					"确定");
		}
		
		try {
			StaticValues.drawable14 = new BitmapDrawable(getResources(), StaticValues.bitmap14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "生成背景异常", "new BitmapDrawable异常" + e.getMessage() + e.toString(),
					"确定");
		}
		
		try {
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "生成背景异常",
					"imageButton14.setImageDrawable异常" + e.getMessage() + e.toString(), "确定");
		}
		
	}
	
	/**
	 * Routes a tap to the first-click or second-click handler based on clickBegin; the2ndClick may
	 * reset clickBegin or hand the tap back to the1stClick.
	 */
	private void curClick(int i) {
		if (clickBegin) {
			the2ndClick(i);
		} else {
			the1stClick(i);
		}
	}
	
	/**
	 * 第二次点击配对正确后的处理。
	 */
	private void dealRightClick() {
		// 修改两幅图片显示画面。
		StaticValues.canvas0.drawColor(Color.GREEN);
		// Redraws the shared bitmap0 in green with fixed-size text; since updateWhichOne gives
		// cleared buttons drawable0, this new image is what they carry while hidden.
		StaticValues.paint0.setTextSize(38);
		StaticValues.canvas0.drawText("Got it!", 5, bitmapWidth / 2, StaticValues.paint0);
		// A new drawable wraps the same bitmap0, so later setImageDrawable calls in updateWhichOne
		// pick up the green version.
		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);
		// 隐藏已消除的两个按钮。
		if (firstReady >= 1 && firstReady <= 12 && secondReady >= 1 && secondReady <= 12) {
			// Both positions are checked to be 1 to 12 first; updateWhichOne ignores any other
			// number, and the counters below would otherwise move without hiding anything.
			updateWhichOne(firstReady);
			updateWhichOne(secondReady);
			
			firstReady = 0;
			secondReady = 0;
			
			// Counts pairs cleared in the current batch; a full batch has six pairs, so the sixth
			// match deals a new batch. A shorter final batch never reaches six, but restNums
			// reaching zero ends the run instead.
			finishTimes++;
			if (finishTimes >= 6) {
				newImagesSetting();// 新换一批内容。
				finishTimes = 0;// 重置新一批更换计数。
			}
		}
		
	}
	
	/**
	 * 根据画纸、画笔、按钮、画面、内容序号及类型，绘制卡片画面。
	 * 
	 * @param canvas
	 *           画纸
	 * @param paint
	 *           画笔
	 * @param imageButton
	 *           按钮
	 * @param bitmap
	 *           画面
	 * @param num
	 *           本题内容序号
	 * @param type
	 *           本题类型
	 */
	private void drawImages(Canvas canvas, Paint paint, ImageButton imageButton, Bitmap bitmap, Bitmap bitmap13,
			Drawable drawable, int num, int type) {
		// Clears the card to the common background colour before drawing, because the same bitmap
		// is reused across batches and would otherwise keep the previous content.
		canvas.drawColor(Color.rgb(220, 234, 192));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true); // 设置画笔抗锯齿
		paint.setStrokeWidth(10f);
		String peiduiText = "";
		String peiduiText1 = "";// 分两行显示时的上一行。
		String peiduiText2 = "";// 分两行显示时的下一行。
		int result[];
		// The pairing type picks the kind of face: 2 is a picture, 1 is a number, 4, 8 and 10 show
		// num plus one, and 3, 5, 6, 7, 9 and 11 show text looked up by num.
		if (type == 2) {
			// 图片内容，缩放到卡片大小。
			Bitmap resBitmap;
			// The picture comes from the built-in image array when isDefault110Res is set;
			// otherwise it is loaded through getBitmapFromResItemNo.
			if (StaticValues.isDefault110Res) {
				resBitmap = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[num]);
			} else {
				resBitmap = StaticValues.getBitmapFromResItemNo(num, 1);
			}
			StaticValues.runningImageWidth = resBitmap.getWidth();
			StaticValues.runningImageHeight = resBitmap.getHeight();
			// Stretches the picture to the card on each axis separately; for example, a 300x200
			// image on a 222-pixel card scales by 0.74 and 1.11.
			Matrix matrix = new Matrix();
			matrix.postScale(1.0f * bitmapWidth / (1.0f * StaticValues.runningImageWidth), 1.0f * bitmapHeight
					/ (1.0f * StaticValues.runningImageHeight));
			canvas.drawBitmap(resBitmap, matrix, paint);
		} else if (type == 1) {
			String xianshiNum = String.valueOf(num);
			// Numbers of 100 and above are shown as a leading zero plus the remainder: 100 becomes
			// "00" and 105 becomes "05", while 7 stays "7".
			if (num >= 100) {
				xianshiNum = "0" + String.valueOf(num - 100);
			}
			// The size is fitted to the sample "00" at 70% of the card rather than to the real
			// text, so all number cards share one text size.
			result = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			paint.setTextSize(result[0]);
			canvas.drawText(xianshiNum, bitmapWidth / 2,
					StaticValues.getTextBaselineShuZi(bitmapHeight, paint, result[2]), paint);
		} else if (type != 4 && type != 8 && type != 10) {
			// 文字内容。
			if (type == 3) {
				peiduiText = StaticValues.getRes110ItemName(num);
			} else if (type == 5) {
				peiduiText = StaticValues.sheng34MingArr[num];
			} else if (type == 6) {
				peiduiText = StaticValues.sheng34ShengHuiArr[num];
			} else if (type == 7) {
				peiduiText = StaticValues.sheng34JianChenArr[num];
			} else if (type == 9) {
				peiduiText = StaticValues.ji36Arr[num];
			} else if (type == 11) {
				peiduiText = StaticValues.sanZiJingArr[num];
			}
			// Text of one or two characters is sized on a two-character sample, and three
			// characters on a three-character sample, so cards of the same length get the same
			// size.
			if (peiduiText.length() < 3) {
				result = StaticValues.getDrawTextSize(paint, "两位", (int) (bitmapWidth * 0.8f),
						(int) (bitmapHeight * 0.8f));
			} else if (peiduiText.length() == 3) {
				result = StaticValues.getDrawTextSize(paint, "三位长", (int) (bitmapWidth * 0.9f),
						(int) (bitmapHeight * 0.9f));
			} else {
				// 四个字以上分两行显示。
				int startR2 = peiduiText.length() / 2;
				// Splits at half the length with the shorter part first; for example, five
				// characters give 2 on top and 3 below, and six give 3 and 3.
				peiduiText1 = peiduiText.substring(0, startR2);
				peiduiText2 = peiduiText.substring(startR2);
				// The size is fitted to the second line, which is never shorter than the first, in
				// 80% of half the card height, so both lines fit.
				result = StaticValues.getDrawTextSize(paint, peiduiText2, (int) (bitmapWidth * 0.8f),
						(int) (bitmapHeight / 2 * 0.8f));
			}
			
			paint.setTextSize(result[0]);
			// Short text uses one baseline over the full card height; longer text uses the
			// half-height baseline, with the second line shifted down by half the card.
			if (peiduiText.length() < 4) {
				canvas.drawText(peiduiText, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight, paint, result[2]), paint);
			} else {
				canvas.drawText(peiduiText1, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, result[2]), paint);
				// The second line reuses the first line's baseline plus bitmapHeight / 2, so both
				// lines sit in the same position within their halves.
				canvas.drawText(peiduiText2, bitmapWidth / 2,
						StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, result[2]) + bitmapHeight / 2, paint);
			}
		} else {
			// 34省、36计、三字经的编号。
			String jidanshu = String.valueOf(num + 1);
			// Values below 100 are sized on "00" so one- and two-digit numbers match; from 100 up
			// the real text is fitted so three digits still fit.
			if (num + 1 < 100) {
				result = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			} else {
				result = StaticValues.getDrawTextSize(paint, jidanshu, (int) (bitmapWidth * 0.7f),
						(int) (bitmapHeight * 0.7f));
			}
			
			paint.setTextSize(result[0]);
			canvas.drawText(jidanshu, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, result[2]),
					paint);
		}
		// The button gets a fresh drawable that wraps the bitmap just drawn.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
		
	}
	
	/**
	 * 点击完成退出，保存相关记录，到学习主画面，结束本画面。
	 */
	private void finishRun() {
		// The timer is cancelled before saving, so usedTime is no longer changed while putRecord
		// writes it.
		restTime.cancel();
		try {
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "保存进度异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		// Stops handlerLLK from invalidating the window after the save; any failure in putRecord
		// is reported but does not stop the exit.
		isLive = false;
		
		// Releases the references held in StaticValues for this screen's card and summary bitmaps.
		StaticValues.bitmap0 = null;// 所有维持在这里的图片。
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
		
		// Returns to SuperMemoryActivity and closes this activity, so this screen is not left on
		// the back stack.
		Intent intent = new Intent(LLKActivity.this, SuperMemoryActivity.class);
		startActivity(intent);
		finish();
		
	}
	
	/**
	 * 设定初始状态的ImageView、Drawable,间接的说明一下图片的关系，比如图片1对应画纸1对应画笔1对应按钮1……
	 */
	private void initImagesHash() {
		// Recreates the three per-card tables, then builds twelve card bitmaps at the current card
		// size, each with its own drawable, canvas and paint. These are stored in hashes keyed 1
		// to 12, so button N, canvas N, paint N and bitmap N all refer to the same card.
		imageType = new Hashtable<Integer, Boolean>();
		imageNum = new Hashtable<Integer, Integer>();
		curImageNumUsed = new Hashtable<Integer, Boolean>();
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		
		// All twelve bitmaps use bitmapWidth and bitmapHeight, so this must run after onCreate has
		// computed the card size.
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
		
		// These hashes let newImagesSetting and drawImages work from a button number instead of
		// the numbered StaticValues fields.
		StaticValues.paintHash = new Hashtable<Integer, Paint>();
		StaticValues.paintHash.put(1, StaticValues.paint1);
		StaticValues.paintHash.put(2, StaticValues.paint2);
		StaticValues.paintHash.put(3, StaticValues.paint3);
		StaticValues.paintHash.put(4, StaticValues.paint4);
		StaticValues.paintHash.put(5, StaticValues.paint5);
		StaticValues.paintHash.put(6, StaticValues.paint6);
		StaticValues.paintHash.put(7, StaticValues.paint7);
		StaticValues.paintHash.put(8, StaticValues.paint8);
		StaticValues.paintHash.put(9, StaticValues.paint9);
		StaticValues.paintHash.put(10, StaticValues.paint10);
		StaticValues.paintHash.put(11, StaticValues.paint11);
		StaticValues.paintHash.put(12, StaticValues.paint12);
		
		StaticValues.canvasHash = new Hashtable<Integer, Canvas>();
		StaticValues.canvasHash.put(1, StaticValues.canvas1);
		StaticValues.canvasHash.put(2, StaticValues.canvas2);
		StaticValues.canvasHash.put(3, StaticValues.canvas3);
		StaticValues.canvasHash.put(4, StaticValues.canvas4);
		StaticValues.canvasHash.put(5, StaticValues.canvas5);
		StaticValues.canvasHash.put(6, StaticValues.canvas6);
		StaticValues.canvasHash.put(7, StaticValues.canvas7);
		StaticValues.canvasHash.put(8, StaticValues.canvas8);
		StaticValues.canvasHash.put(9, StaticValues.canvas9);
		StaticValues.canvasHash.put(10, StaticValues.canvas10);
		StaticValues.canvasHash.put(11, StaticValues.canvas11);
		StaticValues.canvasHash.put(12, StaticValues.canvas12);
		
		StaticValues.imageButtonHash = new Hashtable<Integer, ImageButton>();
		StaticValues.imageButtonHash.put(1, StaticValues.imageButton1);
		StaticValues.imageButtonHash.put(2, StaticValues.imageButton2);
		StaticValues.imageButtonHash.put(3, StaticValues.imageButton3);
		StaticValues.imageButtonHash.put(4, StaticValues.imageButton4);
		StaticValues.imageButtonHash.put(5, StaticValues.imageButton5);
		StaticValues.imageButtonHash.put(6, StaticValues.imageButton6);
		StaticValues.imageButtonHash.put(7, StaticValues.imageButton7);
		StaticValues.imageButtonHash.put(8, StaticValues.imageButton8);
		StaticValues.imageButtonHash.put(9, StaticValues.imageButton9);
		StaticValues.imageButtonHash.put(10, StaticValues.imageButton10);
		StaticValues.imageButtonHash.put(11, StaticValues.imageButton11);
		StaticValues.imageButtonHash.put(12, StaticValues.imageButton12);
		
		StaticValues.bitMapHash = new Hashtable<Integer, Bitmap>();
		StaticValues.bitMapHash.put(1, StaticValues.bitmap1);
		StaticValues.bitMapHash.put(2, StaticValues.bitmap2);
		StaticValues.bitMapHash.put(3, StaticValues.bitmap3);
		StaticValues.bitMapHash.put(4, StaticValues.bitmap4);
		StaticValues.bitMapHash.put(5, StaticValues.bitmap5);
		StaticValues.bitMapHash.put(6, StaticValues.bitmap6);
		StaticValues.bitMapHash.put(7, StaticValues.bitmap7);
		StaticValues.bitMapHash.put(8, StaticValues.bitmap8);
		StaticValues.bitMapHash.put(9, StaticValues.bitmap9);
		StaticValues.bitMapHash.put(10, StaticValues.bitmap10);
		StaticValues.bitMapHash.put(11, StaticValues.bitmap11);
		StaticValues.bitMapHash.put(12, StaticValues.bitmap12);
		
		StaticValues.drawableHash = new Hashtable<Integer, Drawable>();
		StaticValues.drawableHash.put(1, StaticValues.drawable1);
		StaticValues.drawableHash.put(2, StaticValues.drawable2);
		StaticValues.drawableHash.put(3, StaticValues.drawable3);
		StaticValues.drawableHash.put(4, StaticValues.drawable4);
		StaticValues.drawableHash.put(5, StaticValues.drawable5);
		StaticValues.drawableHash.put(6, StaticValues.drawable6);
		StaticValues.drawableHash.put(7, StaticValues.drawable7);
		StaticValues.drawableHash.put(8, StaticValues.drawable8);
		StaticValues.drawableHash.put(9, StaticValues.drawable9);
		StaticValues.drawableHash.put(10, StaticValues.drawable10);
		StaticValues.drawableHash.put(11, StaticValues.drawable11);
		StaticValues.drawableHash.put(12, StaticValues.drawable12);
		
	}
	
	/**
	 * 按选定的训练区间初始化待训练内容表whichNull12。
	 */
	private void initStaticHash() {
		// Loads the selected item range, LLKSelectBegin to LLKSelectEnd, into whichNull12;
		// newImagesSetting later takes items out of it.
		StaticValues.initHashtable(StaticValues.LLKSelectBegin, StaticValues.LLKSelectEnd, StaticValues.whichNull12);
		
	}
	
	/**
	 * 准备新一批卡片：从剩余内容中随机取出，成对写到按钮上。
	 */
	private void newImagesSetting() {
		// With fewer than six items left, only twice that many buttons are used; for example, 4
		// items use buttons 1 to 8, and buttons 9 to 12 are hidden and made unclickable.
		if (StaticValues.whichNull12.size() < 6) {
			// 如果剩余内容不足6组，只启用对应数量的按钮，其余隐藏。
			StaticValues.initHashtable(1, StaticValues.whichNull12.size() * 2, StaticValues.whichNull11);
			for (int i = StaticValues.whichNull11.size() + 1; i <= 12; i++) {
				StaticValues.imageButtonHash.get(i).setVisibility(View.INVISIBLE);
				StaticValues.imageButtonHash.get(i).setClickable(false);
			}
		} else {
			// 12个按钮全部使用。
			StaticValues.initHashtable(1, 12, StaticValues.whichNull11);
		}
		
		// The per-button tables are cleared so that entries from hidden buttons of an earlier
		// batch do not stay in them.
		imageType.clear();
		imageNum.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "清理curImageNumUsed异常", "curImageNumUsed：" + e.getMessage()
					+ e.toString(), "确定");
		}
		int temp1 = 0, temp2 = 0;
		
		// Each pass takes one item and two buttons, so it runs once per pair until whichNull11 is
		// empty. It relies on whichNull12 holding at least half as many items as whichNull11 holds
		// buttons, which the branch above arranges.
		while (StaticValues.whichNull11.size() > 0) {
			// The item is taken out of whichNull12 here, so it will not be dealt again in a later
			// batch.
			temp1 = StaticValues.getRandomRest(StaticValues.whichNull12);
			// 取出内容的序号。
			temp2 = StaticValues.getRandomRest(StaticValues.whichNull11);
			// 取出按钮的序号。
			drawImages(StaticValues.canvasHash.get(temp2), StaticValues.paintHash.get(temp2),
					StaticValues.imageButtonHash.get(temp2), StaticValues.bitMapHash.get(temp2), StaticValues.bitmap13,
					StaticValues.drawableHash.get(temp2), temp1, StaticValues.LLKSelectPeiDui1);
			// The first button of a pair is drawn with LLKSelectPeiDui1 and marked true in
			// imageType; the second is drawn with LLKSelectPeiDui2 and marked false. This flag is
			// what the click handlers compare.
			imageType.put(temp2, true);
			imageNum.put(temp2, temp1);
			StaticValues.imageButtonHash.get(temp2).setVisibility(View.VISIBLE);
			StaticValues.imageButtonHash.get(temp2).setClickable(true);
			
			temp2 = StaticValues.getRandomRest(StaticValues.whichNull11);
			// 再选择了相同内容的另外一块。
			drawImages(StaticValues.canvasHash.get(temp2), StaticValues.paintHash.get(temp2),
					StaticValues.imageButtonHash.get(temp2), StaticValues.bitMapHash.get(temp2), StaticValues.bitmap13,
					StaticValues.drawableHash.get(temp2), temp1, StaticValues.LLKSelectPeiDui2);
			// Both cards of a pair store the same item number in imageNum, which is the only test
			// the2ndClick uses for a match.
			imageType.put(temp2, false);
			imageNum.put(temp2, temp1);
			StaticValues.imageButtonHash.get(temp2).setVisibility(View.VISIBLE);
			StaticValues.imageButtonHash.get(temp2).setClickable(true);
		}
	}
	
	/**
	 * 保存本次进度记录。
	 */
	private void putRecord() {
		// Writes seven progress values under the keys chosen in onCreate. The run count is
		// curXLCiShu + 1, so calling this from both the summary screen and finishRun stores the
		// same number.
		StaticValues.putJinDuZhi(jinduFileName, XLCiShu, String.valueOf(curXLCiShu + 1), this);
		// The quantity saved is the size of the selected range, not the number of pairs actually
		// cleared.
		StaticValues.putJinDuZhi(jinduFileName, XLShuLiang,
				String.valueOf(StaticValues.LLKSelectEnd - StaticValues.LLKSelectBegin + 1), this);
		
		StaticValues.putJinDuZhi(jinduFileName, XLShiJian, KaoshiFinishTime, this);
		StaticValues.putJinDuZhi(jinduFileName, XLXiang, testItem, this);
		StaticValues.putJinDuZhi(jinduFileName, XLChengJi, String.valueOf(usedTime), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuLiang, String.valueOf(wrongRecordNum), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuInfo, wrongRecordInfo, this);
	}
	
	/**
	 * 禁用所有ImageButton
	 */
	private void refuseAllImageButtonClick() {
		// Keeps every card untouchable until the toggle deals a batch, because newImagesSetting is
		// what makes the used buttons clickable again.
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
	 * 本次训练完成显示结果，保存结果，截图保存。
	 */
	private void showandsaveTongGuanInfo() {
		// Builds the summary image at the window size, again with the window height as its width.
		StaticValues.bitmap16 =
				Bitmap.createBitmap(StaticValues.getWinHeight(LLKActivity.this), StaticValues.getWinWidth(LLKActivity.this),
						Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		// The CLEAR mode wipes the new bitmap to transparent before anything is drawn on it.
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		final View rootView = getWindow().getDecorView().getRootView();
		// Turning the cache off and on and destroying it before building it makes getDrawingCache
		// return a fresh snapshot of the current screen.
		rootView.setDrawingCacheEnabled(false);
		rootView.setDrawingCacheEnabled(true);
		rootView.destroyDrawingCache();
		rootView.buildDrawingCache();
		// Drawing the snapshot at alpha 120 over black dims the game screen, so the green summary
		// text stands out.
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(120);
		StaticValues.canvas16.drawBitmap(rootView.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		rootView.destroyDrawingCache();
		
		DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
		df.applyPattern("00.00%");// 保留两位小数。
		// Example: 6 right and 2 wrong gives 0.75, which is formatted as "75.00%". This method is
		// only called after a correct match, so the denominator is at least 1.
		String correctRate = df.format(1.0f * rightRecordNum / (rightRecordNum + wrongRecordNum));
		
		// 读取学员QQ名。
		String xueLiName = "未指定QQName";
		String allJinDuStr = "";// 临时存储考试资料字符串，用于查出学员QQ名。
		try {
			allJinDuStr = StaticValues.getJinDuAll(StaticValues.kaoshiFileName, LLKActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "获取JinDu异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		// The learner name is read from the exam progress file; if nothing is found or the stored
		// value is "NONE", the default placeholder name is kept.
		if (allJinDuStr.length() > 0) {
			String QQName = "";
			try {
				QQName = StaticValues.getJinDuZhi(allJinDuStr, "QQName", LLKActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(LLKActivity.this, "取考试具体信息异常", e.getMessage() + "\n" + e.toString(), "确定");
			}
			if (!QQName.equals("NONE")) {
				xueLiName = QQName;
			}
		}
		// 显示信息如下。

		String xiangqing = "恭喜[" + xueLiName + "]连连看训练完成";
		// When the isRegistered parameter is "true", the levelRegistered value is put in front of
		// the name.
		if (StaticValues.getParameterValue(LLKActivity.this, "isRegistered").equals("true")) {
			
			xiangqing =
					"恭喜["
							+ StaticValues.getParameterValue(LLKActivity.this, "levelRegistered")
							+ xueLiName + "]连连看训练完成";
			// 注册版用户，显示称号
		}
		// Ranges other than the 110 pegs were typed from 1 and are stored zero-based: shown as typed.
		int xianshiJia = StaticValues.LLKSelectPeiDui1 > 3 ? 1 : 0;
		String xueyuantijiao = "训练项：[" + testItem + "]，训练区间：[" + (StaticValues.LLKSelectBegin + xianshiJia) + "——"
				+ (StaticValues.LLKSelectEnd + xianshiJia) + "]";
		String cuowuqingkuang = "本次成绩：" + usedTime + "秒（错误：" + wrongRecordNum + "，正确率：" + correctRate + ")";
		String chuansongshijian = "训练完成时间：" + KaoshiFinishTime;
		// The save location shown here is replaced by a hint to take a screenshot manually when
		// withSDCard is false.
		String jietutishi = "V3.5已经将成绩截图保存在：手机存储卡/memory.example/"
				+ StaticValues.getTestScreenFileName(thisTestName);
		if (!StaticValues.withSDCard) {
			jietutishi = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";// 如果未找到SDCard。
		}
		int result[], leftY1, leftY2, leftY3, leftY4;
		
		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true); // 设置画笔抗锯齿
		StaticValues.paint16.setColor(Color.GREEN);
		// Rows are placed as fractions of the window's short side: each row has height rowHeight
		// and a gap of 20% of that, after an offset of one eighth.
		float rowHeight = 0.13157895f;// 每行文字高度占屏幕的比例。
		float ziGap = rowHeight * 0.2f;// 行间距。
		int textWidth = (int) (StaticValues.getWinHeight(LLKActivity.this) * 0.8f);
		int textHeight = (int) (StaticValues.getWinWidth(LLKActivity.this) * rowHeight);
		result =
				StaticValues.getDrawTextSize(StaticValues.paint16, "在这里，至少需要二十个汉字的宽度才可以。", textWidth, textHeight);
		StaticValues.paint16.setTextSize(result[0]);
		int tempLeft = StaticValues.getTextBaselineHanZi(textHeight, StaticValues.paint16, result[2]);
		// Row n is at baseline + winWidth * (n * ziGap + (n - 1) * rowHeight + 1/8), for n = 1, 2
		// and 3; the result row uses n = 3.
		leftY1 = tempLeft + (int) (StaticValues.getWinWidth(LLKActivity.this) * (1 / 8f + ziGap));
		leftY2 = tempLeft + (int) (StaticValues.getWinWidth(LLKActivity.this) * (2 * ziGap + rowHeight + 1 / 8f));
		// 计算出来第一行的下基准线和第二行的下基准线。
		leftY3 = tempLeft + (int) (StaticValues.getWinWidth(LLKActivity.this) * (3 * ziGap + 2 * rowHeight + 1 / 8f));
		StaticValues.canvas16.drawText(xiangqing, StaticValues.getWinHeight(LLKActivity.this) / 2, leftY1,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(xueyuantijiao, StaticValues.getWinHeight(LLKActivity.this) / 2, leftY2,
				StaticValues.paint16);
		// The two smaller bottom rows are one eighth of winWidth high, starting at 0.625 and 0.75
		// of winWidth, and each gets its own text size fitted to its own string.
		int smallRowHeight = (int) (StaticValues.getWinWidth(LLKActivity.this) * 0.125f);
		result =
				StaticValues.getDrawTextSize(StaticValues.paint16, chuansongshijian, textWidth,
						(int) (smallRowHeight * 0.8f));
		StaticValues.paint16.setTextSize(result[0]);
		leftY4 =
				StaticValues.getTextBaselineHanZi(smallRowHeight, StaticValues.paint16, result[2])
						+ (int) (StaticValues.getWinWidth(LLKActivity.this) * 0.625f);
		StaticValues.canvas16.drawText(chuansongshijian, StaticValues.getWinHeight(LLKActivity.this) / 2, leftY4,
				StaticValues.paint16);
		StaticValues.canvas16.drawText(cuowuqingkuang, StaticValues.getWinHeight(LLKActivity.this) / 2, leftY3,
				StaticValues.paint16);
		result =
				StaticValues.getDrawTextSize(StaticValues.paint16, jietutishi, textWidth,
						(int) (smallRowHeight * 0.8f));
		StaticValues.paint16.setTextSize(result[0]);
		leftY4 =
				StaticValues.getTextBaselineHanZi(smallRowHeight, StaticValues.paint16, result[2])
						+ (int) (StaticValues.getWinWidth(LLKActivity.this) * 0.75f);
		StaticValues.canvas16.drawText(jietutishi, StaticValues.getWinHeight(LLKActivity.this) / 2, leftY4,
				StaticValues.paint16);
		// The summary is written to a file only when external storage was detected; otherwise an
		// error dialog is shown, but the summary is still displayed below.
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {// 已找到SD卡，并且bitmap生成。
			// 在这里保存截图。
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String filePath = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			FileOutputStream fileOutputStream = null;
			try {
				// Opening the stream creates or overwrites the file at filePath, and the PNG is
				// written at quality 100.
				fileOutputStream = new FileOutputStream(filePath);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(LLKActivity.this, "保存文件出错：\n" + filePath + "\n", e.getMessage(), "确定");
				// 显示保存文件路径以供查看。
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// 未找到存储卡或未生成截图。
			AlertDialogWin.showAlertDialog(LLKActivity.this, "截图出错：", "未截取到图片！", "确定");
		}
		
		try {
			// Shows the summary on imageButton16, on top of the game screen, once the run is
			// complete.
			StaticValues.drawable16 = new BitmapDrawable(getResources(), StaticValues.bitmap16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "生成通关画面异常",
					"new BitmapDrawable异常" + e.getMessage() + e.toString(), "确定");
		}
		
		try {
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "生成通关画面异常",
					"imageButton16.setImageDrawable异常" + e.getMessage() + e.toString(), "确定");
		}
		
		// 保存进度条记录。
		try {
			// Saves progress as soon as the run is complete; the later finishRun saves again with
			// the same values.
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "保存进度异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
	}
	
	/**
	 * 完成第一次点击后的相关管理设置。
	 * 
	 * @param firstReady2
	 *           第一件图像在图像按钮组的位置号码。
	 */
	private void the1stClick(int firstReady2) {
		// Puts the game into the waiting-for-second-card state; the kind and item number of this
		// card are kept for the2ndClick to compare.
		clickBegin = true;// 进入等待第二次点击的状态。
		// Every clickable button has entries in imageType and imageNum from newImagesSetting, so
		// these lookups find values for any button that can be tapped.
		firstClickType = imageType.get(firstReady2);
		firstClickNum = imageNum.get(firstReady2);
		firstReady = firstReady2;
		// 提示语。
		String shiluanObj = "";
		// The hint names the pairing type of the card that was picked, using LLKSelectPeiDui1 for
		// true cards and LLKSelectPeiDui2 for false cards.
		if (imageType.get(firstReady2)) {
			shiluanObj = StaticValues.getType(StaticValues.LLKSelectPeiDui1);
		} else {
			shiluanObj = StaticValues.getType(StaticValues.LLKSelectPeiDui2);
		}
		StaticValues.textView3.setText("提示：已经选中的是" + shiluanObj);
		StaticValues.textView4.setText("提示：可另选" + shiluanObj + "更换");
	}
	
	/**
	 * 完成第二次点击后的相关管理设置。
	 * 
	 * @param secondReady2
	 *           第二件图像在按钮组的位置号码。
	 */
	private void the2ndClick(int secondReady2) {
		// A second card of the same kind does not count as an attempt; it becomes the new first
		// card, so tapping two cards from the same side never adds to either counter.
		secondClickType = imageType.get(secondReady2);
		
		if (secondClickType == firstClickType) {
			// 如果两个点击类型一样，变成第一次点击那种情况了，不算，后面那个点击替换前面那个。
			the1stClick(secondReady2);
		} else {
			// Any card of the other kind ends the attempt, whether it matches or not, so the next
			// tap starts a new pair.
			clickBegin = false;// 一对点击结束。
			secondReady = secondReady2;
			secondClickNum = imageNum.get(secondReady2);
			// A match needs the same item number on cards of opposite kinds, which
			// newImagesSetting gives only to the two buttons of one pair.
			if (secondClickNum == firstClickNum) {
				// 配对正确，消除两张卡片。
				rightRecordNum++;
				StaticValues.textView5.setText("正确消除\n" + String.valueOf(rightRecordNum));
				dealRightClick();
				StaticValues.textView3.setText("");
				StaticValues.textView4.setText("");
				restNums--;// 完成1题。
				// When the last pair is cleared, the timer is stopped before the finish time is
				// taken and the summary is built, so usedTime is final.
				if (restNums <= 0) {
					// 全部完成：停止计时，记录完成时间，显示并保存通关信息。
					restTime.cancel();
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					showandsaveTongGuanInfo();
				}
			} else {
				// A wrong pair adds to the wrong count, and both cards stay on the board.
				wrongRecordNum++;
				StaticValues.textView6.setText(String.valueOf(wrongRecordNum));
				// 记录错误配对。
				if (secondClickNum > firstClickNum) {
					wrongRecordInfo =
							wrongRecordInfo + "<peidui" + wrongRecordNum + ">" + firstClickNum + "->" + secondClickNum
									+ "<peidui" + wrongRecordNum + "/>";
					// <peidui1>109->110<peidui1/>
				} else {
					wrongRecordInfo =
							wrongRecordInfo + "<peidui" + wrongRecordNum + ">" + secondClickNum + "->" + firstClickNum
									+ "<peidui" + wrongRecordNum + "/>";
					// <peidui2>109->110<peidui2/>
				}
				StaticValues.textView3.setText("");
				StaticValues.textView4.setText("");
			}
		}
	}
	
	/**
	 * Hides a cleared card: it gets the shared drawable0 image and is made unclickable and
	 * invisible. Numbers outside 1 to 12 do nothing.
	 */
	private void updateWhichOne(int no) {
		// 根据对应号码修改对应画面，使隐藏。
		switch (no) {
		case 1:
			StaticValues.imageButton1.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton1.setClickable(false);
			StaticValues.imageButton1.setVisibility(ImageButton.INVISIBLE);
			break;
		case 2:
			StaticValues.imageButton2.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton2.setClickable(false);
			StaticValues.imageButton2.setVisibility(ImageButton.INVISIBLE);
			break;
		case 3:
			StaticValues.imageButton3.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton3.setClickable(false);
			StaticValues.imageButton3.setVisibility(ImageButton.INVISIBLE);
			break;
		case 4:
			StaticValues.imageButton4.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton4.setClickable(false);
			StaticValues.imageButton4.setVisibility(ImageButton.INVISIBLE);
			break;
		case 5:
			StaticValues.imageButton5.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton5.setClickable(false);
			StaticValues.imageButton5.setVisibility(ImageButton.INVISIBLE);
			break;
		case 6:
			StaticValues.imageButton6.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton6.setClickable(false);
			StaticValues.imageButton6.setVisibility(ImageButton.INVISIBLE);
			break;
		case 7:
			StaticValues.imageButton7.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton7.setClickable(false);
			StaticValues.imageButton7.setVisibility(ImageButton.INVISIBLE);
			break;
		case 8:
			StaticValues.imageButton8.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton8.setClickable(false);
			StaticValues.imageButton8.setVisibility(ImageButton.INVISIBLE);
			break;
		case 9:
			StaticValues.imageButton9.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton9.setClickable(false);
			StaticValues.imageButton9.setVisibility(ImageButton.INVISIBLE);
			break;
		case 10:
			StaticValues.imageButton10.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton10.setClickable(false);
			StaticValues.imageButton10.setVisibility(ImageButton.INVISIBLE);
			break;
		case 11:
			StaticValues.imageButton11.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton11.setClickable(false);
			StaticValues.imageButton11.setVisibility(ImageButton.INVISIBLE);
			break;
		case 12:
			StaticValues.imageButton12.setImageDrawable(StaticValues.drawable0);
			StaticValues.imageButton12.setClickable(false);
			StaticValues.imageButton12.setVisibility(ImageButton.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All views are looked up into StaticValues first, because every helper below reaches
		// buttons and labels through those static fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llk);
		
		StaticValues.imageButton1 = (ImageButton) findViewById(R.id.imageWin1);
		StaticValues.imageButton2 = (ImageButton) findViewById(R.id.imageWin2);
		StaticValues.imageButton3 = (ImageButton) findViewById(R.id.imageWin3);
		StaticValues.imageButton4 = (ImageButton) findViewById(R.id.imageWin4);
		StaticValues.imageButton5 = (ImageButton) findViewById(R.id.imageWin5);
		StaticValues.imageButton6 = (ImageButton) findViewById(R.id.imageWin6);
		StaticValues.imageButton7 = (ImageButton) findViewById(R.id.imageWin7);
		StaticValues.imageButton8 = (ImageButton) findViewById(R.id.imageWin8);
		StaticValues.imageButton9 = (ImageButton) findViewById(R.id.imageWin9);
		StaticValues.imageButton10 = (ImageButton) findViewById(R.id.imageWin10);
		StaticValues.imageButton11 = (ImageButton) findViewById(R.id.imageWin11);
		StaticValues.imageButton12 = (ImageButton) findViewById(R.id.imageWin12);
		StaticValues.textView1 = (TextView) findViewById(R.id.testUsedTime);
		StaticValues.textView2 = (TextView) findViewById(R.id.finishRecordTitle);
		StaticValues.textView5 = (TextView) findViewById(R.id.rightRecord2);
		StaticValues.textView6 = (TextView) findViewById(R.id.finishRecord);
		StaticValues.toggleButton1 = (ToggleButton) findViewById(R.id.llkKaiGuan);
		StaticValues.button1 = (Button) findViewById(R.id.llkEnd);
		StaticValues.textView3 = (TextView) findViewById(R.id.TiShi1);
		StaticValues.textView4 = (TextView) findViewById(R.id.TiShi2);
		StaticValues.imageButton14 = (ImageButton) findViewById(R.id.llkBackGround);
		StaticValues.imageButton16 = (ImageButton) findViewById(R.id.LLKthisFinished);
		
		// The pair count is set before the item table is built; for example, a range of 1 to 110
		// gives 110 pairs to clear.
		restNums = StaticValues.LLKSelectEnd - StaticValues.LLKSelectBegin + 1;
		try {
			initStaticHash();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "初始静态Hash异常！", e.getMessage() + e.toString(), "确定");
		}
		
		// The display area is the window height less 200 across and the window width less 20 down.
		// For example, 1280 by 720 gives 1080 by 700.
		showWidth = StaticValues.getWinHeight(LLKActivity.this) - 200;
		showHeight = StaticValues.getWinWidth(LLKActivity.this) - 20;
		// 3行4列，按高宽比决定卡片边长。
		if ((showHeight - 32) * 1.0f / (showWidth - 32) < 0.75f) {
			// With a 32-pixel margin for a 3 by 4 grid, a ratio below 0.75 means height is the
			// limit: 668 / 1048 is about 0.64, so cards are 668 / 3 = 222 pixels square. Otherwise
			// the width divided by 4 sets the side.
			picHeight = (showHeight - 32) / 3;
			picWidth = picHeight;// 固定正方形。
		} else {
			picWidth = (showWidth - 32) / 4;
			picHeight = picWidth;
		}
		// The card bitmaps use the same size as the computed card, so initImagesHash and
		// clearAllImageViews must run after this.
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;
		
		// Each setup step is wrapped on its own, so a failure shows a dialog and the following
		// steps still run.
		try {
			initImagesHash();// 画纸画笔及相关对象。
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "初始ImageHash异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try {
			clearAllImageViews();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "初始ImageButton异常！", e.getMessage() + e.toString(), "确定");
		}
		
		// LLKSelectPeiDui1 chooses which set of progress keys and which drill name are used for
		// saving and for the summary; values outside 1 to 11 leave them empty.
		switch (StaticValues.LLKSelectPeiDui1) {
		case 1:
		case 2:
		case 3:
			XLCiShu = "llk1101";
			XLShuLiang = "llk1102";
			XLShiJian = "llk1103";
			XLXiang = "llk1104";
			XLChengJi = "llk1105";
			XLCuoWuLiang = "llk1106";
			XLCuoWuInfo = "llk1107";
			testItem = "110数字桩";
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			XLCiShu = "llk341";
			XLShuLiang = "llk342";
			XLShiJian = "llk343";
			XLXiang = "llk344";
			XLChengJi = "llk345";
			XLCuoWuLiang = "llk346";
			XLCuoWuInfo = "llk347";
			testItem = "34省";
			break;
		case 8:
		case 9:
			XLCiShu = "llk361";
			XLShuLiang = "llk362";
			XLShiJian = "llk363";
			XLXiang = "llk364";
			XLChengJi = "llk365";
			XLCuoWuLiang = "llk366";
			XLCuoWuInfo = "llk367";
			testItem = "36计";
			break;
		case 10:
		case 11:
			XLCiShu = "llk3741";
			XLShuLiang = "llk3742";
			XLShiJian = "llk3743";
			XLXiang = "llk3744";
			XLChengJi = "llk3745";
			XLCuoWuLiang = "llk3746";
			XLCuoWuInfo = "llk3747";
			testItem = "三字经";
			break;
		default:
			break;
		}
		// The progress file name is set here, before the run count is read from it below.
		jinduFileName = StaticValues.llkfeituFileName;
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView5.setGravity(Gravity.CENTER);
		StaticValues.textView6.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView5.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView6.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView1.setText("训练时间\n" + "0");
		StaticValues.textView2.setText("错误消除");
		StaticValues.textView5.setText("正确消除\n" + "0");
		StaticValues.textView6.setText("0");
		StaticValues.textView3.setTextSize(10f);
		StaticValues.textView4.setTextSize(10f);
		
		// Checking the toggle deals the first batch and starts the timer; unchecking it stops the
		// timer and goes to LLKSettingActivity without saving progress.
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each time the toggle is checked, a new batch is dealt and start is called on the
				// same timer object.
				if (StaticValues.toggleButton1.isChecked()) {
					// 设置卡片画面并开始动。
					newImagesSetting();
					// 启动计时器。
					restTime.start();
				} else {
					restTime.cancel();
					Intent intent = new Intent(LLKActivity.this, LLKSettingActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
		// The end button goes through finishRun, which saves progress and returns to the main
		// screen.
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 完成后的处理方式。
				finishRun();
			}
		});
		
		// Each listener passes its button's fixed number, which matches the keys in
		// imageButtonHash, imageType and imageNum.
		StaticValues.imageButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(1);
			}
		});
		StaticValues.imageButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(2);
			}
		});
		StaticValues.imageButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(3);
			}
		});
		StaticValues.imageButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(4);
			}
		});
		StaticValues.imageButton5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(5);
			}
		});
		StaticValues.imageButton6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(6);
			}
		});
		StaticValues.imageButton7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(7);
			}
		});
		StaticValues.imageButton8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(8);
			}
		});
		StaticValues.imageButton9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(9);
			}
		});
		StaticValues.imageButton10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(10);
			}
		});
		StaticValues.imageButton11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(11);
			}
		});
		StaticValues.imageButton12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickInfo) {
				curClick(12);
			}
		});
		// Called after the listeners are set so that no card can be tapped before newImagesSetting
		// fills imageType and imageNum.
		try {
			refuseAllImageButtonClick();// 默认状态下ImageButton不可点击。
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "禁止ImageButtonClick异常！", e.getMessage() + e.toString(),
					"确定");
		}
		// 读取本项已训练次数。
		String allJinDuStr = "";
		try {
			// Reads the stored run count; with no stored data, or when the lookup returns "NONE",
			// curXLCiShu stays 0, so the first save writes 1.
			allJinDuStr = StaticValues.getJinDuAll(jinduFileName, LLKActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(LLKActivity.this, "获取JinDu异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		if (allJinDuStr.length() > 0) {
			String XLXiang1 = "";
			try {
				XLXiang1 = StaticValues.getJinDuZhi(allJinDuStr, XLCiShu, LLKActivity.this);
				
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(LLKActivity.this, "取正确次数异常", e.getMessage() + "\n" + e.toString(),
						"确定");
			}
			// The stored value goes straight to Integer.parseInt, so it must be a plain integer
			// string such as the ones putRecord writes.
			if (!XLXiang1.equals("NONE")) {
				// 已存在进度记录
				curXLCiShu = Integer.parseInt(XLXiang1);
			}
		}
		
	}
	
	/**
	 * Loads the menu resource for this screen; its items are handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.llk, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The back key saves and leaves the same way as the end button does; the event is then still
	 * passed on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按下返回按钮，等同于点击结束按钮。
			finishRun();
		}
		// Other keys go straight to the default handling without touching game state.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * One menu item captures the current screen through StaticValues.getCurScreen; another opens
	 * SysSettingActivity and leaves this activity running.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(LLKActivity.this);
			break;
		
		case R.id.allSetting:
			Intent intentsettingRetrun = new Intent(LLKActivity.this, SysSettingActivity.class);
			startActivity(intentsettingRetrun);
			break;
		default:
			break;
		}
		// Returns true for every item, including ones not listed, so the menu event is always
		// marked as handled here.
		return true;
	}
	
}
