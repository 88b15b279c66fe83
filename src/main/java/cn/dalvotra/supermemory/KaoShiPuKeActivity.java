/*
 * Runs a timed card-memory exam: a random sequence of 52 cards is shown for study, the player
 * re-enters the order with suit and rank keys, and the entry is scored position by position.
 * Layout waits use CountDownTimer instances that post to Handlers every 200–300 ms until a view
 * reports a usable size, then cancel themselves and move to the next setup call. whichStep (1
 * study, 2 entry, 3 answer sheet) decides what setMyHSV and setMyHSV2 hand to MyHSV, and for each
 * step setMyHSV runs first and setMyHSV2 follows once the first card view is measured. The study
 * order lives in pukeDatasSort and the entered order in pukeDatasSort2, with 52 meaning an empty
 * slot. commitAll compares the two, then either saves the record and a result screenshot or shows
 * the accuracy and the answer sheet.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class KaoShiPuKeActivity extends Activity {
	// *********************************************************
	String QQName = "";
	/**
	 * Label passed to StaticValues.getTestScreenFileName to name the saved result image.
	 */
	String thisTestName = "TestPuKe";
	/**
	 * Number of passed exams, loaded by getBaseInfo and incremented and stored by putRecord.
	 */
	int curKaoshiCishu = 0;
	/**
	 * Best total time in seconds; 999 stays when nothing is stored, so the first passing run under
	 * 999 seconds replaces it in putRecord.
	 */
	int curKaoshiZuihaoChenji = 999;
	int restNums = 0;
	//
	// *********************************************************
	// the widget defined
	private MyHSV mMyHSVShow = null;
	private PuKeInput mPuKeInput = null;

	/**
	 * Card images in study order: indexes 0–51 come from ImageResource.puke52Arr at the drawn card
	 * numbers and index 52 holds element 52 of that same array.
	 */
	Integer[] pukeDatas = new Integer[53];
	/**
	 * Card number 0–51 at each study position, the answer key that commitAll checks against; index
	 * 52 is never filled.
	 */
	Integer[] pukeDatasSort = new Integer[53];
	/**
	 * Images for the entry step copied from ImageResource.puke450Arr in fixed order, so a card
	 * number can be used directly as an index; only indexes 0–52 are filled.
	 */
	Integer[] pukeDatas2 = new Integer[54];
	/**
	 * Entered card numbers by position; every slot starts at 52, which stands for empty and never
	 * matches a real card 0–51, so unfilled slots count as errors in commitAll.
	 */
	Integer[] pukeDatasSort2 = new Integer[54];
	/**
	 * The study sequence as images from puke350Arr, used to draw the answer sheet in step 3.
	 */
	Integer[] pukeDatas31 = new Integer[53];
	/**
	 * Fixed-order image sets from puke350ArrRight and puke350ArrWrong, handed together with both
	 * orders to MyHSV for the step-3 answer sheet.
	 */
	Integer[] pukeDatas32 = new Integer[53];
	Integer[] pukeDatas33 = new Integer[53];
	// 表示选中的view
	View selectedView = null;
	// 1表示记牌，2表示输入，3表示查看考卷
	public int whichStep = 1;

	public Button mButtonBack = null;
	public Button mButtonConfirm = null;
	public Button KaoshiPKEnd = null;// 结束
	// 屏幕打开等待问题
	MyCountRefresh mMyCountRefresh = new MyCountRefresh(999999000, 200);
	/**
	 * Polls every 200 ms through handlerKaoShiPuke until the confirm button has been laid out; the
	 * long span only keeps it alive until it is cancelled.
	 */
	MyCount restTime = new MyCount(99999000, 200);
	/**
	 * Polls every 200 ms through handlerKaoShiPuke1st until MyHSV's first card view has a size;
	 * setMyHSV restarts it once for each step.
	 */
	MyCount1st restTime1st = new MyCount1st(99999000, 200);
	/**
	 * Exam clock: ticks every 300 ms and writes elapsed whole seconds into thisKSTime; started
	 * when the study view is ready and stopped in commitAll.
	 */
	MyCountKS restTimeKS = new MyCountKS(99999000, 300);
	// 表示花色的按钮
	private ImageButton pukeInputHei = null;
	private ImageButton pukeInputHong = null;
	private ImageButton pukeInputMei = null;
	private ImageButton pukeInputFang = null;
	// 表示牌类型的按钮
	private TextView pukeInputA = null;
	private TextView pukeInput2 = null;
	private TextView pukeInput3 = null;
	private TextView pukeInput4 = null;
	private TextView pukeInput5 = null;
	private TextView pukeInput6 = null;
	private TextView pukeInput7 = null;
	private TextView pukeInput8 = null;
	private TextView pukeInput9 = null;
	private TextView pukeInput10 = null;
	private TextView pukeInputCancel = null;
	private TextView pukeInputJ = null;
	private TextView pukeInputQ = null;
	private TextView pukeInputK = null;
	private TextView pukeInputConfirm = null;
	// 是否得到了花色
	Boolean gotHua = false;
	// 花色的值，0表示黑桃，1表示红桃，2表示梅花，3表示方块
	int huaSe = 0;
	// 当前已经输入了多少牌.
	int howmany = 0;

	/**
	 * Formats the finish timestamp that is stored with the record and printed on the result image.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);
	String KaoshiFinishTime = "";

	PuKeModify pukeModify = null;
	Button PuKeModify1 = null;
	Button PuKeModify2 = null;
	Button PuKeModify3 = null;
	Button PuKeModify4 = null;
	/**
	 * Position (viewNo from the view's tag) of the card chosen for editing; modifyInput and setPai
	 * insert, delete or overwrite at this index.
	 */
	public int curSelectImageViewNo = 0;
	/**
	 * Edit mode from the modify buttons: 0 append, 1 insert, 3 overwrite; setPai reads it and
	 * resets it to 0 after each card.
	 */
	int selectedModifyItem = 0;
	int selectedPaiItem = -1;
	public View curSelectImageView=null;

	// 考试计时（秒）
	public int thisKSTime = 0;
	/**
	 * Snapshot of thisKSTime when the study screen is confirmed, so study time is dupaiTime and
	 * entry time is usedTime minus dupaiTime.
	 */
	public int dupaiTime = 0;
	/**
	 * thisKSTime frozen by commitAll; used as the score and compared with the best time.
	 */
	public int usedTime = 0;

	// **************************
	Handler handlerKaoShiPuke1st = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on each restTime1st tick; once setHowManyShows1st has measured the first card
			// view, polling stops and the second setup stage for the current step runs.
			boolean result = setHowManyShows1st();
			if (result) {
				restTime1st.cancel();
				setMyHSV2();
			}
		}
	};

	/**
	 * Runs on each restTime tick: waits for the confirm button's width, sizes the scroll view from
	 * it, then stops polling and starts the first setup stage through setMyHSV.
	 */
	Handler handlerKaoShiPuke = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				boolean result = setHowManyShows();
				if (result) {
					restTime.cancel();
					setMyHSV();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public boolean needFixInput = true;
	public boolean needFixInputHeight = true;
	/**
	 * Finishes the entry screen once layout exists: the first branch sizes and unlocks the keys as
	 * soon as pukeInput10 has a width, the second shows the key panel once the scroll view is
	 * taller than 200 px, and each runs only once because of its flag.
	 */
	Handler handlerRefreshShow = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pukeInput10.getWidth() > 0) {
				if (needFixInput) {
					try {
						setInputText();
						lockSoftinput(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					needFixInput = false;
				}

			}

			if (mMyHSVShow.getHeight() > 200) {
				if (needFixInputHeight) {
					needFixInputHeight = false;
					try {
						mPuKeInput.setVisibility(View.VISIBLE);
						// These are the same colour codes the spade key sends, so the panel opens
						// with suit 0 marked, matching setHuaSe(0) in initCurActivity.
						mPuKeInput.setButtonColor(36);
						mPuKeInput.setButtonColor(17);
						mPuKeInput.setButtonColor(18);
						mPuKeInput.setButtonColor(19);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Polling stops only after both one-time steps have run, so if either view never
			// reaches its size mMyCountRefresh keeps ticking.
			if (!needFixInput && !needFixInputHeight) {
				mMyCountRefresh.cancel();
			}
		}
	};

	/**
	 * CountDownTimer used as a stopwatch: over 99999000 ms the remaining whole seconds count down
	 * from 99999, so subtracting them from 99999 gives elapsed seconds rounded up.
	 */
	public class MyCountKS extends CountDownTimer {
		int tickCount = 0;

		public MyCountKS(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Example: 1200 ms after start 99997800 ms remain, restSecond is 99997 and thisKSTime
			// becomes 2; at 2500 ms it becomes 3.
			int restSecond = (int) (millisUntilFinished / 1000);
			thisKSTime = 99999 - restSecond;
		}
	}

	/**
	 * Relays every tick to handlerKaoShiPuke so the layout check runs on the main thread's queue;
	 * tickCount only numbers the messages in arg1, which the handler does not read.
	 */
	public class MyCount extends CountDownTimer {
		int tickCount = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerKaoShiPuke.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerKaoShiPuke.sendMessage(msg);
		}
	}

	/**
	 * Relays ticks to handlerRefreshShow for the entry screen; the 999999000 ms span only keeps it
	 * running until that handler cancels it.
	 */
	public class MyCountRefresh extends CountDownTimer {
		int tickCount = 0;

		public MyCountRefresh(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerRefreshShow.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerRefreshShow.sendMessage(msg);
		}
	}

	/**
	 * Relays ticks to handlerKaoShiPuke1st; started once per step by setMyHSV.
	 */
	public class MyCount1st extends CountDownTimer {
		int tickCount = 0;

		public MyCount1st(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerKaoShiPuke1st.obtainMessage();
			tickCount++;
			msg.arg1 = tickCount;
			handlerKaoShiPuke1st.sendMessage(msg);
		}
	}

	// **************************

	public void modifyInput(int ns) {
		// 得到当前的view的秩
		try {
			// The tag was set on the view by MyHSV; if the view or its tag is missing the
			// exception is printed and the previous cursor index is kept.
			this.curSelectImageViewNo = ((MyHSV.ViewHolder) this.curSelectImageView.getTag()).viewNo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		selectedModifyItem = ns;

		// Outcome by mode: 1 leaves insert mode set for the next setPai, 2 deletes and then falls
		// through into 3 and 4 which clear the mode and highlight, 3 stops at its break with
		// overwrite mode set, and 4 only clears; every path except a full insert ends by hiding
		// the edit buttons.
		switch (ns) {
		case 0:
			// 表示未选中
			break;
		case 1:// 表示插入
			// 将view后面的view一个一个后移
			if (howmany > 51) {
				// With 52 cards entered there is no free slot to open, so the count is pinned at
				// 52, the mode goes back to append and the method returns before hiding the
				// buttons.
				howmany = 52;
				selectedModifyItem = 0;
				Toast.makeText(this, "已经输满52张，不允许继续输入", Toast.LENGTH_SHORT).show();
				return;
			}
			// Shifts right from the end: slot i takes the card of i-1, walking downward so nothing
			// is overwritten before it is copied. Example with cursor 3: slots 3–50 move to 4–51,
			// slot 51's old card is dropped and slot 3 is left blank for setPai to fill.
			for (int i = 51; i > curSelectImageViewNo; i--) {
				MyHSV.ViewHolder holdTmp = (MyHSV.ViewHolder) mMyHSVShow.imageViews[i].getTag();
				MyHSV.ViewHolder holdLast = (MyHSV.ViewHolder) mMyHSVShow.imageViews[i - 1].getTag();
				holdTmp.imageNo = holdLast.imageNo;
				holdTmp.alreadyLoaded = holdLast.alreadyLoaded;

				// The source slot is marked blank with the image at index 52; the next iteration
				// copies over it again, so in the end only the cursor slot stays blank.
				holdLast.imageNo = mMyHSVShow.pukeDatas[52];
				holdLast.alreadyLoaded = false;

				mMyHSVShow.pukeDatasInput[i] = mMyHSVShow.pukeDatasInput[i - 1];
				mMyHSVShow.pukeDatasInput[i - 1] = mMyHSVShow.pukeDatasInput[52];
				// showPicWay 0 sets the resource directly, 1 loads through MyHSV's image worker;
				// any other value leaves the view's image unchanged.
				if (mMyHSVShow.showPicWay == 0) {
					try {
						mMyHSVShow.imageViews[i].setImageResource(holdTmp.imageNo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (mMyHSVShow.showPicWay == 1) {
					try {
						mMyHSVShow.mImageWorker.loadImage(holdTmp.imageNo, mMyHSVShow.imageViews[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Removes the blue selection highlight and shows the blank image at the cursor, where
			// the inserted card will be written.
			mMyHSVShow.imageViews[curSelectImageViewNo].setBackgroundColor(Color.TRANSPARENT);
			mMyHSVShow.mImageWorker.loadImage(mMyHSVShow.pukeDatas[52], mMyHSVShow.imageViews[curSelectImageViewNo]);
			break;
		case 2:
			// 表示删除
			for (int i = curSelectImageViewNo; i < 51; i++) {
				// Shifts left from the cursor: slot i takes i+1 for i up to 50, so with cursor 3
				// the cards at 4–51 move to 3–50.
				MyHSV.ViewHolder holdTmp = (MyHSV.ViewHolder) mMyHSVShow.imageViews[i].getTag();
				MyHSV.ViewHolder holdLast = (MyHSV.ViewHolder) mMyHSVShow.imageViews[i + 1].getTag();
				holdTmp.imageNo = holdLast.imageNo;
				holdTmp.alreadyLoaded = holdLast.alreadyLoaded;

				holdLast.imageNo = mMyHSVShow.pukeDatas[52];
				holdLast.alreadyLoaded = false;

				mMyHSVShow.pukeDatasInput[i] = mMyHSVShow.pukeDatasInput[i + 1];
				if (mMyHSVShow.showPicWay == 0) {
					try {
						mMyHSVShow.imageViews[i].setImageResource(holdTmp.imageNo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (mMyHSVShow.showPicWay == 1) {
					try {
						mMyHSVShow.mImageWorker.loadImage(holdTmp.imageNo, mMyHSVShow.imageViews[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Both counters drop by one when an entered card was removed, and slot 51 is set blank
			// and redrawn because no later card remains to move into it.
			if (curSelectImageViewNo < howmany) {
				this.howmany--;
				mMyHSVShow.howmany--;
			}
			mMyHSVShow.pukeDatasInput[51] = mMyHSVShow.pukeDatasInput[52];
			mMyHSVShow.mImageWorker.loadImage(mMyHSVShow.pukeDatas[52], mMyHSVShow.imageViews[51]);

		// Reached directly for overwrite and by fall-through after a delete; selectedModifyItem
		// already equals ns here, so only a direct overwrite (3) breaks out keeping its mode.
		case 3:
			// 表示修改
			if (selectedModifyItem != 0) {
				if (selectedModifyItem == 3) {
					break;
				}
			}
			selectedModifyItem = ns;
		// Reached for cancel and after a delete: clears the mode, the selection and the highlight
		// on the cursor slot.
		case 4:
			// 表示取消
			selectedModifyItem = 0;
			selectedPaiItem = -1;
			selectedView = null;
			try {
				mMyHSVShow.imageViews[curSelectImageViewNo].setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		try {
			noChangeTiShi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides and disables the four edit buttons and their panel together, so a hidden button cannot
	 * receive clicks.
	 */
	private void noChangeTiShi() {
		try {
			PuKeModify1.setVisibility(View.INVISIBLE);
			PuKeModify1.setClickable(false);
			PuKeModify2.setVisibility(View.INVISIBLE);
			PuKeModify2.setClickable(false);
			PuKeModify3.setVisibility(View.INVISIBLE);
			PuKeModify3.setClickable(false);
			PuKeModify4.setVisibility(View.INVISIBLE);
			PuKeModify4.setClickable(false);
			pukeModify.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows and enables the edit buttons and panel; called when a card view is chosen in the entry
	 * step.
	 */
	private void showChangeTiShi() {
		try {
			PuKeModify1.setVisibility(View.VISIBLE);
			PuKeModify1.setClickable(true);
			PuKeModify2.setVisibility(View.VISIBLE);
			PuKeModify2.setClickable(true);
			PuKeModify3.setVisibility(View.VISIBLE);
			PuKeModify3.setClickable(true);
			PuKeModify4.setVisibility(View.VISIBLE);
			PuKeModify4.setClickable(true);
			pukeModify.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 考试失败后的提示
	 */
	private void failedTiShi(String showInfo) {

		// Builds the fail dialog: '直接返回' leaves through finishRun(0), '查看考卷' switches to step 3
		// and rebuilds the scroll view as the answer sheet.
		AlertDialog TiShiAlertDialog = null;
		final String showInfoFinal = showInfo;
		TiShiAlertDialog = new AlertDialog.Builder(KaoShiPuKeActivity.this)
				.setTitle("通关考试挑战失败！")
				.setMessage(
						showInfoFinal)
				.setPositiveButton("直接返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							finishRun(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNeutralButton("查看考卷", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							mPuKeInput.setVisibility(View.INVISIBLE);
							KaoshiPKEnd.setVisibility(View.VISIBLE);
							// setMyHSV with step 3 loads pukeDatas31 and restarts restTime1st,
							// whose handler then calls setMyHSV2 to lay out the answer sheet.
							whichStep = 3;
							setMyHSV();
						} catch (Exception e) {
							e.printStackTrace();
							AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "错误报告生成异常",
									e.getMessage() + e.toString(), "确定");
						}
					}

				}).create();
		TiShiAlertDialog.show();
		// The dialog can't be dismissed by back or an outside tap, so one of its two buttons must
		// be chosen.
		TiShiAlertDialog.setCancelable(false);
		TiShiAlertDialog.setCanceledOnTouchOutside(false);

	}

	private void putRecord() {
		// Counts every passing exam and stores the new count before the best-time check.
		curKaoshiCishu++;
		try {
			StaticValues.setParameterValue(KaoShiPuKeActivity.this, "PukeKaoshiCiShu", String.valueOf(curKaoshiCishu));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keeps the lower time. Example: stored best 120 and usedTime 95 store 95; usedTime 130
		// leaves 120.
		if (curKaoshiZuihaoChenji > usedTime) {
			curKaoshiZuihaoChenji = usedTime;
			try {
				StaticValues.setParameterValue(KaoShiPuKeActivity.this, "PukeKaoshiZuiHaoChengJi",
						String.valueOf(curKaoshiZuihaoChenji));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Adds this run's finish time and seconds to the score list whether or not it was a
			// new best.
			StaticValues.addKaoshiCJ(KaoShiPuKeActivity.this, "pukeKaoshiChengji", KaoshiFinishTime, usedTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通关后的显示
	 */
	private void showandsaveTongGuanInfo() {

		// 新建个bitmap 设置背景为透明的
		StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinWidth(KaoShiPuKeActivity.this),
				StaticValues.getWinHeight(KaoShiPuKeActivity.this), Bitmap.Config.ARGB_4444);
		// The screen-sized ARGB_4444 bitmap is kept in StaticValues so ShowBitmapShuActivity can
		// show it after this activity closes; canvas and paint are dropped at the end, the bitmap
		// is not.
		StaticValues.paint16 = new Paint();
		StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);
		StaticValues.canvas16.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 截图当前屏幕

		View view2 = KaoShiPuKeActivity.this.getWindow().getDecorView().getRootView();
		// Toggling and destroying the cache makes buildDrawingCache capture the current screen
		// rather than an older cached frame.
		view2.setDrawingCacheEnabled(false);
		view2.setDrawingCacheEnabled(true);
		view2.destroyDrawingCache();
		view2.buildDrawingCache();
		// Black under a screenshot drawn at alpha 100 of 255 gives a dimmed copy of the screen as
		// backdrop for the text.
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(100);
		StaticValues.canvas16.drawBitmap(view2.getDrawingCache(), 0, 0, StaticValues.paint16);
		// Alpha is restored so the text drawn later is opaque.
		StaticValues.paint16.setAlpha(255);
		view2.destroyDrawingCache();

		try {
			// A failed read leaves QQName as it was and reports the error; the image is still
			// drawn.
			QQName = StaticValues.getParameterValue(KaoShiPuKeActivity.this, "QQName");
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "获取QQName失败", e1.toString(), "确定");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String str1 = "恭喜[" + QQName + "]";
		String str2 = "本次成绩：" + usedTime + "秒" + "（最好成绩：" + curKaoshiZuihaoChenji + "秒）";
		String str2_ex = "记牌时间：" + dupaiTime + "秒，复牌时间：" + (usedTime - dupaiTime) + "秒 ";
		String str3 = "考试完成时间：" + KaoshiFinishTime;
		String str4 = "V3.5已经将成绩截图保存在：手机存储卡/memoapp.example/";
		String str5 = StaticValues.getTestScreenFileName(thisTestName);
		// Without a card the notes ask the player to take the screenshot themselves, and saving is
		// skipped below.
		if (false == StaticValues.withSDCard) {

			str4 = "未检测到SDCard，无法自动截屏保存！！";
			str5 = "请自行截屏。";
		}
		// Registered players get the stored levelRegistered value placed in front of their name.
		if (StaticValues.getParameterValue(KaoShiPuKeActivity.this, "isRegistered").equals("true")) {
			str1 = "恭喜[" + StaticValues.getParameterValue(KaoShiPuKeActivity.this, "levelRegistered") + QQName + "]";
		}

		StaticValues.paint16.setTextAlign(Paint.Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);// 抗锯齿
		StaticValues.paint16.setColor(Color.GREEN);
		// 背景占据屏幕的比例
		int percentSub = 67;
		float percentSubf = (float) ((float) percentSub / (float) 100.0);
		int xiangSuSub = 7;
		// Sizing example for a 1000 px screen height: subHeight 670, xiangSuFont 670·2/3/7 ≈ 63,
		// gap xiangSuJianGe 31, title band hongbaoHeight ≈ 223, and the title font limit (223 −
		// 62)/2 ≈ 80.
		int subHeight = (int) (StaticValues.getWinHeight(this) * percentSubf);
		int xiangSuFont = (int) (subHeight * (float) 2 / (float) 3 / (float) xiangSuSub);
		int xiangSuJianGe = (int) (xiangSuFont / 2);
		// 标题所占的高度为1/3
		float hongbaoHeight = subHeight / (float) 3;
		int fontHeightMaxHanZi = (int) ((hongbaoHeight - (float) (xiangSuJianGe * 2)) / (float) 2);
		// 得到显示用字符串中长的
		String titleMax = str1;
		// The longer of the greeting and the fixed success title sets the title size, so both
		// title lines share one size that fits 70% of the screen width.
		if (titleMax.length() < "扑克考试通关成功！".length()) {
			titleMax = "扑克考试通关成功！";
		}
		// getDrawTextSize gets the paint, the text, a width limit and a height limit; element 0 of
		// its result is used as the text size and element 2 as the line height in the layout
		// below.
		int textFontXS[] = StaticValues.getDrawTextSize(StaticValues.paint16, titleMax,
				(int) (StaticValues.getWinWidth(this) * 0.7f), fontHeightMaxHanZi);
		// The longest of the three score lines sets one size for all three within 90% of the
		// screen width.
		String lineMax = str2;
		if (lineMax.length() < str2_ex.length()) {
			lineMax = str2_ex;
		}
		if (lineMax.length() < str3.length()) {
			lineMax = str3;
		}
		int textFontXS1[] = StaticValues.getDrawTextSize(StaticValues.paint16, lineMax,
				(int) (StaticValues.getWinWidth(this) * 0.9f), xiangSuFont);
		// 底部注释的字号
		int textFontXS2[] = StaticValues.getDrawTextSize(StaticValues.paint16, str4,
				(int) (StaticValues.getWinWidth(this) * 0.9f), xiangSuFont);

		// hu is the vertical offset of the text block
		int hu = (int) (((float) StaticValues.getWinHeight(this) - 2 * textFontXS[2] - 3 * textFontXS1[2]
				- 2 * textFontXS2[2] - (float) (xiangSuJianGe * 6)) / (float) (3));
		// hu is a third of the height left after two title lines, three score lines, two note
		// lines and six gaps, and it offsets every block from the top; getTextBaselineHanZi turns
		// each line height into the baseline offset added to that line's top.
		int height = StaticValues.getTextBaselineHanZi(textFontXS[2], StaticValues.paint16, textFontXS[2]);
		int height1 = StaticValues.getTextBaselineHanZi(textFontXS1[2], StaticValues.paint16, textFontXS1[2]);
		int height2 = StaticValues.getTextBaselineHanZi(textFontXS2[2], StaticValues.paint16, textFontXS2[2]);

		// 第一行标题（恭喜）
		int y1 = height + (int) (hu);
		// 第2行标题（扑克考试通关成功）
		int y2 = y1 + textFontXS[2] + xiangSuJianGe;
		// 第3行：成绩
		int y3 = textFontXS[2] * 2 + height1 + xiangSuJianGe * 2 + (int) (hu);
		// 第4行：记牌与复牌时间
		int y4 = y3 + textFontXS1[2] + xiangSuJianGe;
		// 第5行：完成时间
		int y5 = y4 + textFontXS1[2] + xiangSuJianGe;
		// 第6行：图片保存的地方
		int y6 = textFontXS[2] * 2 + height2 + xiangSuJianGe * 5 + textFontXS1[2] * 3 + (int) (hu);
		// 第7行图片存在那里
		int y7 = y6 + textFontXS2[2] + xiangSuJianGe;

		// All lines are centred on half the screen width (width >> 1) because the paint is set to
		// Align.CENTER; each group's text size is set before its lines are drawn.
		StaticValues.paint16.setTextSize(textFontXS[0]);
		StaticValues.canvas16.drawText(str1, StaticValues.getWinWidth(this) >> 1, y1, StaticValues.paint16);
		StaticValues.canvas16.drawText("扑克考试通关成功！", StaticValues.getWinWidth(this) >> 1, y2, StaticValues.paint16);
		StaticValues.paint16.setTextSize(textFontXS1[0]);
		StaticValues.canvas16.drawText(str2, StaticValues.getWinWidth(this) >> 1, y3, StaticValues.paint16);
		StaticValues.canvas16.drawText(str2_ex, StaticValues.getWinWidth(this) >> 1, y4, StaticValues.paint16);
		StaticValues.canvas16.drawText(str3, StaticValues.getWinWidth(this) >> 1, y5, StaticValues.paint16);
		StaticValues.paint16.setTextSize(textFontXS2[0]);
		StaticValues.canvas16.drawText(str4, StaticValues.getWinWidth(this) >> 1, y6, StaticValues.paint16);
		StaticValues.canvas16.drawText(str5, StaticValues.getWinWidth(this) >> 1, y7, StaticValues.paint16);
		// ********************************************
		if (null != StaticValues.bitmap16 && StaticValues.withSDCard) {
			// addGG's result replaces bitmap16 before writing, so the saved PNG and the displayed
			// image are the same returned bitmap.
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String fileName = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File f = new File(fileName);// 要保存的图片名称和路径

			// A createNewFile failure is only logged; opening the stream below raises its own
			// exception if the path can't be written, and that shows a dialog.
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileName);
				// PNG is lossless, so the quality value 100 doesn't change the output.
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "保存文件出错：\n" + fileName + "\n", e.getMessage(),
						"确定");
			} finally {
				// The stream is closed whether or not compress threw.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "截图出错：", "未截取到图片！", "确定");
		}

		try {
			// ShowBitmapShuActivity receives the image through StaticValues.showDrawable.
			StaticValues.showDrawable = new BitmapDrawable(getResources(), StaticValues.bitmap16);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "生成通关画面异常",
					"new BitmapDrawable异常" + e.getMessage() + e.toString(), "确定");
		}
		// Only canvas and paint are released here; bitmap16 stays referenced by showDrawable.
		StaticValues.canvas16 = null;
		StaticValues.paint16 = null;
	}

	// ***************************

	public void commitAll() {
		// The exam clock is stopped first so usedTime holds the time of submission and no later
		// tick changes it.
		restTimeKS.cancel();
		usedTime = thisKSTime;
		int difference = 0;
		boolean allRight = true;
		// 判断牌组与答案牌值符不符合
		for (int i = 0; i < 52; i++) {
			// Only positions 0–51 are compared; any slot still at 52 counts as one difference.
			// Example: 49 matching positions and 3 wrong or empty give difference 3.
			if (this.pukeDatasSort[i] != this.pukeDatasSort2[i]) {
				allRight = false;
				difference++;
			}
		}

		if (allRight) {
			// Passing path: stamp the finish time, stop every timer and MyHSV's runnable, store
			// the record, render and save the result image, then open the viewer and close.
			KaoshiFinishTime = dateTimeFormat.format(new Date());
			mMyCountRefresh.cancel();
			restTime.cancel();
			restTime1st.cancel();
			mMyHSVShow.stopRunnable();
			try {
				putRecord();
			} catch (Exception e) {
				e.printStackTrace();

				try {
					AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "保存进度异常",
							e.getMessage() + "\n" + e.toString(), "确定");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			try {
				showandsaveTongGuanInfo();
			} catch (Exception e) {
				e.printStackTrace();

				try {
					AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "显示通关信息失败1", e.toString(), "确定");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			try {
				startActivity(new Intent(KaoShiPuKeActivity.this, ShowBitmapShuActivity.class));
				// A choice other than 0 finishes without reopening KaoShiActivity, leaving
				// ShowBitmapShuActivity on top.
				finishRun(9);
			} catch (Exception e) {
				e.printStackTrace();

				try {
					AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "显示通关信息失败2", e.toString(), "确定");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		} else {
			// Step 3 is set before the dialog so that choosing '查看考卷' builds the answer sheet.
			whichStep = 3;
			DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getPercentInstance();
			numberFormat.applyPattern("0.00%");
			// Accuracy as a percentage with two decimals: difference 3 gives 49/52 = 0.94230…,
			// shown as 94.23%.
			String zhengquelv = numberFormat
					.format((float) ((float) (52 - difference) / (float) (52)));
			KaoshiPKEnd.setVisibility(View.VISIBLE);
			try {
				failedTiShi("复牌中有错误！\n" + "读牌用时：" + dupaiTime + "秒\n" + "总用时：" + usedTime + "秒\n" + "正确率："
						+ zhengquelv);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 结束当前界面，choice为0时返回考试选择界面。
	 */
	private void finishRun(int choice) {
		// Resets the step and clears MyHSV's views before leaving; choice 0 also reopens the exam
		// list activity.
		whichStep = 1;
		mMyHSVShow.clearAllViews();
		if (choice == 0) {
			startActivity(new Intent(KaoShiPuKeActivity.this, KaoShiActivity.class));
		}
		finish();
	}

	/**
	 * 当前界面启动的时候进行一些初始化的设置，包括初始化变量值。onStart的时候用
	 */
	public void initCurActivity() {
		// The key panel stays hidden until handlerRefreshShow shows it in the entry step.
		mPuKeInput.setVisibility(View.INVISIBLE);

		// 隐藏修改、删除、添加提示窗口
		noChangeTiShi();

		/** 对该Activity所要用到的变量进行初始化 all */
		// 为了随机初始化
		StaticValues.initHashtable(0, 51, StaticValues.whichNull11);

		// 得到52张的数据
		for (int i = 0; i < 52; i++) {
			// 随机得到null11中的某一个数
			int k2 = StaticValues.getRandomRest(StaticValues.whichNull11);
			try {
				// k2 is drawn by getRandomRest from the pool set up with initHashtable(0, 51, …)
				// and is used as the card number: it picks the image from both arrays and is kept
				// in pukeDatasSort as the answer.
				pukeDatas[i] = ImageResource.puke52Arr[k2];
				pukeDatas31[i] = ImageResource.puke350Arr[k2];
				pukeDatasSort[i] = k2;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Slot 52 takes element 52 of each image array, so every image array has one entry
			// beyond the 52 cards.
			pukeDatas[52] = ImageResource.puke52Arr[52];
			pukeDatas31[52] = ImageResource.puke350Arr[52];
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 另外一套参照值数据
		for (int i = 0; i < 53; i++) {
			try {
				// Reference sets are copied in fixed order, so an index equals a card number 0–51,
				// with index 52 the extra entry.
				pukeDatas2[i] = ImageResource.puke450Arr[i];
				pukeDatas32[i] = ImageResource.puke350ArrRight[i];
				pukeDatas33[i] = ImageResource.puke350ArrWrong[i];
				// Every entry position starts empty (52), which is why unanswered positions fail
				// the comparison in commitAll.
				pukeDatasSort2[i] = 52;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 得到以前游戏时间和其他基本信息

		try {
			getBaseInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 防止用户输入，等画面准备好了打开这个
			lockSoftinput(false);

			// Keys stay locked until handlerRefreshShow unlocks them, and suit 0 is preselected so
			// a rank key works before any suit key is pressed.
			setHuaSe(0);

			// Step 1 plus restTime starts the setup chain: restTime → setMyHSV → restTime1st →
			// setMyHSV2 → exam clock.
			whichStep = 1;
			// 等待界面布局完成
			restTime.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns every suit, rank, undo and confirm key on or off together.
	 */
	public void lockSoftinput(boolean should) {

		try {
			pukeInputHei.setClickable(should);
			pukeInputHong.setClickable(should);
			pukeInputMei.setClickable(should);
			pukeInputFang.setClickable(should);
			pukeInputA.setClickable(should);
			pukeInput2.setClickable(should);
			pukeInput3.setClickable(should);
			pukeInput4.setClickable(should);
			pukeInput5.setClickable(should);
			pukeInput6.setClickable(should);
			pukeInput7.setClickable(should);
			pukeInput8.setClickable(should);
			pukeInput9.setClickable(should);
			pukeInput10.setClickable(should);
			pukeInputCancel.setClickable(should);
			pukeInputJ.setClickable(should);
			pukeInputQ.setClickable(should);
			pukeInputK.setClickable(should);
			pukeInputConfirm.setClickable(should);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取相关的基本信息包括考试次数和最好成绩等。
	 */
	public void getBaseInfo() {
		// If the name can't be read the method returns at once, leaving the exam count and best
		// time at their current values.
		try {
			QQName = StaticValues.getParameterValue(KaoShiPuKeActivity.this, "QQName");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			String curCishu = StaticValues.getParameterValue(KaoShiPuKeActivity.this, "PukeKaoshiCiShu");
			// An empty stored value keeps the current count; a value that doesn't parse is logged
			// and also ignored.
			if (!curCishu.equals("")) {
				try {
					curKaoshiCishu = Integer.parseInt(curCishu);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String curZuiHao = StaticValues.getParameterValue(KaoShiPuKeActivity.this, "PukeKaoshiZuiHaoChengJi");
			if (!curZuiHao.equals("")) {
				try {
					curKaoshiZuihaoChenji = Integer.parseInt(curZuiHao);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// *****************************************************************
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate only looks up views and wires listeners; the card data and the timers are
		// started from onStart.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi_pu_ke);
		/** 初始化游戏中需要使用到的窗口实例 hold */
		try {
			mMyHSVShow = (MyHSV) findViewById(R.id.KaoshiPukeShow1ScrollView);
			mButtonBack = (Button) findViewById(R.id.KaoshiPKBack);
			mButtonConfirm = (Button) findViewById(R.id.KaoshiPKStart);
			mPuKeInput = (PuKeInput) findViewById(R.id.KaoshiPKsoft_input);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			pukeInputHei = (ImageButton) findViewById(R.id.pukeInputHei);
			pukeInputHong = (ImageButton) findViewById(R.id.pukeInputHong);
			pukeInputMei = (ImageButton) findViewById(R.id.pukeInputMei);
			pukeInputFang = (ImageButton) findViewById(R.id.pukeInputFang);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			pukeInputA = (TextView) findViewById(R.id.pukeInputA);
			pukeInput2 = (TextView) findViewById(R.id.pukeInput2);
			pukeInput3 = (TextView) findViewById(R.id.pukeInput3);
			pukeInput4 = (TextView) findViewById(R.id.pukeInput4);
			pukeInput5 = (TextView) findViewById(R.id.pukeInput5);
			pukeInput6 = (TextView) findViewById(R.id.pukeInput6);
			pukeInput7 = (TextView) findViewById(R.id.pukeInput7);
			pukeInput8 = (TextView) findViewById(R.id.pukeInput8);
			pukeInput9 = (TextView) findViewById(R.id.pukeInput9);
			pukeInput10 = (TextView) findViewById(R.id.pukeInput10);
			pukeInputCancel = (TextView) findViewById(R.id.pukeInputCancel);
			pukeInputJ = (TextView) findViewById(R.id.pukeInputJ);
			pukeInputQ = (TextView) findViewById(R.id.pukeInputQ);
			pukeInputK = (TextView) findViewById(R.id.pukeInputK);
			pukeInputConfirm = (TextView) findViewById(R.id.pukeInputConfirm);
			pukeModify = (PuKeModify) findViewById(R.id.KaoshiPKsoft_modify);
			PuKeModify1 = (Button) findViewById(R.id.PuKeModify1);
			PuKeModify2 = (Button) findViewById(R.id.PuKeModify2);
			PuKeModify3 = (Button) findViewById(R.id.PuKeModify3);
			PuKeModify4 = (Button) findViewById(R.id.PuKeModify4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//
		try {
			KaoshiPKEnd = (Button) findViewById(R.id.KaoshiPKEnd);
			// The end button stays hidden until the exam fails.
			KaoshiPKEnd.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 回退
		KaoshiPKEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					KaoShiPuKeActivity.this.finish();
					finishRun(0);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// 修改1
		PuKeModify1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The four edit buttons map to modifyInput modes 1 insert, 2 delete, 3 overwrite
				// and 4 cancel.
				KaoShiPuKeActivity.this.modifyInput(1);
			}
		});
		// 修改2
		PuKeModify2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.modifyInput(2);
			}
		});
		// 修改3
		PuKeModify3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.modifyInput(3);
			}
		});
		// 修改4
		PuKeModify4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.modifyInput(4);
			}
		});
		/** 点击界面按钮执行程序 hold */
		// 回退
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishRun(0);
			}
		});
		// 确定屏幕
		mButtonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming the study screen hides both buttons, records the study time and
				// switches MyHSV to entry mode with its entered-card count reset.
				mButtonBack.setVisibility(View.INVISIBLE);
				mButtonConfirm.setVisibility(View.INVISIBLE);
				dupaiTime = thisKSTime;
				whichStep = 2;
				mMyHSVShow.howmany = 0;
				try {
					setMyHSV();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/** input views click -打开窗口准备用户输入 all */
		pukeInputHei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each suit key records its suit number and sends four colour codes, one per suit
				// slot; the pressed suit's slot gets a code 20 higher than the others (36–39
				// against 16–19).
				KaoShiPuKeActivity.this.setHuaSe(0);
				try {
					mPuKeInput.setButtonColor(36);
					mPuKeInput.setButtonColor(17);
					mPuKeInput.setButtonColor(18);
					mPuKeInput.setButtonColor(19);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pukeInputHong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setHuaSe(1);
				try {
					mPuKeInput.setButtonColor(16);
					mPuKeInput.setButtonColor(37);
					mPuKeInput.setButtonColor(18);
					mPuKeInput.setButtonColor(19);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pukeInputMei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setHuaSe(2);
				try {
					mPuKeInput.setButtonColor(16);
					mPuKeInput.setButtonColor(17);
					mPuKeInput.setButtonColor(38);
					mPuKeInput.setButtonColor(19);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		pukeInputFang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setHuaSe(3);
				try {
					mPuKeInput.setButtonColor(16);
					mPuKeInput.setButtonColor(17);
					mPuKeInput.setButtonColor(18);
					mPuKeInput.setButtonColor(39);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 几种牌
		pukeInputA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rank keys pass 1 for A through 13 for K; setPai combines the rank with the
				// current suit.
				KaoShiPuKeActivity.this.setPai(1);
			}
		});
		pukeInput2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(2);
			}
		});
		pukeInput3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(3);
			}
		});
		pukeInput4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(4);
			}
		});
		pukeInput5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(5);
			}
		});
		pukeInput6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(6);
			}
		});
		pukeInput7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(7);
			}
		});
		pukeInput8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(8);
			}
		});
		pukeInput9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(9);
			}
		});
		pukeInput10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(10);
			}
		});
		pukeInputJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(11);
			}
		});
		pukeInputQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(12);
			}
		});
		pukeInputK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KaoShiPuKeActivity.this.setPai(13);
			}
		});
		// 添加确定，取消
		pukeInputCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undo removes the last appended card: both counts drop by one, clamped at 0, then
				// that slot is redrawn blank and stored as 52.
				howmany--;
				mMyHSVShow.howmany--;
				if (howmany < 0) {
					howmany = 0;
					mMyHSVShow.howmany = 0;
				}
				try {
					mMyHSVShow.setPai4View(52, howmany);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 清除被撤销的牌
				try {
					mMyHSVShow.setPukeDatasInput(howmany, 52);
					pukeDatasSort2[howmany] = 52;
				} catch (Exception e) {
					e.printStackTrace();
				}
				int width = mMyHSVShow.mChildWidthShow;

				// Scrolls to keep the end of the entry in view. Example: mCountOneScreen 8 gives
				// showEachLine 6; with howmany 10 and width 100 it scrolls to x = 400, and with
				// howmany 6 or fewer it scrolls to 0.
				int showEachLine = mMyHSVShow.mCountOneScreen - 2;

				if (showEachLine < howmany) {

					mMyHSVShow.scrollTo((howmany - showEachLine) * width, 0);
				} else {
					mMyHSVShow.scrollTo(0, 0);
				}
			}
		});
		pukeInputConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Fewer than 52 cards asks for confirmation first; the dialog's '取消' button only
				// closes it.
				if (howmany <= 51) {
					AlertDialog TiShiAlertDialog = new AlertDialog.Builder(KaoShiPuKeActivity.this)
							.setTitle("未完成输入提示")
							.setMessage("当前输入牌数为[" + howmany + "]张，未达到52张，是否确定提交？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									try {
										commitAll();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
							.setNeutralButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).create();
					TiShiAlertDialog.show();
					TiShiAlertDialog.setCancelable(false);
					TiShiAlertDialog.setCanceledOnTouchOutside(false);

				} else {
					try {
						commitAll();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		});
		/** 当用户触发屏幕输入框的时候执行 all */
		pukeInputA.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch listeners only recolour keys and return false, so the click listeners
				// still run. ACTION_DOWN sends the key's code plus 20 and ACTION_UP the code
				// itself, e.g. 21 and 1 for A.
				if (v.getId() == R.id.pukeInputA) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(1);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(21);
					}
				}
				return false;
			}
		});
		pukeInput2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput2) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(2);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(22);
					}
				}
				return false;
			}
		});
		pukeInput3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput3) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(3);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(23);
					}
				}
				return false;
			}
		});
		pukeInput4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput4) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(4);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(24);
					}
				}
				return false;
			}
		});
		pukeInput5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput5) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(5);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(25);
					}
				}
				return false;
			}
		});
		pukeInput6.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput6) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(6);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(26);
					}
				}
				return false;
			}
		});
		pukeInput7.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput7) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(7);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(27);
					}
				}
				return false;
			}
		});
		pukeInput8.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput8) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(8);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(28);
					}
				}
				return false;
			}
		});
		pukeInput9.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput9) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(9);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(29);
					}
				}
				return false;
			}
		});
		pukeInput10.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInput10) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(10);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(30);
					}
				}
				return false;
			}
		});
		pukeInputJ.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInputJ) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(11);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(31);
					}
				}
				return false;
			}
		});
		pukeInputQ.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInputQ) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(12);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(32);
					}
				}
				return false;
			}
		});
		pukeInputK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInputK) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(13);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(33);
					}
				}
				return false;
			}
		});
		pukeInputCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInputCancel) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(14);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(34);
					}
				}
				return false;
			}
		});
		pukeInputConfirm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == R.id.pukeInputConfirm) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mPuKeInput.setButtonColor(15);
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mPuKeInput.setButtonColor(35);
					}
				}
				return false;
			}
		});
	}
	// *****************************************************************

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_pu_ke, menu);
		return true;
	}

	/**
	 * Clears MyHSV's views, drops references to views, arrays and timers, resets counters and
	 * swaps in an empty layout before the platform teardown.
	 */
	@Override
	protected void onDestroy() {
		mMyHSVShow.clearAllViews();
		mMyHSVShow = null;

		mPuKeInput = null;

		pukeDatas = null;
		pukeDatasSort = null;
		pukeDatas2 = null;
		pukeDatasSort2 = null;
		pukeDatas31 = null;
		pukeDatas32 = null;
		pukeDatas33 = null;

		selectedView = null;

		whichStep = 1;

		mButtonBack = null;
		mButtonConfirm = null;
		KaoshiPKEnd = null;
		mMyCountRefresh.cancel();
		restTime.cancel();
		restTime1st.cancel();
		restTimeKS.cancel();
		mMyCountRefresh = null;
		restTime = null;
		restTime1st = null;
		restTimeKS = null;

		pukeInputHei = null;
		pukeInputHong = null;
		pukeInputMei = null;
		pukeInputFang = null;

		pukeInputA = null;
		pukeInput2 = null;
		pukeInput3 = null;
		pukeInput4 = null;
		pukeInput5 = null;
		pukeInput6 = null;
		pukeInput7 = null;
		pukeInput8 = null;
		pukeInput9 = null;
		pukeInput10 = null;
		pukeInputCancel = null;
		pukeInputJ = null;
		pukeInputQ = null;
		pukeInputK = null;
		pukeInputConfirm = null;

		gotHua = false;

		huaSe = 0;

		howmany = 0;

		KaoshiFinishTime = "";

		pukeModify = null;
		PuKeModify1 = null;
		PuKeModify2 = null;
		PuKeModify3 = null;
		PuKeModify4 = null;
		setContentView(R.layout.empty);
		super.onDestroy();
	}

	/**
	 * 玩家点击手机back
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads through finishRun(0), which reopens the exam list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishRun(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 选择菜单执行功能
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The menu's only handled item saves a screenshot through StaticValues.getCurScreen.
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(KaoShiPuKeActivity.this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// StaticValues is initialised before any parameter is read.
		StaticValues.initApplication(this);
		// When needInitPuKe is stored as true the activity leaves at once; otherwise new card data
		// is drawn each time the activity starts during the study step.
		if (StaticValues.getParameterValue(this, "needInitPuKe").equals("true")) {
			finishRun(0);
		} else if (whichStep == 1) {
			initCurActivity();
		}
	}

	// ***************************************************
	// 输入与控制部分

	/**
	 * 确定按钮已有宽度时，按其右边缘设置显示区域宽度。
	 */
	public boolean setHowManyShows() {
		// Width 0 means layout hasn't happened yet; returning false keeps restTime polling.
		// Example: a button 120 px wide at x 600 gives a scroll width of 760.
		if (this.mButtonConfirm.getWidth() > 0) {
			try {
				mMyHSVShow.setmScreenWitdh(
						(int) (this.mButtonConfirm.getWidth() + this.mButtonConfirm.getX() + 40.0f));
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "mMyHSVShow.setmScreenWitdh失败", e.toString(), "确定");
			}
			return true;
		}
		return false;
	}

	/**
	 * 初始化当前可以显示的组数
	 */
	public boolean setHowManyShows1st() {
		// Requires the first card view to be wider than 20 and taller than 30 px; the row height
		// is that height plus MyHSV's showJianGe.
		int firstViewWidth = mMyHSVShow.getImageView1st().getWidth();
		int firstViewHeight = mMyHSVShow.getImageView1st().getHeight();
		if (firstViewWidth > 20 && firstViewHeight > 30) {
			try {
				mMyHSVShow.setmChildWidthShow(firstViewWidth);
				mMyHSVShow.mChildHeight = mMyHSVShow.showJianGe + firstViewHeight;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "mMyHSVShow.setmChildWidthShow失败",
							e.toString() + "firstViewWidth:" + firstViewWidth, "确定");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Returns true even when sizing failed, so polling stops instead of retrying on
				// every tick.
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * 初始化当前可以显示的组数
	 */
	public boolean setHowManyShowsReport1st() {
		// Width-only variant of setHowManyShows1st that leaves mChildHeight unchanged and also
		// reports true after a failure.
		int firstViewWidth = mMyHSVShow.getImageView1st().getWidth();
		if (firstViewWidth > 20) {
			try {
				mMyHSVShow.setmChildWidthShow(firstViewWidth);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "mMyHSVShow.setmChildWidthShow失败",
						e.toString() + "firstViewWidth:" + firstViewWidth, "确定");
			}
			return true;
		}
		return false;
	}

	/**
	 * 表示得到了花色
	 * 
	 * @param huase
	 */
	public void setHuaSe(int huase) {
		// Marks that a suit has been chosen; setPai ignores rank keys until this is true.
		gotHua = true;
		this.huaSe = huase;
	}

	/**
	 * 初始化输入文字大小
	 */
	public void setInputText() {
		try {
			// The size is fitted to '10' on pukeInput10 and read back from
			// StaticValues.textsizeTextView for all rank keys; undo and confirm are then fitted to
			// '撤销' the same way.
			StaticValues.setTextForTextView(pukeInput10, 0.7f, 0.9f, "10", KaoShiPuKeActivity.this);
			pukeInputA.setTextSize(StaticValues.textsizeTextView);
			pukeInput2.setTextSize(StaticValues.textsizeTextView);
			pukeInput3.setTextSize(StaticValues.textsizeTextView);
			pukeInput4.setTextSize(StaticValues.textsizeTextView);
			pukeInput5.setTextSize(StaticValues.textsizeTextView);
			pukeInput6.setTextSize(StaticValues.textsizeTextView);
			pukeInput7.setTextSize(StaticValues.textsizeTextView);
			pukeInput8.setTextSize(StaticValues.textsizeTextView);
			pukeInput9.setTextSize(StaticValues.textsizeTextView);
			pukeInput10.setTextSize(StaticValues.textsizeTextView);
			pukeInputJ.setTextSize(StaticValues.textsizeTextView);
			pukeInputQ.setTextSize(StaticValues.textsizeTextView);
			pukeInputK.setTextSize(StaticValues.textsizeTextView);
			
			StaticValues.setTextForTextView(pukeInputCancel, 0.7f, 0.9f, "撤销", KaoShiPuKeActivity.this);
			pukeInputCancel.setTextSize(StaticValues.textsizeTextView);
			pukeInputConfirm.setTextSize(StaticValues.textsizeTextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置横向视图
	 */
	public void setMyHSV() {
		try {
			// First stage of each step, run before setMyHSV2; each branch restarts restTime1st so
			// the second stage waits until the first card view has a size.
			if (whichStep == 1) {
				mMyHSVShow.setActivity(this);
				mMyHSVShow.setPukeDatas(pukeDatas);
				mMyHSVShow.initCache(this);
				mMyHSVShow.initFirstChildren();
				restTime1st.start();
			} else if (whichStep == 2) {
				// Entry step: MyHSV receives pukeDatas2 as its images and pukeDatasSort2 as the
				// entered numbers, which start all at 52.
				mMyHSVShow.setPukeDatas(pukeDatas2);
				mMyHSVShow.setPukeDatasInput(pukeDatasSort2);
				mMyHSVShow.initFirstChildren();
				restTime1st.start();
				mMyHSVShow.setOnItemClickListener(new MyHSV.OnItemClickListener() {

					@Override
					public void wantToChange(View v) {
						// Only one card is highlighted at a time: all 52 backgrounds are cleared
						// before the chosen view turns blue and becomes the edit cursor.
						for (int i = 0; i < 52; i++) {
							mMyHSVShow.imageViews[i].setBackgroundColor(Color.TRANSPARENT);
						}
						v.setBackgroundColor(Color.BLUE);
						KaoShiPuKeActivity.this.curSelectImageView = v;
						showChangeTiShi();
					}
				});
			} else if (whichStep == 3) {
				// Answer sheet: the view is restarted with the study images in pukeDatas31.
				mMyHSVShow.initFirstChildren3(pukeDatas31);
				restTime1st.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "初始化显示窗口失败", e.toString(), "确定");
		}
	}

	public void setMyHSV2() {
		try {
			// Second stage, reached from handlerKaoShiPuke1st once the first card view is
			// measured.
			if (whichStep == 1) {
				mMyHSVShow.initImageViewInScrollView();
				mMyHSVShow.initScreenChildren();
				mMyHSVShow.setHandler(new Handler());

				// The listener is added in step 1 but acts only once whichStep is 2, when a scroll
				// comes to rest.
				mMyHSVShow.setOnScrollStateChangedListener(new MyHSV.ScrollViewListener() {
					@Override
					public void onScrollChanged(MyHSV.ScrollType scrollState) {
						if (scrollState == MyHSV.ScrollType.IDLE) {
							if (whichStep == 2) {
								mMyHSVShow.onScrollXChangedInput();
							}
						}
					}
				});
				// The exam clock starts only after the study cards are laid out, so layout time
				// isn't counted.
				restTimeKS.start();
			} else if (whichStep == 2) {
				mMyHSVShow.initImageViewInScrollView2();
				// mMyCountRefresh then finishes the key panel through handlerRefreshShow.
				mMyCountRefresh.start();
				mMyHSVShow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setBackgroundColor(Color.parseColor("#0000FF"));
						selectedView = v;
						showChangeTiShi();
					}
				});
			} else if (whichStep == 3) {
				// Both orders and the three image sets go to MyHSV to lay out the answer sheet.
				mMyHSVShow.initImageViewInScrollView3(pukeDatasSort, pukeDatasSort2, pukeDatas31, pukeDatas32,
						pukeDatas33);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "初始化显示窗口失败2", e.toString(), "确定");
		}
	}

	/**
	 * 设置花色和牌值填写进horizontalScrollView
	 * 
	 * @param which
	 */
	public void setPai(int which) {
		// Writes one card, built from the current suit and the given rank, according to
		// selectedModifyItem.
		int width = mMyHSVShow.mChildWidthShow;

		int showEachLine = mMyHSVShow.mCountOneScreen - 2;

		if (gotHua) {
			// 花色加牌值得到牌的序号
			int stick = 13 * this.huaSe + which - 1;
			// Card number = 13 × suit + rank − 1, range 0–51. Example: suit 2 with Q (12) gives 26
			// + 11 = 37.
			switch (selectedModifyItem) {
			case 0:
				// 自动添加模式接着添加
				if (howmany > 51) {
					// Append mode stops at 52 cards, pins the count at 52 and returns without
					// resetting the edit state.
					howmany = 52;
					Toast.makeText(this, "已经输满52张，不允许继续输入", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					mMyHSVShow.setPai4View(stick, howmany);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiPuKeActivity.this, "输入处理异常", e.getMessage() + e.toString(),
							"确定");
				}
				// 输入了一张牌后向右滑动一个单位
				try {
					mMyHSVShow.setPukeDatasInput(howmany, stick);
					pukeDatasSort2[howmany] = stick;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Scroll uses the count before the increment; same example as undo: showEachLine
				// 6, howmany 10, width 100 gives x 400.
				if (showEachLine < howmany) {

					mMyHSVShow.scrollTo((howmany - showEachLine) * width, 0);
				} else {
					mMyHSVShow.scrollTo(0, 0);
				}

				// The activity's howmany and MyHSV's howmany advance together so both point at the
				// next append slot.
				howmany++;
				// 使得mMyHSVShow的howmany也同样自增
				mMyHSVShow.howmany++;
				break;
			// Insert counts one more card and falls through into overwrite to write it at the
			// cursor slot that modifyInput opened.
			case 1:// 表示插入模式
				howmany++;
				// 使得mMyHSVShow的howmany也同样自增
				mMyHSVShow.howmany++;
			case 3:
				// 表示修改
				try {
					mMyHSVShow.setPai4View(stick, this.curSelectImageViewNo);
					mMyHSVShow.setPukeDatasInput(curSelectImageViewNo, stick);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Overwrite also updates the answer array at the cursor and removes the blue
				// highlight.
				pukeDatasSort2[this.curSelectImageViewNo] = stick;
				mMyHSVShow.imageViews[curSelectImageViewNo].setBackgroundColor(Color.TRANSPARENT);
				// 将View的背景变透明
				break;
			default:
				break;
			}
			// After any card the mode returns to append and the selection is cleared.
			selectedModifyItem = 0;
			selectedPaiItem = -1;
			selectedView = null;
			// 清除下一张牌位置的背景
			if (howmany < 51) {
				// Clears the background of the next append slot; with 51 or more cards this is
				// skipped.
				mMyHSVShow.imageViews[howmany].setBackgroundColor(Color.TRANSPARENT);
			}

		}

		// Reports a full set after every rank press once 52 cards are in, even if no suit was
		// chosen.
		if (howmany > 51) {
			try {
				Toast.makeText(this, "已经输满52张，可以提交", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
