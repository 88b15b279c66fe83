/*
 * Runs a flip-and-match memory drill on a grid of twelve image buttons, all kept in static fields
 * of StaticValues so that every method and the timer callback can reach them. onCreate binds the
 * views, sizes square cells, builds per-cell bitmaps, canvases and lookup tables, and leaves the
 * grid unclickable until the toggle is switched on. Each board deals up to six pairs face down. A
 * click reveals a cell, a timer-driven handler covers it again, and two cells holding the same
 * item number are removed. After six cleared pairs a new board is dealt; when every pair in the
 * chosen range is gone, a dimmed screenshot with the result text is saved and the progress record
 * is written.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.View.OnClickListener;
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
 * The lint check suppressed here concerns the anonymous Handler subclass handlerFFK below, which
 * holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class FFKActivity extends Activity {
	/****************************************************
	 * 翻翻看训练，固定12格，如果剩余不足6格，则隐藏无关的格子
	 * 需要在onCreate里调用静态处理程序，产生静态hash
	 */
	Drawable zheGaiDrawable = null;
	/**
	 * Cleared in finishRun, so timer messages still queued after leaving do nothing in handlerFFK.
	 */
	boolean isLive = true;
	/**
	 * Overwritten in onCreate from the window size; the initial 200 values are never used for
	 * layout.
	 */
	int showWidth = 200, showHeight = 200;
	/**
	 * After onCreate both are always equal, so every cell is square.
	 */
	int picWidth = 0, picHeight = 0;
	/**
	 * Copied from picWidth/picHeight and used as the size of every cell bitmap. They must be set
	 * before initImagesHash and clearAllImageViews run, because Bitmap.createBitmap rejects a zero
	 * size.
	 */
	int bitmapWidth = 0, bitmapHeight = 0;
	Hashtable<Integer, Boolean> imageType = null;// boolean表示配对的第一项还是第二项
	/**
	 * Maps a cell index 1–12 to the item number drawn on it. The two cells of a pair share one
	 * value, and the2ndClick compares only these values to decide a match.
	 */
	Hashtable<Integer, Integer> imageNum = null;
	Hashtable<Integer, Boolean> curImageNumUsed = null;
	/**
	 * Item number of the pending first pick, compared with secondClickNum on the next click.
	 */
	int firstClickNum = 0;
	boolean firstClickType = true;
	int secondClickNum = 0;
	boolean secondClickType = true;
	/**
	 * True while one cell is picked and waiting for a partner; curClick routes on it.
	 */
	boolean clickBegin = false;
	/**
	 * Cell indices 1–12 of the first and second pick; 0 means no pick is pending.
	 */
	int firstReady = 0;
	int secondReady = 0;
	/**
	 * Count of matched pairs, shown in textView2 after each match.
	 */
	int rightRecordNum = 0;
	int wrongRecordNum = 0;
	/**
	 * Seconds since the timer started, set once per second by MyCount.onTick and stored as the
	 * score by putRecord.
	 */
	int usedTime = 0;
	String wrongRecordInfo = "";
	int finishTimes = 0;// 用于判断是否六对图片消除完成，以便更新下一组
	String jinduXiangRight = "";
	String jinduXiangWrong = "";
	String jinduXiangWrongInfo = "";
	// 声明文件名和记录
	String jinduFileName = "";
	/**
	 * These record keys are chosen in onCreate from FFKSelectPeiDui1, so each item family keeps
	 * its own count, time and score entries in the same progress file.
	 */
	String XLCiShu = "";
	String XLShuLiang = "";
	String XLShiJian = "";
	String XLXiang = "";
	String XLChengJi = "";
	String XLCuoWuLiang = "";
	String XLCuoWuInfo = "";
	String testItem = "";
	// 声明文件保存变量
	int curXLCiShu = 0;
	// 剩余待消除的配对数
	int restNums = 0;
	// 声明计时变量
	MyCount restTime = new MyCount(99999000, 100);
	// 声明标志完成状态的时间格式变量
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	// 声明本次考试完成的时间字符串
	String KaoshiFinishTime = "";
	/**
	 * Passed to getTestScreenFileName to name the saved completion screenshot.
	 */
	String thisTestName = "FFK";

	/**
	 * Called at the end of onCreate so that no cell answers a click before the toggle deals a
	 * board; newImagesSetting turns clickability back on for each dealt cell.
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
	 * Builds the cover drawable that hides every dealt cell and fills the idle grid: six random
	 * cells get a tile with the "memory.example" text and the other six a tile with "记忆吧". It must
	 * run before newImagesSetting, because drawImages and checkChgWaitValue put zheGaiDrawable on
	 * the buttons and it is null until here. It also stretches the background resource to the
	 * window for imageButton14.
	 */
	@SuppressWarnings("deprecation")
	private void clearAllImageViews() {
		Bitmap zheGaiBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas zheGaiCanvas = new Canvas(zheGaiBitmap);
		zheGaiCanvas.drawColor(Color.rgb(0, 108, 108));
		zheGaiDrawable = new BitmapDrawable(getResources(), zheGaiBitmap);
		// 空白格子图片
		int[] textsize = { 0, 0, 0 };
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		// Text is fitted into 90% of the cell. Index 0 of the result is used as the text size, and
		// index 2 is passed to the baseline helper.
		textsize = StaticValues.getDrawTextSize(StaticValues.paint0, "memory.example", (int) (bitmapWidth * 0.9), (int) (bitmapHeight * 0.9));
		StaticValues.paint0.setTextSize(textsize[0]);
		StaticValues.canvas0.drawText("memory.example", bitmapWidth / 2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, textsize[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);
		// whichNull13 is refilled for cells 1 to 12. Each getRandomRest call shrinks it, which is
		// what ends the two loops: the first runs from 12 entries down to 6, the second from 6
		// down to 0.
		StaticValues.initHashtable(1, 12, StaticValues.whichNull13);
		while (StaticValues.whichNull13.size() > 6) {
			int curWhich = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch (curWhich) {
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
			;
		}
		// 生成另一种初始格子图片
		StaticValues.bitmap23 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint23 = new Paint();
		StaticValues.canvas23 = new Canvas(StaticValues.bitmap23);
		StaticValues.canvas23.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint23.setTextAlign(Align.CENTER);
		StaticValues.paint23.setAntiAlias(true);
		StaticValues.paint23.setStrokeWidth(10);
		// The three-character text gets a smaller 80% box, leaving a margin around it.
		textsize = StaticValues.getDrawTextSize(StaticValues.paint23, "记忆吧", (int) (bitmapWidth * 0.8), (int) (bitmapHeight * 0.8));
		StaticValues.paint23.setTextSize(textsize[0]);
		StaticValues.canvas23.drawText("记忆吧", bitmapWidth / 2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint23, textsize[2]), StaticValues.paint23);
		StaticValues.drawable23 = new BitmapDrawable(getResources(), StaticValues.bitmap23);
		// 剩余六格显示
		while (StaticValues.whichNull13.size() > 0) {
			int curWhich = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch (curWhich) {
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
			}
			;
		}
		// 背景图
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.background43);
		int width = StaticValues.bitmap15.getWidth();
		int height = StaticValues.bitmap15.getHeight();
		Matrix matrix = new Matrix();
		// Separate x and y factors stretch the resource to fill bitmap14 exactly, so its aspect
		// ratio is not kept. For example, a 1000×750 resource drawn into 1280×720 gives factors of
		// 1.28 and 0.96.
		matrix.postScale(StaticValues.getWinHeight(this) * 1.0f / (width * 1.0f), StaticValues.getWinWidth(this) * 1.0f / (height * 1.0f));
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
			// Only bitmap14 keeps the scaled result, so the decoded source reference is dropped
			// once it has been drawn.
			StaticValues.bitmap15 = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成背景异常", "canvas14.drawBitmap异常" + ex.getMessage() + ex.toString(), "确定");
		}
		// Each of the three background steps has its own try block, so a failure reports a dialog
		// naming that step and the later steps still run.
		try {
			StaticValues.drawable14 = new BitmapDrawable(getResources(), StaticValues.bitmap14);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成背景异常", "new BitmapDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		}
		try {
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成背景异常", "imageButton14.setImageDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		}
	}

	/**
	 * Fills whichNull12 with the chosen item range FFKSelectBegin to FFKSelectEnd.
	 * newImagesSetting takes numbers from it without putting them back, so across all boards each
	 * item is dealt exactly once. It must run in onCreate, after the settings screen has set the
	 * range.
	 */
	private void initStaticHash() {
		// 这里需要在onCreate里调用静态处理程序，才能使用用户选定的数值
		// 填充选定值的Hashtable
		StaticValues.initHashtable(StaticValues.FFKSelectBegin, StaticValues.FFKSelectEnd, StaticValues.whichNull12);
	}

	/**
	 * Allocates one bitmap, drawable, paint and canvas per cell and indexes them, together with
	 * the buttons, by cell number 1–12 in static tables. Each canvas draws into the bitmap that
	 * the drawable with the same number wraps, so anything drawImages paints shows through
	 * drawableHash. imageButton1–12 and bitmapWidth/Height must already be set.
	 */
	private void initImagesHash() {
		imageType = new Hashtable<Integer, Boolean>();
		imageNum = new Hashtable<Integer, Integer>();
		curImageNumUsed = new Hashtable<Integer, Boolean>();
		imageType.clear();
		imageNum.clear();
		curImageNumUsed.clear();
		// 12个bitmap对象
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
		// 12个Paint对象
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
		// 12个ImageButton对象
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
		// 12个bitmap对象放进Hash里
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
		// 将12个Drawable放进Hashtable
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
	 * Deals one board. Every waitHash entry is reset to -1 (covered, no countdown running). With
	 * six or more item numbers left, all twelve cells are used; otherwise only twice the remaining
	 * count, and the rest are hidden and disabled. Each loop pass takes one unused item number and
	 * two random free cells, draws the item in FFKSelectPeiDui1 style on the first and
	 * FFKSelectPeiDui2 style on the second, records the item number for both, and makes them
	 * visible and clickable again.
	 */
	private void newImagesSetting() {
		// 设置分类用hashtable内容为不消除
		for (int i = 1; i <= 12; i++) {
			// This is the first place waitHash gets all twelve keys. It must happen before the
			// timer starts, because checkChgWaitValue unboxes waitHash.get(i) for every i; the
			// toggle therefore calls this method before restTime.start().
			waitHash.put(i, -1);
		}
		// 更新界面显示图片
		if (StaticValues.whichNull12.size() < 6) {
			// Example: with items 1–15, the third board finds only 3 numbers left, so whichNull11
			// holds cells 1–6, three pairs are dealt among them, and cells 7–12 are hidden.
			StaticValues.initHashtable(1, StaticValues.whichNull12.size() * 2, StaticValues.whichNull11);
			// 将多余的图片格设置为不可见，并不可点
			for (int i = StaticValues.whichNull11.size() + 1; i <= 12; i++) {
				StaticValues.imageButtonHash.get(i).setVisibility(ImageButton.INVISIBLE);
				StaticValues.imageButtonHash.get(i).setClickable(false);
			}
		} else {
			StaticValues.initHashtable(1, 12, StaticValues.whichNull11);
		}
		imageType.clear();
		imageNum.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "清理curImageNumUsed异常", "curImageNumUsed：" + ex.getMessage() + ex.toString(), "确定");
		}
		// Each pass consumes two cells, and whichNull11 always starts with an even count (12, or
		// twice the remaining items), so the loop ends with it empty.
		while (StaticValues.whichNull11.size() > 0) {
			int curNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			int curFirstRandom = StaticValues.getRandomRest(StaticValues.whichNull11);
			drawImages(StaticValues.canvasHash.get(curFirstRandom), StaticValues.paintHash.get(curFirstRandom), StaticValues.imageButtonHash.get(curFirstRandom), StaticValues.bitMapHash.get(curFirstRandom), StaticValues.bitmap13,
					StaticValues.drawableHash.get(curFirstRandom), curNum, StaticValues.FFKSelectPeiDui1);
			imageType.put(curFirstRandom, true);
			imageNum.put(curFirstRandom, curNum);
			// 修改完put，恢复ImageButton可见可点
			StaticValues.imageButtonHash.get(curFirstRandom).setVisibility(ImageButton.VISIBLE);
			StaticValues.imageButtonHash.get(curFirstRandom).setClickable(true);
			int curSecondRandom = StaticValues.getRandomRest(StaticValues.whichNull11);
			drawImages(StaticValues.canvasHash.get(curSecondRandom), StaticValues.paintHash.get(curSecondRandom), StaticValues.imageButtonHash.get(curSecondRandom), StaticValues.bitMapHash.get(curSecondRandom), StaticValues.bitmap13,
					StaticValues.drawableHash.get(curSecondRandom), curNum, StaticValues.FFKSelectPeiDui2);
			imageType.put(curSecondRandom, false);
			imageNum.put(curSecondRandom, curNum);
			// 修改完put，恢复ImageButton可见可点
			StaticValues.imageButtonHash.get(curSecondRandom).setVisibility(ImageButton.VISIBLE);
			StaticValues.imageButtonHash.get(curSecondRandom).setClickable(true);
		}
	}

	/**
	 * Paints the face of one cell onto its canvas, then shows the cover on the button, so the face
	 * stays hidden until curClick swaps in the cell's drawable. peidui selects the style: 1 is a
	 * number, 4/8/10 a one-based number, 2 a picture, 12 a playing card, and any other value text
	 * from the table for 3, 5, 6, 7, 9 or 11. count is used as an array index, so it must lie
	 * within the chosen array.
	 */
	private void drawImages(Canvas cas, Paint pain, ImageButton imgB, Bitmap bitmp, Bitmap bitmp13, Drawable drwb, int count, int peidui) {
		int[] textsize = { 0, 0, 0 };
		// The background fill wipes whatever the previous board drew on this reused bitmap.
		cas.drawColor(Color.rgb(220, 234, 192));
		pain.setTextAlign(Align.CENTER);
		pain.setAntiAlias(true);
		pain.setStrokeWidth(10);
		switch (peidui) {
		case 1:// 序号，100以上显示为0开头
			String text1 = "";
			// Example: count 105 displays "05" and count 7 displays "7". The size is fitted to
			// "00", so one- and two-digit numbers come out the same size.
			if (count >= 100) {
				text1 = "0" + String.valueOf(count - 100);
			} else {
				text1 = String.valueOf(count);
			}
			textsize = StaticValues.getDrawTextSize(pain, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			pain.setTextSize(textsize[0]);
			cas.drawText(text1, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, pain, textsize[2]), pain);
			break;
		case 4:// 序号，从1开始
		case 8:
		case 10:
			// The stored index is zero-based, so count 0 displays as "1". Up to 99 the size is
			// fitted to "00"; beyond that it is fitted to the text itself, so three digits still
			// fit in 70% of the cell.
			String text = String.valueOf(count + 1);
			// 设置显示范围字号
			if (count + 1 < 100) {
				textsize = StaticValues.getDrawTextSize(pain, "00", (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			} else {
				textsize = StaticValues.getDrawTextSize(pain, text, (int) (bitmapWidth * 0.7f), (int) (bitmapHeight * 0.7f));
			}
			pain.setTextSize(textsize[0]);
			cas.drawText(text, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, pain, textsize[2]), pain);
			break;
		case 2: // 图像
			Bitmap thisBitmap = null;
			// The picture comes from the built-in array when isDefault110Res is set, otherwise
			// from getBitmapFromResItemNo. The source size is published in
			// runningImageWidth/Height.
			if (StaticValues.isDefault110Res) {
				thisBitmap = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[count]);
			} else {
				thisBitmap = StaticValues.getBitmapFromResItemNo(count, 1);
			}
			int bitWidth = thisBitmap.getWidth();
			int bitHeight = thisBitmap.getHeight();
			StaticValues.runningImageWidth = bitWidth;
			StaticValues.runningImageHeight = bitHeight;
			Matrix matrix = new Matrix();
			// The picture is stretched to the cell on both axes; for example, 400×300 into a
			// 222-pixel cell gives factors of 0.555 and 0.74.
			matrix.postScale(bitmapWidth * 1.0f / (bitWidth * 1.0f), bitmapHeight * 1.0f / (bitHeight * 1.0f));
			cas.drawBitmap(thisBitmap, matrix, pain);
			break;
		case 12: // 扑克，先补成正方形再缩放
			Bitmap tempPuKeBit = BitmapFactory.decodeResource(getResources(), ImageResource.puke52Arr[count]);
			int pukeWidth = tempPuKeBit.getWidth();
			int pukeHeight = tempPuKeBit.getHeight();
			// The card is pasted centred on a square whose side equals its height, then scaled, so
			// its shape is kept. For example, a 500×726 card lands at an x offset of 113. This
			// assumes the card is at least as tall as it is wide.
			Bitmap temppukeBitmap = Bitmap.createBitmap(pukeHeight, pukeHeight, Bitmap.Config.ARGB_8888);
			Paint temppukePaint = new Paint();
			Canvas temppukeCanvas = new Canvas(temppukeBitmap);
			temppukeCanvas.drawColor(Color.rgb(220, 234, 192));
			temppukePaint.setTextAlign(Align.CENTER);
			temppukePaint.setAntiAlias(true);
			temppukePaint.setStrokeWidth(10);
			temppukeCanvas.drawBitmap(tempPuKeBit, (int) ((pukeHeight - pukeWidth) / 2.0f), 0, temppukePaint);
			Matrix matrixtemppukeBitmap = new Matrix();
			matrixtemppukeBitmap.postScale(bitmapWidth * 1.0f / (pukeHeight * 1.0f), bitmapHeight * 1.0f / (pukeHeight * 1.0f));
			cas.drawBitmap(temppukeBitmap, matrixtemppukeBitmap, pain);
			break;
		default: // 文字：名称、全称、省会、简称、计名、三字经正文
			String textName = "";
			String textNameA = "";
			String textNameB = "";
			// peidui 3 draws item names, 5 full names, 6 capitals, 7 short names, 9 entries of
			// ji36Arr and 11 lines of sanZiJingArr.
			if (peidui == 3) {
				textName = StaticValues.getRes110ItemName(count);
			} else if (peidui == 5) {
				textName = StaticValues.sheng34MingArr[count];
			} else if (peidui == 6) {
				textName = StaticValues.sheng34ShengHuiArr[count];
			} else if (peidui == 7) {
				textName = StaticValues.sheng34JianChenArr[count];
			} else if (peidui == 9) {
				textName = StaticValues.ji36Arr[count];
			} else if (peidui == 11) {
				textName = StaticValues.sanZiJingArr[count];
			}
			// Sizing by a sample text rather than the real one gives every short text on a board
			// the same size.
			if (textName.length() < 3) {
				textsize = StaticValues.getDrawTextSize(pain, "两位", (int) (bitmapWidth * 0.8f), (int) (bitmapHeight * 0.8f));
			} else if (textName.length() == 3) {
				textsize = StaticValues.getDrawTextSize(pain, "三位长", (int) (bitmapWidth * 0.9f), (int) (bitmapHeight * 0.9f));
			} else {
				// 四字以上分两行显示
				textNameA = textName.substring(0, textName.length() / 2);
				textNameB = textName.substring(textName.length() / 2);
				textsize = StaticValues.getDrawTextSize(pain, textNameB, (int) (bitmapWidth * 0.8f), (int) (bitmapHeight / 2 * 0.8f));
			}
			pain.setTextSize(textsize[0]);
			if (textName.length() < 4) {
				cas.drawText(textName, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight, pain, textsize[2]), pain);
			} else {
				cas.drawText(textNameA, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, pain, textsize[2]), pain);
				// The second line reuses the top-half baseline, shifted down by half the cell
				// height.
				cas.drawText(textNameB, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, pain, textsize[2]) + bitmapHeight / 2, pain);
			}
			break;
		}
		;
		Drawable bgDrawable = new BitmapDrawable(getResources(), bitmp);
		// Only the cover is shown now; the painted face reaches the screen when curClick sets
		// drawableHash for this cell.
		imgB.setImageDrawable(zheGaiDrawable);
	}

	/**
	 * Handles every cell click. It counts the click, shows the drawn face, and starts the cell's
	 * cover countdown by moving waitHash from -1 to 0; if the countdown is already running, the
	 * click pushes it further along and shortens it. It then hands over to the first- or
	 * second-pick logic according to clickBegin.
	 */
	private void curClick(int clickWhich) {
		totalClickNum++;
		// 点击后发生的事情,在图片上清除蓝底
		StaticValues.imageButtonHash.get(clickWhich).setImageDrawable(StaticValues.drawableHash.get(clickWhich));
		waitHash.put(clickWhich, waitHash.get(clickWhich) + 1);// 开始计时自动遮盖
		if (clickBegin) {
			the2ndClick(clickWhich);
		} else {
			the1stClick(clickWhich);
		}
	}

	/**
	 * Records a cell as the pending pick; this is the only place clickBegin becomes true.
	 */
	private void the1stClick(int thisWhich) {
		clickBegin = true;
		// 取本格对应的配对号码
		firstClickNum = imageNum.get(thisWhich);
		firstReady = thisWhich;
	}

	/**
	 * Clicking the same cell again simply re-picks it. A different cell with the same item number
	 * clears both cells, resets the pick state, decrements restNums, and either ends the drill at
	 * zero or counts toward the six pairs that trigger the next board. A mismatch does not reset
	 * anything: the new cell becomes the pending first pick, so the player can keep flipping.
	 */
	private void the2ndClick(int thisWhich) {
		// 取本格对应的配对号码
		secondClickNum = imageNum.get(thisWhich);
		secondReady = thisWhich;
		if (secondReady == firstReady) {// 说明点击了一副图的两次，本次点击应该被用来作为第一次点击
			the1stClick(thisWhich);
		} else {
			// 判断是否配对正确
			if (secondClickNum == firstClickNum) {
				// 成功消除一对
				rightRecordNum++;
				StaticValues.textView2.setText("正确消除\n" + String.valueOf(rightRecordNum));
				// 消除两个按钮
				updateWhichOne(firstReady);
				updateWhichOne(secondReady);
				// 初始化标志
				firstReady = 0;
				secondReady = 0;
				clickBegin = false;
				// 对图片刷新时机进行控制
				restNums--;
				if (restNums <= 0) {
					// The timer is stopped and the finish time stamped before
					// showandsaveTongGuanInfo runs, because that method prints KaoshiFinishTime
					// and usedTime.
					restTime.cancel();
					KaoshiFinishTime = dateTimeFormat.format(new Date());
					// 截屏，读取QQ名称，显示图片，最后保存成果
					showandsaveTongGuanInfo();
				} else {
					finishTimes++;
					if (finishTimes >= 6) {
						newImagesSetting();
						finishTimes = 0;
					}
				}
			} else {
				the1stClick(thisWhich);
			}
		}
	}

	/**
	 * Hides and disables a cleared cell; values outside 1–12 do nothing. The cell becomes visible
	 * again only when newImagesSetting deals it.
	 */
	private void updateWhichOne(int curWhich) {
		switch (curWhich) {
		case 1:
			StaticValues.imageButton1.setClickable(false);
			StaticValues.imageButton1.setVisibility(ImageButton.INVISIBLE);
			break;
		case 2:
			StaticValues.imageButton2.setClickable(false);
			StaticValues.imageButton2.setVisibility(ImageButton.INVISIBLE);
			break;
		case 3:
			StaticValues.imageButton3.setClickable(false);
			StaticValues.imageButton3.setVisibility(ImageButton.INVISIBLE);
			break;
		case 4:
			StaticValues.imageButton4.setClickable(false);
			StaticValues.imageButton4.setVisibility(ImageButton.INVISIBLE);
			break;
		case 5:
			StaticValues.imageButton5.setClickable(false);
			StaticValues.imageButton5.setVisibility(ImageButton.INVISIBLE);
			break;
		case 6:
			StaticValues.imageButton6.setClickable(false);
			StaticValues.imageButton6.setVisibility(ImageButton.INVISIBLE);
			break;
		case 7:
			StaticValues.imageButton7.setClickable(false);
			StaticValues.imageButton7.setVisibility(ImageButton.INVISIBLE);
			break;
		case 8:
			StaticValues.imageButton8.setClickable(false);
			StaticValues.imageButton8.setVisibility(ImageButton.INVISIBLE);
			break;
		case 9:
			StaticValues.imageButton9.setClickable(false);
			StaticValues.imageButton9.setVisibility(ImageButton.INVISIBLE);
			break;
		case 10:
			StaticValues.imageButton10.setClickable(false);
			StaticValues.imageButton10.setVisibility(ImageButton.INVISIBLE);
			break;
		case 11:
			StaticValues.imageButton11.setClickable(false);
			StaticValues.imageButton11.setVisibility(ImageButton.INVISIBLE);
			break;
		case 12:
			StaticValues.imageButton12.setClickable(false);
			StaticValues.imageButton12.setVisibility(ImageButton.INVISIBLE);
			break;
		}
		;
	}

	/**
	 * Per-cell cover countdown: -1 means idle and covered, while 0 and above count the handler
	 * ticks since the face was shown.
	 */
	Hashtable<Integer, Integer> waitHash = new Hashtable<Integer, Integer>();

	/**
	 * Receives one message per MyCount tick, every 100 ms, on the main thread. It advances the
	 * cover countdowns and invalidates the root view so the changes are redrawn.
	 */
	Handler handlerFFK = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				checkChgWaitValue();
				getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};

	/**
	 * Advances each running countdown and covers the cell once it passes 3. Trace: a click sets 0,
	 * the ticks give 1, 2, 3 and 4, and at 4 the cover returns and the entry goes back to -1,
	 * about 400 ms after the click. Cleared cells are invisible, so covering them changes nothing
	 * on screen.
	 */
	private void checkChgWaitValue() {
		for (int i = 1; i <= 12; i++) {
			if (waitHash.get(i) > -1) {
				waitHash.put(i, waitHash.get(i) + 1);
			}
			if (waitHash.get(i) > 3) {
				// 重新遮盖
				waitHash.put(i, -1);
				StaticValues.imageButtonHash.get(i).setImageDrawable(zheGaiDrawable);
			}
		}
	}

	/**
	 * Leaves the drill from the end button or the back key. It stops the timer, writes the record,
	 * turns off isLive so queued ticks are ignored, drops the static bitmap references and opens
	 * SuperMemoryActivity. The record is written even if the drill is unfinished, with usedTime
	 * and KaoshiFinishTime as they stand at that moment.
	 */
	private void finishRun() {
		restTime.cancel();
		try {
			putRecord();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "保存进度异常", ex.getMessage() + "\n" + ex.toString(), "确定");
		}
		isLive = false;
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
		Intent intent = new Intent(FFKActivity.this, SuperMemoryActivity.class);
		startActivity(intent);
		FFKActivity.this.finish();
	}

	/**
	 * Builds the completion image. It captures the current window through the drawing cache and
	 * draws it at alpha 120 over black, so it appears dimmed, then writes five lines of green
	 * text. It saves the result as a PNG when an SD card is present, shows it on imageButton16 and
	 * writes the record.
	 */
	private void showandsaveTongGuanInfo() {
		// 截屏，读取QQ名称，显示图片，最后保存成果
		StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(0, PorterDuff.Mode.CLEAR);// 确保初始是全透明
		// 获取整个窗口信息
		View rootview = getWindow().getDecorView().getRootView();
		// Switching the cache off and on and destroying it before building forces a fresh capture
		// of the current screen rather than an older cached one.
		rootview.setDrawingCacheEnabled(false);
		rootview.setDrawingCacheEnabled(true);
		rootview.destroyDrawingCache();
		rootview.buildDrawingCache();
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(120);
		StaticValues.canvas16.drawBitmap(rootview.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		rootview.destroyDrawingCache();
		// 在截屏的图片上添加扩展数据
		String QQNameStr = "未指定QQName";

		String jindudata = "";
		try {
			// The user name is read from the exam file. "NONE" means the key is absent, in which
			// case the default text is kept.
			jindudata = StaticValues.getJinDuAll(StaticValues.kaoshiFileName, this);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "获取JinDu异常", ex.getMessage() + "\n" + ex.toString(), "确定");
		}
		if (jindudata.length() > 0) {
			String tempQQName = "";
			try {
				tempQQName = StaticValues.getJinDuZhi(jindudata, "QQName", this);
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "取考试具体信息异常", ex.getMessage() + "\n" + ex.toString(), "确定");
			}
			if (!tempQQName.equals("NONE")) {
				QQNameStr = tempQQName;
			}
		}
		String congratulationStr = "恭喜[" + QQNameStr + "]翻翻看训练完成";
		// Registered users get their level, read from the parameters, placed before the name.
		if (StaticValues.getParameterValue(this, "isRegistered").equals("true")) {

			congratulationStr = "恭喜[" + StaticValues.getParameterValue(this, "levelRegistered") + QQNameStr + "]翻翻看训练完成";
		}
		String itemDescription = "";
		int tempBegin = StaticValues.FFKSelectBegin;
		int tempEnd = StaticValues.FFKSelectEnd;
		// For styles above 3 the range is displayed one higher, matching the one-based numbers
		// drawn for styles 4, 8 and 10; for example, a stored range of 0–33 displays as 1–34. The
		// width of the range is unchanged.
		if (StaticValues.FFKSelectPeiDui1 > 3) {
			tempBegin++;
			tempEnd++;
		}
		String tempMatch = "（";
		switch (StaticValues.FFKSelectPeiDui1) {
		case 1:
			tempMatch += "序号";
			break;
		case 2:
			tempMatch += "图像";
			break;
		case 3:
			tempMatch += "名称";
			break;
		case 4:
			tempMatch += "序号";
			break;
		case 5:
			tempMatch += "全称";
			break;
		case 6:
			tempMatch += "省会";
			break;
		case 7:
			tempMatch += "简称";
			break;
		case 8:
			tempMatch += "序号";
			break;
		case 9:
			tempMatch += "计名";
			break;
		case 10:
			tempMatch += "序号";
			break;
		case 11:
			tempMatch += "正文";
			break;
		case 12:
			tempMatch += "扑克";
			break;
		}
		;
		tempMatch += "—";
		switch (StaticValues.FFKSelectPeiDui2) {
		case 1:
			tempMatch += "序号";
			break;
		case 2:
			tempMatch += "图像";
			break;
		case 3:
			tempMatch += "名称";
			break;
		case 4:
			tempMatch += "序号";
			break;
		case 5:
			tempMatch += "全称";
			break;
		case 6:
			tempMatch += "省会";
			break;
		case 7:
			tempMatch += "简称";
			break;
		case 8:
			tempMatch += "序号";
			break;
		case 9:
			tempMatch += "计名";
			break;
		case 10:
			tempMatch += "序号";
			break;
		case 11:
			tempMatch += "正文";
			break;
		case 12:
			tempMatch += "扑克";
			break;
		}
		;
		tempMatch += "）";
		itemDescription = "训练项：[" + testItem + tempMatch + "]，训练区间：[" + tempBegin + "—" + tempEnd + "]";
		// Average clicks per cell. For example, 60 clicks over 15 pairs (30 cells) gives 2.00;
		// each cell needs at least one click, so perfect play scores 1.00.
		float peiduciSHu = totalClickNum * 1.0f / ((tempEnd - tempBegin + 1) * 2.0f);
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
		df.applyPattern("0.00");
		String peiciStr = df.format(peiduciSHu);
		String usedTimeStr = "总点击次数：" + totalClickNum + "（平均每项点击" + peiciStr + "次）使用时间：" + usedTime + "秒";
		String finishTimeStr = "训练完成时间：" + KaoshiFinishTime;
		String moreInfoStr = "V3.5已经将成绩截图保存在：手机存储卡/memory.example/" + StaticValues.getTestScreenFileName(thisTestName);
		if (!StaticValues.withSDCard) {
			moreInfoStr = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}
		StaticValues.paint16.setTextAlign(Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);

		// 每行文字高度占屏幕高度的比例，行间距为行高的0.2
		float heightPercent = 0.13157895f;
		float interval = heightPercent * 0.2f;
		int bi1 = (int) (StaticValues.getWinHeight(this) * 0.8f);
		int bi2 = (int) (StaticValues.getWinWidth(this) * heightPercent);
		// 先计算各段文本的建议文字大小
		int[] sizeUsedTime = StaticValues.getDrawTextSize(StaticValues.paint16, usedTimeStr, bi1, bi2);
		int[] sizeItem = StaticValues.getDrawTextSize(StaticValues.paint16, itemDescription, bi1, bi2);
		// One baseline offset, computed from sizeUsedTime, is shared by all three upper lines,
		// even though the second line is drawn at sizeItem.
		int baseline = StaticValues.getTextBaselineHanZi(bi2, StaticValues.paint16, sizeUsedTime[2]);
		int y1Begin = baseline + (int) (StaticValues.getWinWidth(this) * (0.125f + interval));
		int y2Begin = baseline + (int) (StaticValues.getWinWidth(this) * (2.0f * interval + heightPercent + 0.125f));
		int y3Begin = baseline + (int) (StaticValues.getWinWidth(this) * (3.0f * interval + 2.0f * heightPercent + 0.125f));
		// 分级开始写字
		StaticValues.paint16.setTextSize(sizeUsedTime[0]);
		StaticValues.canvas16.drawText(congratulationStr, StaticValues.getWinHeight(this) / 2, y1Begin, StaticValues.paint16);
		StaticValues.paint16.setTextSize(sizeItem[0]);
		StaticValues.canvas16.drawText(itemDescription, StaticValues.getWinHeight(this) / 2, y2Begin, StaticValues.paint16);
		StaticValues.paint16.setTextSize(sizeUsedTime[0]);
		StaticValues.canvas16.drawText(usedTimeStr, StaticValues.getWinHeight(this) / 2, y3Begin, StaticValues.paint16);
		// The last two lines sit in fixed bands at 62.5% and 75% down. Each band is an eighth of
		// the height, with the text fitted to 80% of it.
		int bi3 = (int) (StaticValues.getWinWidth(this) * 0.125f);
		int[] sizeFinishTime = StaticValues.getDrawTextSize(StaticValues.paint16, finishTimeStr, bi1, (int) (bi3 * 0.8f));
		StaticValues.paint16.setTextSize(sizeFinishTime[0]);
		StaticValues.canvas16.drawText(finishTimeStr, StaticValues.getWinHeight(this) / 2, StaticValues.getTextBaselineHanZi(bi3, StaticValues.paint16, sizeFinishTime[2]) + (int) (StaticValues.getWinWidth(this) * 0.625f), StaticValues.paint16);
		int bi4 = (int) (StaticValues.getWinWidth(this) * 0.125f);
		int[] sizemoreText = StaticValues.getDrawTextSize(StaticValues.paint16, moreInfoStr, bi1, (int) (bi4 * 0.8f));
		StaticValues.paint16.setTextSize(sizemoreText[0]);
		StaticValues.canvas16.drawText(moreInfoStr, StaticValues.getWinHeight(this) / 2, StaticValues.getTextBaselineHanZi(bi4, StaticValues.paint16, sizemoreText[2]) + (int) (StaticValues.getWinWidth(this) * 0.75f), StaticValues.paint16);
		// 下面将内容转换为图片，并保存
		if (StaticValues.bitmap16 != null && StaticValues.withSDCard) {
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);// 给图片添加广告
			String jieTuPicFile = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File picfile = new File(jieTuPicFile);
			if (!picfile.exists()) {
				try {
					picfile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(jieTuPicFile);
				StaticValues.bitmap16.compress(CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "保存文件出错：\n" + jieTuPicFile + "\n", e.getMessage(), "确定");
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
		try {
			StaticValues.drawable16 = new BitmapDrawable(getResources(), StaticValues.bitmap16);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "new BitmapDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		}
		try {
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "imageButton16.setImageDrawable异常" + ex.getMessage() + ex.toString(), "确定");
		}
		try {
			// This write, and the one in finishRun when the player then leaves, store the same
			// values, since curXLCiShu is not changed between them.
			putRecord();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "保存进度异常", ex.getMessage() + "\n" + ex.toString(), "确定");
		}
	}

	/**
	 * Writes seven entries to the progress file under the keys chosen in onCreate: the run count
	 * as curXLCiShu+1, the number of items in the range, the finish time, the item name, usedTime
	 * as the score, the wrong count and the wrong info.
	 */
	private void putRecord() {
		StaticValues.putJinDuZhi(jinduFileName, XLCiShu, String.valueOf(curXLCiShu + 1), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShuLiang, String.valueOf(StaticValues.FFKSelectEnd - StaticValues.FFKSelectBegin + 1), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShiJian, KaoshiFinishTime, this);
		StaticValues.putJinDuZhi(jinduFileName, XLXiang, testItem, this);
		StaticValues.putJinDuZhi(jinduFileName, XLChengJi, String.valueOf(usedTime), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuLiang, String.valueOf(wrongRecordNum), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuInfo, wrongRecordInfo, this);
	}

	/**
	 * Counts every cell click, including repeated clicks on the same cell; it is the basis of the
	 * average shown on the completion image.
	 */
	int totalClickNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters. Views are bound first, then the item range is filled and cells
		// are sized. initImagesHash needs the buttons and sizes, clearAllImageViews creates the
		// cover drawable, and only then are the listeners attached and the cells disabled.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffk);

		// The views are published in static StaticValues fields, and every method reads them
		// there, so this binding must come before any other setup.
		StaticValues.imageButton1 = (ImageButton) this.findViewById(R.id.FFKimageWin1);
		StaticValues.imageButton2 = (ImageButton) this.findViewById(R.id.FFKimageWin2);
		StaticValues.imageButton3 = (ImageButton) this.findViewById(R.id.FFKimageWin3);
		StaticValues.imageButton4 = (ImageButton) this.findViewById(R.id.FFKimageWin4);
		StaticValues.imageButton5 = (ImageButton) this.findViewById(R.id.FFKimageWin5);
		StaticValues.imageButton6 = (ImageButton) this.findViewById(R.id.FFKimageWin6);
		StaticValues.imageButton7 = (ImageButton) this.findViewById(R.id.FFKimageWin7);
		StaticValues.imageButton8 = (ImageButton) this.findViewById(R.id.FFKimageWin8);
		StaticValues.imageButton9 = (ImageButton) this.findViewById(R.id.FFKimageWin9);
		StaticValues.imageButton10 = (ImageButton) this.findViewById(R.id.FFKimageWin10);
		StaticValues.imageButton11 = (ImageButton) this.findViewById(R.id.FFKimageWin11);
		StaticValues.imageButton12 = (ImageButton) this.findViewById(R.id.FFKimageWin12);
		StaticValues.textView1 = (TextView) this.findViewById(R.id.FFKUsedTime);
		StaticValues.textView2 = (TextView) this.findViewById(R.id.FFKrightRecord);
		StaticValues.toggleButton1 = (ToggleButton) this.findViewById(R.id.FFKKaiGuan);
		StaticValues.button1 = (Button) this.findViewById(R.id.FFKEnd);
		StaticValues.textView3 = (TextView) this.findViewById(R.id.FFKTiShi);
		StaticValues.imageButton14 = (ImageButton) this.findViewById(R.id.FFKBackGround);// 背景图
		StaticValues.imageButton16 = (ImageButton) this.findViewById(R.id.FFKthisFinished);

		// Total pairs to clear across all boards; one pair per item in the chosen range.
		restNums = StaticValues.FFKSelectEnd - StaticValues.FFKSelectBegin + 1;

		try {
			initStaticHash();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始静态Hash异常！", ex.getMessage() + ex.toString(), "确定");
		}
		// 布置控件放置位置
		showWidth = StaticValues.getWinHeight(this) - 200;// 减去两侧空白
		showHeight = StaticValues.getWinWidth(this) - 20;
		// 32 is the space reserved for gaps between cells. Below the 0.75 ratio the cell side is
		// set by three rows of height; otherwise it is set by four columns of width.
		if ((showHeight - 8 * 4) * 1.0f / (showWidth - 8 * 4) < 0.75f) {
			// 此时宽窄
			picHeight = (showHeight - 32) / 3;
			picWidth = picHeight;
		} else {
			// 此时高矮
			picWidth = (showWidth - 32) / 4;
			picHeight = picWidth;
		}
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;

		try {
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

		// 声明文件名和记录
		switch (StaticValues.FFKSelectPeiDui1) {
		case 1:
		case 2:
		case 3:
			XLCiShu = "ffk1101";
			XLShuLiang = "ffk1102";
			XLShiJian = "ffk1103";
			XLXiang = "ffk1104";
			XLChengJi = "ffk1105";
			XLCuoWuLiang = "ffk1106";
			XLCuoWuInfo = "ffk1107";
			testItem = "110数字桩";
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			XLCiShu = "ffk341";
			XLShuLiang = "ffk342";
			XLShiJian = "ffk343";
			XLXiang = "ffk344";
			XLChengJi = "ffk345";
			XLCuoWuLiang = "ffk346";
			XLCuoWuInfo = "ffk347";
			testItem = "34省";
			break;
		case 8:
		case 9:
			XLCiShu = "ffk361";
			XLShuLiang = "ffk362";
			XLShiJian = "ffk363";
			XLXiang = "ffk364";
			XLChengJi = "ffk365";
			XLCuoWuLiang = "ffk366";
			XLCuoWuInfo = "ffk367";
			testItem = "36计";
			break;
		case 10:
		case 11:
			XLCiShu = "ffk3741";
			XLShuLiang = "ffk3742";
			XLShiJian = "ffk3743";
			XLXiang = "ffk3744";
			XLChengJi = "ffk3745";
			XLCuoWuLiang = "ffk3746";
			XLCuoWuInfo = "ffk3747";
			testItem = "三字经";
			break;
		case 12:
			XLCiShu = "ffk521";
			XLShuLiang = "ffk522";
			XLShiJian = "ffk523";
			XLXiang = "ffk524";
			XLChengJi = "ffk525";
			XLCuoWuLiang = "ffk526";
			XLCuoWuInfo = "ffk527";
			testItem = "扑克";
			break;
		}
		// All item families share one progress file; only the keys above tell their entries apart.
		jinduFileName = StaticValues.llkfeituFileName;

		// 更改文本框属性
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView1.setText("训练时间\n" + "0");
		StaticValues.textView2.setText("正确消除\n" + "0");
		// 按钮监听事件捕捉
		StaticValues.toggleButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 开启时，刷新图片并开始计时
				if (StaticValues.toggleButton1.isChecked()) {
					newImagesSetting();

					restTime.start();
				} else {
					restTime.cancel();
					// 跳转到设置界面
					Intent intent = new Intent(FFKActivity.this, FFKSettingActivity.class);
					startActivity(intent);
					FFKActivity.this.finish();
				}
			}
		});
		StaticValues.button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FFKActivity.this.finishRun();
			}
		});
		// Each button passes its fixed cell index 1–12, the same index used as the key in every
		// per-cell table.
		StaticValues.imageButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(1);
			}
		});
		StaticValues.imageButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(2);
			}
		});
		StaticValues.imageButton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(3);
			}
		});
		StaticValues.imageButton4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(4);
			}
		});
		StaticValues.imageButton5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(5);
			}
		});
		StaticValues.imageButton6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(6);
			}
		});
		StaticValues.imageButton7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(7);
			}
		});
		StaticValues.imageButton8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(8);
			}
		});
		StaticValues.imageButton9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(9);
			}
		});
		StaticValues.imageButton10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(10);
			}
		});
		StaticValues.imageButton11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(11);
			}
		});
		StaticValues.imageButton12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				curClick(12);
			}
		});
		try {
			// Cells stay unclickable until the toggle deals a board.
			refuseAllImageButtonClick();
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "禁止ImageButtonClick异常！", ex.getMessage() + ex.toString(), "确定");
		}
		// 读取已训练次数
		String jindudata = "";
		// "NONE" means no count stored yet, so curXLCiShu stays 0. A non-numeric stored value
		// would make Integer.parseInt throw, and that call is outside any try block.
		try {
			jindudata = StaticValues.getJinDuAll(jinduFileName, this);
		} catch (Exception ex) {
			ex.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "获取JinDu异常", ex.getMessage() + "\n" + ex.toString(), "确定");
		}
		if (jindudata.length() > 0) {
			String tempXLCiShu = "";
			try {
				tempXLCiShu = StaticValues.getJinDuZhi(jindudata, XLCiShu, this);
			} catch (Exception ex) {
				ex.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "取正确次数异常", ex.getMessage() + "\n" + ex.toString(), "确定");
			}
			if (!tempXLCiShu.equals("NONE")) {
				curXLCiShu = Integer.parseInt(tempXLCiShu);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ffk, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also writes the record and returns to SuperMemoryActivity through
		// finishRun.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The screenshot menu item calls getCurScreen; the settings item opens SysSettingActivity
		// without finishing this screen.
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			Intent intent3 = new Intent(this, SysSettingActivity.class);
			startActivity(intent3);
			break;
		}
		return true;
	}

	/**
	 * Ticks every 100 ms for 99999000 ms. Every tick posts a message to handlerFFK for the cover
	 * countdown, and every tenth tick refreshes the elapsed-seconds display.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		int tickCount = 0;

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message m = handlerFFK.obtainMessage();
			tickCount++;
			m.arg1 = tickCount;
			handlerFFK.sendMessage(m);
			if (tickCount % 10 == 0) {// 每秒更新一次显示
				// Example: after three seconds millisUntilFinished is about 99996000, so second is
				// 99996 and usedTime = 99999 - 99996 = 3.
				int second = (int) (millisUntilFinished / 1000);
				usedTime = 99999 - second;
				StaticValues.textView1.setText("训练时间\n" + String.valueOf(usedTime));
			}
		}
	}
}
