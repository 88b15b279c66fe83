/*
 * Runs a timed matching drill on a 4x3 grid of ImageButtons. Each round takes one queue entry of
 * LXGDZu item numbers and puts each number on a random tile of its own tile group (a column when
 * LXGDZu is 4, a row when it is 3), then fills the group's other tiles with distractor numbers
 * from the selected range. onCreate binds the views into StaticValues, sizes and allocates the
 * per-tile bitmaps and builds the queue, and it leaves every tile disabled until the toggle deals
 * the first round and starts the MyCount timer. Each tile click goes through curClick, which marks
 * the tile with a green or red group number and, once every group has a click, counts the round.
 * It then deals the next entry, or when the queue is empty it renders and saves a result
 * screenshot and writes the record through putRecord. Bitmaps, canvases, buttons and selection
 * settings are shared with the rest of the program through StaticValues fields, and finishRun
 * drops the bitmaps and returns to SuperMemoryActivity.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff.Mode;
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
 * Route palace (路线宫殿) training activity.
 *
 * <p>This activity renders a 4x3 board of tiles split into groups. In each group the
 * user has to click the tile that holds the target item of the current round; the
 * other tiles of the group show distractors.
 *
 * <p>Progress and statistics are written to the progress file
 * (`StaticValues.llkfeituFileName`).
 */
@SuppressLint("HandlerLeak")
public class LuXianGongDianActivity extends Activity {

	/**
	 * Cleared by finishRun so that handlerLXGD stops invalidating the window once the run has
	 * ended.
	 */
	boolean isLive = true;		//屏幕显示状态
	/**
	 * The starting value of 200 is replaced in onCreate by the window size minus margins, and it
	 * only serves to derive the square tile size picWidth.
	 */
	int showWidth = 200;
	int showHeight = 200;
	int picWidth = 0; 
	int picHeight = 0;
	/**
	 * Size of every tile bitmap. It must be set before initImagesHash and clearAllImageViews,
	 * because Bitmap.createBitmap rejects a zero width or height.
	 */
	int bitmapWidth = 0; 
	int bitmapHeight = 0;
	//-------------------------获取答案----------------------------
	int rightRecordNum = 0;
	/**
	 * Rounds counted right or wrong. A round is wrong if the last click in any of its groups was
	 * wrong, and wrongRecordNum is what putRecord stores as the error count.
	 */
	int wrongRecordNum = 0;
	/**
	 * Whole seconds elapsed, updated about once a second by MyCount and stored as the score.
	 */
	int usedTime = 0;
	//-------------------------jinduxiang，进度项----------------------------
	String jinduXiangRight = "";
	String jinduXiangWrong = "";
	/**
	 * Slot 0 receives the joined summary in putRecord. Slots 1..4 hold, per tile group, the last
	 * wrong pick as "target->clicked" item numbers, and a slot is emptied the next time its group
	 * is answered right, in any round.
	 */
	String[] jinduXiangWrongInfo ={"","","","",""}; 
	String jinduFileName = "";
	/**
	 * Keys in the progress file, chosen in onCreate from LXGDSelectPeiDui1 so that each item set
	 * keeps separate statistics. testItem is the set's display name used in the record and on the
	 * result screen.
	 */
	String XLCiShu = "", XLShuLiang = "", XLShiJian = "", XLXiang = "", XLChengJi = "", XLCuoWuLiang = "", XLCuoWuInfo = "", testItem = "";
	/**
	 * Run count read from the progress file in onCreate. putRecord stores this value plus one, so
	 * two putRecord calls in the same run store the same number.
	 */
	int curXLCiShu = 0;
	int restNums = 0;
	//---------------------------定时器---------------------------
	MyCount restTime = new MyCount(99999 * 1000, 100);
	/**
	 * Formats KaoshiFinishTime, which stays empty unless every queued round was completed.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",Locale.CHINESE);
	String KaoshiFinishTime = "";
	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved result image.
	 */
	String thisTestName = "LXGD";
	/**
	 * Queue of rounds built by initAllZuHash. Each value holds LXGDZu item numbers, one per tile
	 * group, and the run is complete when the table is empty.
	 */
	Hashtable<Integer, Integer[]> allZuHash = null;
	/**
	 * Per tile group, set to 1 once it has been clicked in the current round; the sum reaching
	 * LXGDZu ends the round. Only the first LXGDZu slots are ever set.
	 */
	int[] alreadySelected = {0,0,0,0};
	/**
	 * Tile position (1..12) holding each group's target this round, set by newImagesSetting. It is
	 * -1 until the first deal.
	 */
	int[] curItems = {-1, -1, -1, -1};
	/**
	 * Per group, 1 when untouched or when the last click was right, 0 when it was wrong. The
	 * product of all four is 0 if any group is wrong; unused slots stay 1 so they don't change the
	 * product.
	 */
	int[] curResults = {1,1,1,1};
	//--------------------------笔刷---------------------------
	Hashtable<Integer, Integer> imageNum = null;
	Hashtable<Integer, Integer> imageNum1 = null;
	/**
	 * Keys 1..12 address the tiles' content bitmaps, drawables, paints and canvases, and keys
	 * 13..24 address the overlay set used to mark a clicked tile, so tile n's overlay is at n +
	 * 12. imagebuttonHash has only keys 1..12.
	 */
	Hashtable<Integer,ImageButton> imagebuttonHash = null;
	Hashtable<Integer,Bitmap> bitmapHash = null;
	Hashtable<Integer,Drawable> drawableHash = null;
	Hashtable<Integer,Paint> paintHash = null;
	Hashtable<Integer,Canvas> canvasHash = null;
	/**
	 * Highest and lowest item numbers of the selected set. initAllZuHash wraps numbers past maxNum
	 * back toward minNum, and onCreate overwrites both before initAllZuHash runs.
	 */
	int maxNum = 374;
	int minNum = 0;
	
	/**
	 * Counts every wrong click, including repeated ones in the same group, unlike wrongRecordNum,
	 * which counts rounds. It appears only in the result text.
	 */
	int wrongClickNum = 0;
	
	/** UI tick handler: repaints while the activity is alive to keep the timer UI updated. */
	Handler handlerLXGD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isLive) {
				getWindow().getDecorView().getRootView().invalidate();
			}
		}
	};

    /**
     * Fill the tiles with placeholder images before a round starts: six random tiles
     * get the site label, the other six get "记忆吧". Also draws the scaled background.
     */
    private void clearAllImageViews() {
    	
    	// Placeholder tile carrying the label text, fitted into 90% of the tile by
    	// getDrawTextSize. Index 0 of its result is the text size and index 2 feeds the baseline
    	// helper.
    	StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
        StaticValues.paint0 = new Paint();     
        StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);     
        StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
        StaticValues.paint0.setTextAlign(Align.CENTER);  
        StaticValues.paint0.setAntiAlias(true);  
        StaticValues.paint0.setStrokeWidth(10); 
        int[] WH0 = StaticValues.getDrawTextSize(StaticValues.paint0, "memo-app.example", (int)(bitmapWidth * 0.9), (int)(bitmapHeight * 0.9));
	    StaticValues.paint0.setTextSize(WH0[0]);
	    StaticValues.canvas0.drawText("memo-app.example", bitmapWidth / 2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, WH0[2]), StaticValues.paint0);
        StaticValues.drawable0 = new BitmapDrawable(getResources(), StaticValues.bitmap0);
        // whichNull13 is filled with the positions 1..12, and each getRandomRest call draws one
        // position from it. The loops end only because each draw shrinks the table, so the first
        // loop covers six random tiles and the second covers the six that are left.
        StaticValues.initHashtable(1, 12, StaticValues.whichNull13);
		while(StaticValues.whichNull13.size() > 6){
			int curNum = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch(curNum){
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
		
		// Second placeholder with the 记忆吧 text, fitted into 80% of the tile, for the positions
		// still left in whichNull13.
		StaticValues.bitmap23 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
        StaticValues.paint23 = new Paint();     
        StaticValues.canvas23 = new Canvas(StaticValues.bitmap23);     
        StaticValues.canvas23.drawColor(Color.rgb(220, 234, 192));
        StaticValues.paint23.setTextAlign(Align.CENTER);  
        StaticValues.paint23.setAntiAlias(true);  
        StaticValues.paint23.setStrokeWidth(10); 
        int[] WHa1 = StaticValues.getDrawTextSize(StaticValues.paint23, "记忆吧", (int)(bitmapWidth * 0.8), (int)(bitmapHeight * 0.8));
	    StaticValues.paint23.setTextSize(WHa1[0]);
	    StaticValues.canvas23.drawText("记忆吧", bitmapWidth / 2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint23, WHa1[2]), StaticValues.paint23);
        StaticValues.drawable23 = new BitmapDrawable(getResources(), StaticValues.bitmap23);
        
        while(StaticValues.whichNull13.size() > 0){
			int curNum = StaticValues.getRandomRest(StaticValues.whichNull13);
			switch(curNum){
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
		}
	    
		// Full-window background. The getWinHeight value is used as the bitmap width and the
		// getWinWidth value as its height, matching how onCreate sizes the board.
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Config.ARGB_8888);     
        StaticValues.paint14 = new Paint();     
        StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);     
        
        StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(),R.drawable.background43);
        int backWidth = StaticValues.bitmap15.getWidth();
        int backHeight = StaticValues.bitmap15.getHeight();
        // Scales background43 separately on each axis so that it fills bitmap14 exactly, without
        // keeping its aspect ratio. For example, an 800x480 image on a 1280x720 bitmap gets
        // factors 1.6 and 1.5.
        Matrix mBitMatrix = new Matrix();
        mBitMatrix.postScale(StaticValues.getWinHeight(this) * 1.0f / (backWidth * 1.0f), StaticValues.getWinWidth(this) * 1.0f / (backHeight * 1.0f));
        
        // Each step has its own try, so a failure shows an alert naming that step and the later
        // steps are still attempted.
        try{
        	StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, mBitMatrix, StaticValues.paint14);
        }catch(Exception e){
        	e.printStackTrace();
        	AlertDialogWin.showAlertDialog(this, "生成背景异常", "canvas14.drawBitmap异常" + e.getMessage() + e.toString(), "确定");
        }
       
        try{
        	StaticValues.drawable14 = new BitmapDrawable(getResources(), StaticValues.bitmap14);
        }catch(Exception e){
        	e.printStackTrace();
        	AlertDialogWin.showAlertDialog(this, "生成背景异常", "new BitmapDrawable异常"  + e.getMessage() + e.toString(), "确定");
        }
        
       try{
	         StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
	   }catch(Exception e){
	       	e.printStackTrace();
	       	AlertDialogWin.showAlertDialog(this, "生成背景异常", "imageButton14.setImageDrawable异常"  + e.getMessage() + e.toString(), "确定");
	   }
	}
	
	/**
     * Handle a tile selection at logical position {@code num} (1..12).
     * <p>
     * The method maps the position to a group index, checks whether the
     * selected position contains the expected target for the group, updates the
     * visual (green/red overlay), and once all groups are completed either
     * triggers the finish logic (for unregistered users, and shows the result when
     * no groups are left) or resets images for the next round.
     *
     * @param num the numeric index of the clicked tile (1..12)
     */
	private void curClick(int num){
		// The value stays -1 for any LXGDZu other than 3 or 4. The array accesses below then
		// throw, and each failure is reported through its own alert.
		int tmpUnderScore = -1;
		try{
			// With 4 groups a group is a column of the 3 rows: tile 10 gives (10-1)%4 = 1. With 3
			// groups a group is a row of 4: tile 10 gives (10-1)/4 = 2. This must match the slots
			// newImagesSetting uses for each group.
			if(StaticValues.LXGDZu == 4){
				tmpUnderScore = (num - 1) % 4;
			} else if(StaticValues.LXGDZu == 3){
				tmpUnderScore = (num - 1) / 4;
			}
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "组获取异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try{
			// Only the group is marked, so further clicks in an already clicked group don't raise
			// the count. The latest click's result replaces the earlier one.
			alreadySelected[tmpUnderScore] = 1;
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "组状态设置异常！", e.getMessage() + e.toString(), "确定");
		}
		
		boolean curResult = true;
		try{
			// A click is right only on the tile where newImagesSetting put this group's target. A
			// wrong pick records item numbers via imageNum: a target 5 on tile 3 and a click on
			// tile 7 holding 12 give "5->12".
			if(curItems[tmpUnderScore] == num){
				curResult = true;
				curResults[tmpUnderScore] = 1;
				jinduXiangWrongInfo[tmpUnderScore + 1] = "";
			} else {
				curResult = false;
				curResults[tmpUnderScore] = 0;
				wrongClickNum ++;
				jinduXiangWrongInfo[tmpUnderScore + 1] = String.valueOf(imageNum.get(curItems[tmpUnderScore])) + "->" + String.valueOf(imageNum.get(num));
			}
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "判断选择对错及生成错误信息异常！", e.getMessage() + e.toString(), "确定");
		}
	
		try{
			// The clicked tile is disabled so its mark can't be triggered twice. It becomes
			// clickable again when another tile of the same group is clicked or a new round is
			// dealt.
			imagebuttonHash.get(num).setClickable(false);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "禁止按键点击异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try{
			// The number drawn on the mark is the 1-based group: tile 10 with four groups shows 2.
			drawImages(tmpUnderScore + 1, num, curResult);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "标志按键异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try{
			// Restores the group's other tiles to their content drawables and re-enables them,
			// which also removes an earlier mark in that group. Each drawableN wraps the same
			// bitmap that drawImages paints the round's content into, so this shows the current
			// content. With four groups the other tiles lie 4 and 8 further on, wrapping past 12:
			// tile 10 gives 2 and then 6.
			if(StaticValues.LXGDZu == 4){
				int num1 = num + 4;
				if(num1 > 12)
					num1 = num1 - 12;
				imagebuttonHash.get(num1).setImageDrawable(drawableHash.get(num1));
				imagebuttonHash.get(num1).setClickable(true);
				num1 = num1 + 4;
				if(num1 > 12)
					num1 = num1 - 12;
				imagebuttonHash.get(num1).setImageDrawable(drawableHash.get(num1));
				imagebuttonHash.get(num1).setClickable(true);	
			} else if(StaticValues.LXGDZu == 3){
				// With three groups the other three tiles of the row are reached by stepping right
				// and wrapping inside the row. Tile 7 (row 5..8) gives 8; then 9 leaves the row
				// and becomes 5; then 6.
				int num1 = num + 1;
				if((num1 - 1) / 4 != (num - 1)/4){
					num1 = num1 - 4;
				}
				imagebuttonHash.get(num1).setImageDrawable(drawableHash.get(num1));
				imagebuttonHash.get(num1).setClickable(true);
				num1 = num1 + 1;
				if((num1 - 1) / 4 != (num - 1)/4){
					num1 = num1 - 4;
				}
				imagebuttonHash.get(num1).setImageDrawable(drawableHash.get(num1));
				imagebuttonHash.get(num1).setClickable(true);	
				num1 = num1 + 1;
				if((num1 - 1) / 4 != (num - 1)/4){
					num1 = num1 - 4;
				}
				imagebuttonHash.get(num1).setImageDrawable(drawableHash.get(num1));
				imagebuttonHash.get(num1).setClickable(true);
			}
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "恢复组内其它按键状态异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try{
			// The round is complete once each of the LXGDZu groups has been clicked at least once.
			// Unused slots of alreadySelected stay 0 and add nothing.
			int tmeNum = alreadySelected[0] + alreadySelected[1] + alreadySelected[2] + alreadySelected[3];
			if(tmeNum == StaticValues.LXGDZu){
				
				// Unregistered users get one round. finishRun saves and finishes the activity, but
				// this method keeps running after it returns, and the right and wrong counters
				// below are updated only after that record was saved.
				if(!StaticValues.getParameterValue(this, "isRegistered").equals("true")){
					finishRun();
				}
				
				// One wrong group makes the whole round count as wrong.
				if(curResults[0] * curResults[1] * curResults[2] * curResults[3] == 0){
					wrongRecordNum ++;
					StaticValues.textView3.setText("错误连接\n" + String.valueOf(wrongRecordNum));
				} else {
					rightRecordNum ++;
					StaticValues.textView2.setText("正确连接\n" + String.valueOf(rightRecordNum));
				}
				
				
				// The queue shrinks with each deal, so an empty one means the dealt round was the
				// last. KaoshiFinishTime must be set before showandsaveTongGuanInfo, which puts it
				// on the image and stores it through putRecord. The tiles are then disabled, so a
				// further click can't count the finished round again.
				if(allZuHash.size() == 0){
					restTime.cancel();	
					KaoshiFinishTime = dateTimeFormat.format(new Date());	
					showandsaveTongGuanInfo();
					refuseAllImageButtonClick();
				} else {
					// Per-round state is reset before dealing, so the next round starts with no
					// group marked and every result counted as right.
					alreadySelected[0] = 0;
					alreadySelected[1] = 0;
					alreadySelected[2] = 0;
					alreadySelected[3] = 0;
					curResults[0] = 1;
					curResults[1] = 1;
					curResults[2] = 1;
					curResults[3] = 1;
					
					try{
						newImagesSetting();
					}catch(Exception e){
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(this, "发牌异常2", e.getMessage() + e.toString(), "确定");
					}
					
					// Re-enables all twelve tiles, including the ones disabled by clicks in the
					// finished round.
					restoreAllImageButtonClick();
			 	}
			}
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "提交判断及操作异常！", e.getMessage() + e.toString(), "确定");
		}
	}
	
	/**
	 * Marks tile view by painting into its overlay bitmap at key view + 12: the tile's own
	 * content, faded, under the group number showNum in green for right or red for wrong. The
	 * number is sized as if it were two digits in half the tile. The button then shows the
	 * overlay, while drawableHash.get(view) still wraps the unmarked content so that curClick can
	 * restore it.
	 */
	private void drawImages(int showNum, int view, boolean isTrue){
		
	    Canvas canvas = canvasHash.get(view + 12);
	    Paint paint = paintHash.get(view + 12);
	    ImageButton imageButton = imagebuttonHash.get(view);
	    Bitmap bitmap = bitmapHash.get(view + 12);
	    Drawable drawable = drawableHash.get(view + 12);
		// Mode.CLEAR resets the overlay to transparent, so a mark from an earlier click can't show
		// through.
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);     
		paint.setTextAlign(Align.CENTER);  
		paint.setAntiAlias(true);  
		paint.setStrokeWidth(10);
		// Alpha 80 of 255 fades the content to about a third so the number stands out. Alpha goes
		// back to 255 before the text is drawn.
		paint.setAlpha(80);
		canvas.drawBitmap(bitmapHash.get(view), 0, 0, paint);
		paint.setAlpha(255);
		int[] WH = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.5f), (int)(bitmapHeight * 0.5f));
		paint.setTextSize(WH[0]);					
		if(isTrue) paint.setColor(Color.GREEN);
		else paint.setColor(Color.RED);
		
		canvas.drawText(String.valueOf(showNum), bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, WH[2]), paint);
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}
	
    /**
     * Draw a single tile image (text or resource) onto a provided canvas/paint/button.
     *
     * @param canvas canvas to draw on (already prepared)
     * @param paint paint object used for text sizing
     * @param imageButton target ImageButton to set the drawable on
     * @param bitmap the destination bitmap backing the canvas
     * @param bitmap13 unused
     * @param drawable backing drawable assigned to the ImageButton (unused here directly)
     * @param num index of the item to draw (content index)
     * @param isText content category, e.g. 1 = number, 2 = image resource, 3 = item name
     * @param toDrawZuNum group index, selects the background color
     */
    private void drawImages(Canvas canvas, Paint paint, ImageButton imageButton, Bitmap bitmap, Bitmap bitmap13, Drawable drawable, int num, int isText, int toDrawZuNum){
		
    	// Groups 0 and 2 share one background colour and groups 1 and 3 share another, so
    	// neighbouring groups differ. Any other index gets the placeholder colour.
    	switch(toDrawZuNum){
		case 0:
			canvas.drawColor(Color.rgb(102, 205, 170));
			break;
		case 1:
			canvas.drawColor(Color.rgb(32, 178, 176));
			break;
		case 2:
			canvas.drawColor(Color.rgb(102, 205, 170));
			break;
		case 3:
			canvas.drawColor(Color.rgb(32, 178, 176));
			break;
		default:
			canvas.drawColor(Color.rgb(220, 234, 192));
			break;
		}  
    	
		paint.setTextAlign(Align.CENTER);  
		paint.setAntiAlias(true);  
		paint.setStrokeWidth(10);
		String toDrawString = "", toDrawString1 = "", toDrawString2 = "";
		
		// Image kind: the source is scaled separately on each axis to fill the tile. It comes from
		// ImageResource.images110Arr when StaticValues.isDefault110Res is set, and from
		// StaticValues.getBitmapFromResItemNo otherwise.
		if(isText == 2){
			Bitmap smallImageBitmap = null;
			if(StaticValues.isDefault110Res){
				smallImageBitmap = BitmapFactory.decodeResource(this.getResources(), ImageResource.images110Arr[num] );
			} else {
				smallImageBitmap = StaticValues.getBitmapFromResItemNo(num, 1);
			}
			
			// The source size is also left in the shared StaticValues.runningImageWidth and
			// runningImageHeight fields.
			StaticValues.runningImageWidth = smallImageBitmap.getWidth();
			StaticValues.runningImageHeight = smallImageBitmap.getHeight();
			Matrix mBitMatrix = new Matrix();
			mBitMatrix.postScale(bitmapWidth * 1.0f / (StaticValues.runningImageWidth * 1.0f), bitmapHeight * 1.0f / (StaticValues.runningImageHeight * 1.0f));
	        canvas.drawBitmap(smallImageBitmap, mBitMatrix, paint);
		} else if(isText == 1){
			toDrawString = String.valueOf(num);
			if(num >= 100){
				toDrawString = "0" + String.valueOf(num - 100);
			}
			int[] WH = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			paint.setTextSize(WH[0]);
		    canvas.drawText(toDrawString, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, WH[2]), paint);
		} else if(isText == 4 || isText == 8 || isText == 10){
			toDrawString = String.valueOf(num + 1);
			int[] WH = null;
			if(num + 1 < 100){
				WH = StaticValues.getDrawTextSize(paint, "00", (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			} else {
				WH = StaticValues.getDrawTextSize(paint, toDrawString, (int)(bitmapWidth * 0.7f), (int)(bitmapHeight * 0.7f));
			}
			
			paint.setTextSize(WH[0]);
		    canvas.drawText(toDrawString, bitmapWidth / 2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, WH[2]), paint);
		} else if(isText == 3) {
			toDrawString = StaticValues.getRes110ItemName(num);
		} else if(isText == 5) {
			toDrawString = StaticValues.sheng34MingArr[num];
		} else if(isText == 6) {
			toDrawString = StaticValues.sheng34ShengHuiArr[num];
		} else if(isText == 7) {
			toDrawString = StaticValues.sheng34JianChenArr[num];
		}else if(isText == 9) {
			toDrawString = StaticValues.ji36Arr[num];
		}  else if(isText == 11) {
			toDrawString = StaticValues.sanZiJingArr[num];
		}
		
		// all other kinds are drawn as text
		if(isText != 1 && isText != 2 
			&& isText != 4 && isText != 8 
			&& isText != 10){
			
			// Up to two characters fit a two-character sample into 80% of the tile, and three
			// characters fit a three-character sample into 90%, so strings of equal length share a
			// size. Longer strings are split in half and drawn on two lines, sized by the second
			// half into the full width and 80% of half the height; 5 characters split 2 + 3. A
			// kind outside the listed values leaves the string empty.
			int[] WH = null;
			if(toDrawString.length() < 3 ){
				WH = StaticValues.getDrawTextSize(paint, "两位", (int)(bitmapWidth * 0.8f), (int)(bitmapHeight * 0.8f));
			} else if(toDrawString.length() == 3 ){
				WH = StaticValues.getDrawTextSize(paint, "三位长", (int)(bitmapWidth * 0.9f), (int)(bitmapHeight * 0.9f));
			} else {
				int subindex = toDrawString.length() / 2;
				toDrawString1 = toDrawString.substring(0, subindex);
				toDrawString2 = toDrawString.substring(subindex);
				WH = StaticValues.getDrawTextSize(paint, toDrawString2, (int)(bitmapWidth * 0.8f), (int)(bitmapHeight/ 2 * 0.8f));
			}
			paint.setTextSize(WH[0]);	
			// A three-character string stays on one line.
			if(toDrawString.length() < 4){
				canvas.drawText(toDrawString, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight, paint, WH[2]), paint);	
			} else {
				// The second line uses the first line's baseline moved down by half the tile
				// height.
				canvas.drawText(toDrawString1, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, WH[2]), paint);
				canvas.drawText(toDrawString2, bitmapWidth / 2, StaticValues.getTextBaselineHanZi(bitmapHeight / 2, paint, WH[2]) + bitmapHeight / 2, paint);
			}
		}		
		// The button gets a fresh BitmapDrawable over the same bitmap that backs drawableHash's
		// entry, so curClick can later restore this content.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}
	
    /**
     * Called when a run ends (end button, back key, or an unregistered user
     * completing a round).
     * <p>Stops the timer, persists progress to the progress file, cleans up
     * heavy references (bitmaps) and returns to the main menu.
     */
	private void finishRun(){
		// The timer stops before saving so that usedTime is fixed. A save failure only shows an
		// alert, and the run still ends.
		restTime.cancel();
		try{
			putRecord();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "保存进度异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		
		// isLive set to false stops the handler's repaints. Nulling the shared StaticValues
		// bitmaps drops those references, although this activity's hash tables still refer to
		// them.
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
		// Returns to SuperMemoryActivity and finishes this one. Callers such as onKeyDown and
		// curClick still run their remaining code after this returns.
		Intent intent = new Intent(this, SuperMemoryActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
     * Build an ordered collection of selection "zu" (groups) and store them in
     * {@link #allZuHash}. The structure breaks the selected numeric range into
     * sequential units of size LXGDZu, starting at a random offset. If that offset
     * is not LXGDSelectBegin, an extra group starting at LXGDSelectBegin is added.
     */
	private void initAllZuHash(){
		// The start offset is LXGDSelectBegin plus a random 0..LXGDZu-1, so the group boundaries
		// shift from run to run.
		int currentZu = StaticValues.LXGDSelectBegin + StaticValues.getRandomAny(0, StaticValues.LXGDZu - 1);
		// The group count is the range size rounded up to a multiple of LXGDZu and then divided by
		// LXGDZu: range 0..9 with groups of 4 gives 10, then 12, then 3.
		int totalZuNums = StaticValues.LXGDSelectEnd - StaticValues.LXGDSelectBegin + 1;
		while(totalZuNums % StaticValues.LXGDZu > 0){
			totalZuNums ++;
		}
		totalZuNums = totalZuNums / StaticValues.LXGDZu; 
		allZuHash = new Hashtable<Integer, Integer[]> ();
		// When the offset skips items at the start, an extra entry under key totalZuNums + 1
		// begins at LXGDSelectBegin. Its wrap test and wrapped value both use
		// LXGDSelectBegin + i.
		if(currentZu != StaticValues.LXGDSelectBegin) {
			Integer[] currentHash = new Integer[StaticValues.LXGDZu];
			for(int i = 0; i < currentHash.length; i ++){
				currentHash[i] = StaticValues.LXGDSelectBegin + i;
				if((StaticValues.LXGDSelectBegin + i) > maxNum){
					currentHash[i] = StaticValues.LXGDSelectBegin + i - maxNum + minNum - 1;
				}
			}
			allZuHash.put(totalZuNums + 1, currentHash);
		}
		
		// Keys count down from totalZuNums to 1 while currentZu rises by LXGDZu. Values are not
		// cut at LXGDSelectEnd; only values past maxNum wrap, to v - maxNum + minNum - 1, so with
		// 109 and 0, 110 becomes 0. Example: Begin 0, End 9, LXGDZu 4 and offset 2 give key 4
		// {0,1,2,3}, key 3 {2,3,4,5}, key 2 {6,7,8,9} and key 1 {10,11,12,13}.
		while(totalZuNums > 0){
			Integer[] currentHash = new Integer[StaticValues.LXGDZu];
			for(int i = 0; i < currentHash.length; i ++){
				currentHash[i] = currentZu + i;
				if((currentZu + i) > maxNum){
					currentHash[i] = currentZu + i - maxNum + minNum - 1;
				}
			}
			allZuHash.put(totalZuNums, currentHash);
			totalZuNums = totalZuNums - 1;
			currentZu += StaticValues.LXGDZu;
		}
	}
	
	/**
	 * Refills whichNull14 with every number from LXGDSelectBegin to LXGDSelectEnd.
	 * newImagesSetting calls this each round so that the distractor pool starts full.
	 */
	private void initGanRaoHash(){
		StaticValues.whichNull14.clear();
		StaticValues.initHashtable(StaticValues.LXGDSelectBegin, StaticValues.LXGDSelectEnd, StaticValues.whichNull14);
	}
	
    /**
     * Initialize the internal hashtables and create the 24 tile bitmaps, drawables,
     * paints and canvases (12 for the tile contents, 12 for the marked overlays),
     * and index them together with the 12 image buttons.
     */
	private void initImagesHash(){
		try{
			imageNum = new Hashtable<Integer, Integer>();
			imageNum1 = new Hashtable<Integer, Integer>();
			imagebuttonHash = new Hashtable<Integer,ImageButton>();
			bitmapHash = new Hashtable<Integer,Bitmap>();
			drawableHash = new Hashtable<Integer,Drawable>();
			paintHash = new Hashtable<Integer,Paint>();
			canvasHash = new Hashtable<Integer,Canvas>();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "Hash定义异常", e.getMessage() + e.toString(), "确定");
		}
		
		// Content bitmaps for tiles 1..12, each with a drawable wrapping it. drawImages later
		// paints new content into these same bitmaps, so the drawables show it without being
		// rebuilt.
		try{
			StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable1 = new BitmapDrawable(getResources(), StaticValues.bitmap1);
			StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable2 = new BitmapDrawable(getResources(), StaticValues.bitmap2);
			StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable3 = new BitmapDrawable(getResources(), StaticValues.bitmap3);
			StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable4 = new BitmapDrawable(getResources(), StaticValues.bitmap4);
			StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable5 = new BitmapDrawable(getResources(), StaticValues.bitmap5);
			StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable6 = new BitmapDrawable(getResources(), StaticValues.bitmap6);
			StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable7 = new BitmapDrawable(getResources(), StaticValues.bitmap7);
			StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable8 = new BitmapDrawable(getResources(), StaticValues.bitmap8);
			StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable9 = new BitmapDrawable(getResources(), StaticValues.bitmap9);
			StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable10 = new BitmapDrawable(getResources(), StaticValues.bitmap10);
			StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable11 = new BitmapDrawable(getResources(), StaticValues.bitmap11);
			StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawable12 = new BitmapDrawable(getResources(), StaticValues.bitmap12);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "Hash new异常1", e.getMessage() + e.toString(), "确定");
		}
		
		try{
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
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "Hash new异常2", e.getMessage() + e.toString(), "确定");
		}
		
		// Overlay set 1..12, painted by the marking form of drawImages.
		try{
			StaticValues.bitmapa1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea1 = new BitmapDrawable(getResources(), StaticValues.bitmapa1);
			StaticValues.bitmapa2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea2 = new BitmapDrawable(getResources(), StaticValues.bitmapa2);
			StaticValues.bitmapa3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea3 = new BitmapDrawable(getResources(), StaticValues.bitmapa3);
			StaticValues.bitmapa4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea4 = new BitmapDrawable(getResources(), StaticValues.bitmapa4);
			StaticValues.bitmapa5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea5 = new BitmapDrawable(getResources(), StaticValues.bitmapa5);
			StaticValues.bitmapa6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea6 = new BitmapDrawable(getResources(), StaticValues.bitmapa6);
			StaticValues.bitmapa7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea7 = new BitmapDrawable(getResources(), StaticValues.bitmapa7);
			StaticValues.bitmapa8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea8 = new BitmapDrawable(getResources(), StaticValues.bitmapa8);
			StaticValues.bitmapa9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea9 = new BitmapDrawable(getResources(), StaticValues.bitmapa9);
			StaticValues.bitmapa10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea10 = new BitmapDrawable(getResources(), StaticValues.bitmapa10);
			StaticValues.bitmapa11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);  
			StaticValues.drawablea11 = new BitmapDrawable(getResources(), StaticValues.bitmapa11);
			StaticValues.bitmapa12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			StaticValues.drawablea12 = new BitmapDrawable(getResources(), StaticValues.bitmapa12);
			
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
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "Hash new异常3", e.getMessage() + e.toString(), "确定");
		}
			
		// Registers everything under shared keys: n for tile n's content and n + 12 for its
		// overlay. Hashtable rejects null values, so the buttons and bitmaps must already exist; a
		// failure part-way leaves the later entries missing and only shows an alert.
		try{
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
			
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "Hash赋值异常", e.getMessage() + e.toString(), "确定");
		}
	}
	
	/**
	 * Fills whichNull12 with the selected range once per run, and newImagesSetting removes each
	 * round's targets from it.
	 */
	private void initStaticHash(){
		
		StaticValues.whichNull12.clear();
		StaticValues.initHashtable(StaticValues.LXGDSelectBegin, StaticValues.LXGDSelectEnd, StaticValues.whichNull12);
	}
	
	/**
     * Populate the board with a new puzzle round.
     * <p>
     * Steps:
     * <ol>
     *   <li>Take the next group of target numbers from {@link #allZuHash}</li>
     *   <li>Choose a random slot of each group and draw the target there</li>
     *   <li>Fill the remaining slots of the group (distractors) with other indices</li>
     * </ol>
     */
	
	private void newImagesSetting(){
		// Draws the round's target numbers from allZuHash through
		// StaticValues.getRandomRestfromHash. curClick ends the run once allZuHash is empty.
		Integer[] resultsHash = StaticValues.getRandomRestfromHash(allZuHash);
		initGanRaoHash();
		
		//去除目标图像索引，使之不作为干扰图像出现
		for(int j = 0; j < resultsHash.length; j++){
			if(StaticValues.whichNull12.containsKey(resultsHash[j])){
					StaticValues.whichNull12.remove(resultsHash[j]);
			}
			if(StaticValues.whichNull14.containsKey(resultsHash[j])){
					StaticValues.whichNull14.remove(resultsHash[j]);
			}
		}
		
		int[] forTemp;		
		// Draws 12 - LXGDZu distractor numbers from the pool (8 with four groups, 9 with three)
		// and keeps retrying until StaticValues.checkArr accepts the array.
		while(true){
			forTemp = StaticValues.getRandomRest(StaticValues.whichNull14,12 - StaticValues.LXGDZu, this);
			if(StaticValues.checkArr(forTemp)) break;
		}
		
		//重新确定imageNum		
		imageNum.clear();
		// Group i's content kind is LXGDSelectPeiDui(i+1), passed to drawImages as isText, so each
		// group can show a different kind of content for its items.
		int[] picNums = new int[]{StaticValues.LXGDSelectPeiDui1, StaticValues.LXGDSelectPeiDui2, StaticValues.LXGDSelectPeiDui3, StaticValues.LXGDSelectPeiDui4};
		int tmpNumIndex = 0;
		
		//根据Hash的需求绘制目标图片
		for(int i = 0; i < resultsHash.length; i ++){
			int num = resultsHash[i];
			StaticValues.whichNull11.clear();
			// The slots of group i are the column i+1, i+5, i+9 with four groups, or the row
			// i*4+1..i*4+4 with three. These must agree with the group formula in curClick.
			if(StaticValues.LXGDZu == 4)
				StaticValues.initHashtable(new int[]{i+1,i+5,i+9}, StaticValues.whichNull11);
			else if(StaticValues.LXGDZu == 3)
				StaticValues.initHashtable(i*4+1,i*4+4, StaticValues.whichNull11);
			// A random slot of the group gets the target, and curItems keeps that slot for
			// checking clicks.
			int curKey = StaticValues.getRandomRest(StaticValues.whichNull11);
			curItems[i] = curKey;
			drawImages(canvasHash.get(curKey), paintHash.get(curKey), 
					imagebuttonHash.get(curKey), bitmapHash.get(curKey), StaticValues.bitmap13 ,drawableHash.get(curKey), num, picNums[i], i);
			imageNum.put(curKey, num);
			
		
		//根据Hash的需求绘制干扰图片
		while(StaticValues.whichNull11.size() > 0){
			try{
				// If forTemp runs out, the exception leaves num at its previous value, so the tile
				// repeats an earlier number and an alert warns that repeats are possible.
				num = forTemp[tmpNumIndex];
				tmpNumIndex ++;
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(this, "填充异常提示", "填充元素不足，干扰图像或数字可能重复。\n请反馈张三（10003000）。", "确定");
			}
			
			curKey = StaticValues.getRandomRest(StaticValues.whichNull11);
			drawImages(canvasHash.get(curKey), paintHash.get(curKey), 
				imagebuttonHash.get(curKey), bitmapHash.get(curKey), StaticValues.bitmap13, drawableHash.get(curKey), num, picNums[i], i);
			imageNum.put(curKey, num);
		}
		}
	}

	/**
     * 记录成绩
     */
	private void putRecord(){

		// Writes each statistic under the set's keys in the progress file: run count plus one,
		// range size, finish time, set name, seconds used, wrong-round count and the joined error
		// info. Both finishRun and showandsaveTongGuanInfo call this.
		StaticValues.putJinDuZhi(jinduFileName, XLCiShu, String.valueOf(curXLCiShu + 1), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShuLiang, String.valueOf(StaticValues.LXGDSelectEnd - StaticValues.LXGDSelectBegin + 1), this);
		StaticValues.putJinDuZhi(jinduFileName, XLShiJian, KaoshiFinishTime, this);
		StaticValues.putJinDuZhi(jinduFileName, XLXiang, testItem, this);
		StaticValues.putJinDuZhi(jinduFileName, XLChengJi, String.valueOf(usedTime), this);
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuLiang, String.valueOf(wrongRecordNum), this);
		// Slot 0 is rebuilt from the four group slots with no separator: "5->12" and "7->3" give
		// "5->127->3".
		jinduXiangWrongInfo[0] = jinduXiangWrongInfo[1] + jinduXiangWrongInfo[2] + jinduXiangWrongInfo[3] + jinduXiangWrongInfo[4]; 
		StaticValues.putJinDuZhi(jinduFileName, XLCuoWuInfo, jinduXiangWrongInfo[0], this);
	}
	
	private void refuseAllImageButtonClick(){
		// onCreate calls this so that no tile responds before the toggle deals the first round.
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
	
	//恢复所有按钮
	private void restoreAllImageButtonClick(){
		// Called after every deal, so tiles disabled by clicks in the previous round respond
		// again.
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
	
	private void showandsaveTongGuanInfo(){
		
        // Builds the result screen: a darkened capture of the current window under five lines of
        // result text. The image is saved as a PNG when an SD card is present, shown on
        // imageButton16, and followed by the record write.
        StaticValues.bitmap16 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Config.ARGB_8888); 
        StaticValues.paint16 = new Paint(); 
        StaticValues.canvas16 = new Canvas(StaticValues.bitmap16);   
        StaticValues.canvas16.drawColor(Color.TRANSPARENT,Mode.CLEAR);
        
        View view = (View)getWindow().getDecorView().getRootView();     
        // Turning the drawing cache off and on and rebuilding it forces a fresh capture of the
        // board as it is now, including the last marks.
        view.setDrawingCacheEnabled(false);    
        view.setDrawingCacheEnabled(true);    
        view.destroyDrawingCache();
        view.buildDrawingCache();
        
        // A black base with the capture drawn at alpha 120 of 255 gives the darkened backdrop.
        // Alpha returns to 255 for the text.
        StaticValues.canvas16.drawColor(Color.BLACK);
        StaticValues.paint16.setAlpha(120);
        StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0, StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
        view.destroyDrawingCache();
        
        String resultString = "";
        String resultString2 = "";
        String resultString3 = "恭喜[未指定QQName]路线宫殿训练完成";
        
        DecimalFormat format1 = (DecimalFormat) NumberFormat.getPercentInstance();
    	format1.applyPattern("00.00%");
    	// Share of right rounds with two decimals: 3 right and 1 wrong give 0.75, shown as
    	// "75.00%".
    	String rightPercentage = format1.format(rightRecordNum * 1.0f / (rightRecordNum + wrongRecordNum));
    	
    	String tmpRecord = "";
		String qqname = "未指定QQName";
    	// The name in the headline is read from the exam progress file. Without a record the
    	// default text stays, and the sentinel NONE is also replaced by the default.
    	try{
    		tmpRecord = StaticValues.getJinDuAll(StaticValues.kaoshiFileName, this);
    	}catch(Exception e){
    		e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "获取JinDu异常", e.getMessage() + "\n" + e.toString(), "确定");
    	}
        if(tmpRecord.length() > 0){
        	
        	qqname = "";
        	try{
        		qqname = StaticValues.getJinDuZhi(tmpRecord, "QQName", this);
        	}catch(Exception e){
        		e.printStackTrace();
        		AlertDialogWin.showAlertDialog(this, "取考试具体信息异常", e.getMessage() + "\n" + e.toString(), "确定");
        	}

        	if(qqname.equals("NONE"))
        		qqname = "未指定QQName";
        	
        } 
       
        int LXGDSelectBegin1 = StaticValues.LXGDSelectBegin;
        int LXGDSelectEnd1 = StaticValues.LXGDSelectEnd;
        
		// The displayed range is shifted up by one for kinds above 3, which show 1-based
		// positions: 0..9 is shown as 1——10.
		if(StaticValues.LXGDSelectPeiDui1 > 3){
			LXGDSelectBegin1 ++;
			LXGDSelectEnd1 ++;
		}
		
        resultString3 = "恭喜[" + qqname + "]路线宫殿训练完成";
        
        // Registered users get their level value in front of the name.
        if(StaticValues.getParameterValue(this, "isRegistered").equals("true")){
            resultString3 = "恭喜[" + StaticValues.getParameterValue(this, "levelRegistered") + qqname + "]路线宫殿训练完成";
        }
        
        //JinDuSelectMappingKind
		String str1 = "（", str2 = "", str3 = "";
		// Each of the four group kinds becomes a label, joined as （a—b—c—d）. Kinds 1, 4, 8 and 10
		// all read 序号, and a kind outside 1..11 leaves an empty label.
		switch(StaticValues.LXGDSelectPeiDui1){
			case 1: str3 = "序号"; break;
			case 2: str3 = "图像"; break;
			case 3: str3 = "名称"; break;
			case 4: str3 = "序号"; break;
			case 5: str3 = "全称"; break;
			case 6: str3 = "省会"; break;
			case 7: str3 = "简称"; break;
			case 8: str3 = "序号"; break;
			case 9: str3 = "计名"; break;
			case 10: str3 = "序号"; break;
			case 11: str3 = "正文"; break;
		}
		str1 = str1 + str3;
		
		switch(StaticValues.LXGDSelectPeiDui2){
			case 1: str2 = "序号"; break;
			case 2: str2 = "图像"; break;
			case 3: str2 = "名称"; break;
			case 4: str2 = "序号"; break;
			case 5: str2 = "全称"; break;
			case 6: str2 = "省会"; break;
			case 7: str2 = "简称"; break;
			case 8: str2 = "序号"; break;
			case 9: str2 = "计名"; break;
			case 10: str2 = "序号"; break;
			case 11: str2 = "正文"; break;
		}
		str1 = str1 + "—" + str2;
		
		str3 = "";
		switch(StaticValues.LXGDSelectPeiDui3){
			case 1: str3 = "序号"; break;
			case 2: str3 = "图像"; break;
			case 3: str3 = "名称"; break;
			case 4: str3 = "序号"; break;
			case 5: str3 = "全称"; break;
			case 6: str3 = "省会"; break;
			case 7: str3 = "简称"; break;
			case 8: str3 = "序号"; break;
			case 9: str3 = "计名"; break;
			case 10: str3 = "序号"; break;
			case 11: str3 = "正文"; break;
		}
		str1 = str1 + "—" + str3;
		
		str2 = "";
		switch(StaticValues.LXGDSelectPeiDui4){
			case 1: str2 = "序号"; break;
			case 2: str2 = "图像"; break;
			case 3: str2 = "名称"; break;
			case 4: str2 = "序号"; break;
			case 5: str2 = "全称"; break;
			case 6: str2 = "省会"; break;
			case 7: str2 = "简称"; break;
			case 8: str2 = "序号"; break;
			case 9: str2 = "计名"; break;
			case 10: str2 = "序号"; break;
			case 11: str2 = "正文"; break;
		}
		str1 = str1 + "—" + str2 + "）";
		
		resultString  = "训练项：[" + testItem + str1 + "]，训练区间：[" + LXGDSelectBegin1 + "——" + LXGDSelectEnd1 + "]";
		resultString2 = "本次成绩：" + usedTime + "秒（错误尝试：" + wrongClickNum + "，正确率：" + rightPercentage + ")";
		String resultString4 = "训练完成时间：" + KaoshiFinishTime;
		// Reports where the screenshot was saved, or asks the user to capture the screen by hand
		// when StaticValues.withSDCard is false.
		String resultString5 = "V3.5已经将成绩截图保存在：手机存储卡/memo-app.example/" + StaticValues.getTestScreenFileName(thisTestName);
		if(!StaticValues.withSDCard) resultString5 = "未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		
		StaticValues.paint16.setTextAlign(Align.CENTER);  
		StaticValues.paint16.setAntiAlias(true);  
		StaticValues.paint16.setColor(Color.GREEN);
		
		// The vertical layout uses fractions of the getWinWidth value: three text bands of
		// 0.13157895 each, with gaps of a fifth of that, the first starting 0.125 down. With 720
		// the bands are 94 px, and the offsets 108, 222 and 336 are added to the baseline found
		// inside one band.
		float spaceRate = 0.13157895f * 0.2f;
		int fontMaxWidth = (int)(StaticValues.getWinHeight(this) * 0.8f);
		int fontMaxHeight = (int)(StaticValues.getWinWidth(this) * 0.13157895f);
        // The headline and the score line share WH0, the size that fits the score line, so both
        // appear at the same size.
        int[] WH0 = StaticValues.getDrawTextSize(StaticValues.paint16, resultString2, fontMaxWidth, fontMaxHeight);
        int[] WH00 = StaticValues.getDrawTextSize(StaticValues.paint16, resultString, fontMaxWidth, fontMaxHeight);
        int baseLine0 = StaticValues.getTextBaselineHanZi(fontMaxHeight, StaticValues.paint16, WH0[2]);
        int baseLine1 = baseLine0 + (int)(StaticValues.getWinWidth(this) * (0.125f + spaceRate));
        int baseLine2 = baseLine0 + (int)(StaticValues.getWinWidth(this) * (2.0f * spaceRate + 0.13157895f + 0.125f));
        int baseLine3 = baseLine0 + (int)(StaticValues.getWinWidth(this) * (3.0f * spaceRate + 2.0f * 0.13157895f + 0.125f));
        StaticValues.paint16.setTextSize(WH0[0]);
        StaticValues.canvas16.drawText(resultString3, StaticValues.getWinHeight(this) / 2, baseLine1, StaticValues.paint16);
        StaticValues.paint16.setTextSize(WH00[0]);
        StaticValues.canvas16.drawText(resultString, StaticValues.getWinHeight(this) / 2, baseLine2, StaticValues.paint16);
        StaticValues.paint16.setTextSize(WH0[0]);
        StaticValues.canvas16.drawText(resultString2, StaticValues.getWinHeight(this) / 2, baseLine3, StaticValues.paint16);
        
        // The finish-time line and the file line each fit 80% of a 0.125 band and sit at 0.625 and
        // 0.75 of the height value.
        int tmpFontHeight = (int)(StaticValues.getWinWidth(this) * 0.125f);
        fontMaxWidth = (int)(StaticValues.getWinHeight(this) * 0.8f);
		fontMaxHeight = (int)(tmpFontHeight * 0.8f);
        int[] WH1 = StaticValues.getDrawTextSize(StaticValues.paint16, resultString4, fontMaxWidth, fontMaxHeight);
        int baseLine4 = StaticValues.getTextBaselineHanZi(tmpFontHeight, StaticValues.paint16, WH1[2]) + (int)(StaticValues.getWinWidth(this) * 0.625f);
        StaticValues.paint16.setTextSize(WH1[0]);
        StaticValues.canvas16.drawText(resultString4, StaticValues.getWinHeight(this) / 2, baseLine4, StaticValues.paint16);
        
        tmpFontHeight = (int)(StaticValues.getWinWidth(this) * 0.125f);
        fontMaxWidth = (int)(StaticValues.getWinHeight(this) * 0.8f);
		fontMaxHeight = (int)(tmpFontHeight * 0.8f);
        int[] WH2 = StaticValues.getDrawTextSize(StaticValues.paint16, resultString5, fontMaxWidth, fontMaxHeight);
        int baseLine5 = StaticValues.getTextBaselineHanZi(tmpFontHeight, StaticValues.paint16, WH2[2]) + (int)(StaticValues.getWinWidth(this) * 0.75f);
        StaticValues.paint16.setTextSize(WH2[0]);
        StaticValues.canvas16.drawText(resultString5, StaticValues.getWinHeight(this) / 2, baseLine5, StaticValues.paint16);
        
		// The image passes through StaticValues.addGG before being written as a PNG under
		// StaticValues.dirName. A failed createNewFile is only logged, and the write is still
		// tried.
		if(StaticValues.bitmap16 != null && StaticValues.withSDCard){
			//开始保存bitmap16
			StaticValues.bitmap16 = StaticValues.addGG(StaticValues.bitmap16);
			String fileFullName = StaticValues.dirName + "/" + StaticValues.getTestScreenFileName(thisTestName);
			File out = new File(fileFullName);
		       if(!out.exists()){
		                try {
		                    out.createNewFile();
		                } catch (IOException e) {
		                    e.printStackTrace();
		                }
		            }
		        FileOutputStream outStream = null;
				try {
					outStream = new FileOutputStream(fileFullName);
					StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				}catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(this, "保存文件出错：\n" + fileFullName + "\n", e.getMessage(), "确定");
				}finally {
					if(outStream != null){
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
		} else {
			AlertDialogWin.showAlertDialog(this, "截图出错：", "未截取到图片！", "确定");
		}
		//通关画面背景
		try{
			// imageButton16 shows the finished result image over the board.
			StaticValues.drawable16 = new BitmapDrawable(getResources(), StaticValues.bitmap16);    	
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "new BitmapDrawable异常"  + e.getMessage() + e.toString(), "确定");
		}
	   try{
			StaticValues.imageButton16.setImageDrawable(StaticValues.drawable16);
	   }catch(Exception e){
	       	e.printStackTrace();
	       	AlertDialogWin.showAlertDialog(this, "生成通关画面异常", "imageButton16.setImageDrawable异常"  + e.getMessage() + e.toString(), "确定");
	   }
		//正式记录成绩
		try{
			// The record is written last, after curClick has stamped KaoshiFinishTime, so the
			// stored finish time is the one just shown.
			putRecord();
	    }catch(Exception e){
	    	e.printStackTrace();
	    	AlertDialogWin.showAlertDialog(this, "保存进度异常", e.getMessage() + "\n" + e.toString(), "确定");
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lu_xian_gong_dian);
		// The views go into StaticValues fields because the other methods reach the tiles and
		// labels only through them. This must happen before initImagesHash and clearAllImageViews.
		StaticValues.imageButton1 = (ImageButton)this.findViewById(R.id.LXGDimageWin1);
		StaticValues.imageButton2 = (ImageButton)this.findViewById(R.id.LXGDimageWin2);
		StaticValues.imageButton3 = (ImageButton)this.findViewById(R.id.LXGDimageWin3);
		StaticValues.imageButton4 = (ImageButton)this.findViewById(R.id.LXGDimageWin4);
		StaticValues.imageButton5 = (ImageButton)this.findViewById(R.id.LXGDimageWin5);
		StaticValues.imageButton6 = (ImageButton)this.findViewById(R.id.LXGDimageWin6);
		StaticValues.imageButton7 = (ImageButton)this.findViewById(R.id.LXGDimageWin7);
		StaticValues.imageButton8 = (ImageButton)this.findViewById(R.id.LXGDimageWin8);
		StaticValues.imageButton9 = (ImageButton)this.findViewById(R.id.LXGDimageWin9);
		StaticValues.imageButton10 = (ImageButton)this.findViewById(R.id.LXGDimageWin10);
		StaticValues.imageButton11 = (ImageButton)this.findViewById(R.id.LXGDimageWin11);
		StaticValues.imageButton12 = (ImageButton)this.findViewById(R.id.LXGDimageWin12);	
		StaticValues.textView1 = (TextView)findViewById(R.id.LXGDUsedTime);
		StaticValues.textView2 = (TextView)findViewById(R.id.LXGDrightRecord);
		StaticValues.textView3 = (TextView)findViewById(R.id.LXGDWrongRecord);
		StaticValues.toggleButton1 = (ToggleButton)findViewById(R.id.LXGDKaiGuan);
		StaticValues.button1 = (Button)findViewById(R.id.LXGDEnd);
		StaticValues.imageButton14 = (ImageButton)this.findViewById(R.id.LXGDBackGround);
		StaticValues.imageButton16 = (ImageButton)this.findViewById(R.id.LXGDthisFinished);
		
		this.setTitle("路线宫殿");
		this.setTitleColor(Color.BLUE);
		restNums = StaticValues.LXGDSelectEnd - StaticValues.LXGDSelectBegin + 1;
		try{
			initStaticHash();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始静态Hash异常！", e.getMessage() + e.toString(), "确定");
		}
			
		// The board area is the window minus 200 along the getWinHeight dimension and minus 20
		// along the other. The 8 * 4 terms below leave room for spacing between tiles.
		showWidth = StaticValues.getWinHeight(this) - 200;	
		showHeight = StaticValues.getWinWidth(this) - 20;
		// The ratio is taken in floating point: below 0.75 three rows are fitted into the height;
		// otherwise four columns are fitted into the width. Example: 1080 and 700 give 668 / 1048
		// = 0.64, so tiles are 668 / 3 = 222.
		if((showHeight - 8 * 4) * 1.0f / (showWidth - 8 * 4) < 0.75f){
			//设备横屏			
			picWidth = (showHeight - 8 * 4) / 3;
			picHeight = picWidth;
		} else {
			picWidth = (showWidth - 8 * 4) / 4;
			picHeight = picWidth;
		}	

		// Tiles are square and every bitmap takes this size, so it must be final before
		// initImagesHash.
		bitmapWidth = picWidth;
		bitmapHeight = picHeight;
		try{
			initImagesHash();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始ImageHash异常！", e.getMessage() + e.toString(), "确定");
		}
		
		try{
			clearAllImageViews();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始ImageButton异常！", e.getMessage() + e.toString(), "确定");
		}
	
	    // The item set is chosen by the first group's kind, which sets the storage keys, display
	    // name and numbering range. maxNum and minNum must be set here before initAllZuHash uses
	    // them for wrapping; a kind outside 1..11 leaves the keys empty and maxNum at 374.
	    switch(StaticValues.LXGDSelectPeiDui1){
		case 1: case 2: case 3: //110
			
			XLCiShu = "lxgd1101"; // 110 次数
			XLShuLiang = "lxgd1102";
			XLShiJian = "lxgd1103";
			XLXiang = "lxgd1104";
			XLChengJi = "lxgd1105";
			XLCuoWuLiang = "lxgd1106";
			XLCuoWuInfo = "lxgd1107";
			testItem = "110数字桩";
			maxNum = 109;
			minNum = 0;
			break;
		case 4: case 5: case 6: case 7: //34
			
			XLCiShu = "lxgd341"; // 34 次数
			XLShuLiang = "lxgd342";
			XLShiJian = "lxgd343";
			XLXiang = "lxgd344";
			XLChengJi = "lxgd345";
			XLCuoWuLiang = "lxgd346";
			XLCuoWuInfo = "lxgd347";
			testItem = "34省";
			maxNum = 33;
			minNum = 0;
			break;
	    case 8: case 9: //36
			
			XLCiShu = "lxgd361"; // 36 次数
			XLShuLiang = "lxgd362";
			XLShiJian = "lxgd363";
			XLXiang = "lxgd364";
			XLChengJi = "lxgd365";
			XLCuoWuLiang = "lxgd366";
			XLCuoWuInfo = "lxgd367";
			testItem = "36计";
			maxNum = 35;
			minNum = 0;
			break;
	    case 10: case 11: //三字经
			
			XLCiShu = "lxgd3741"; // 三字经 次数
			XLShuLiang = "lxgd3742";
			XLShiJian = "lxgd3743";
			XLXiang = "lxgd3744";
			XLChengJi = "lxgd3745";
			XLCuoWuLiang = "lxgd3746";
			XLCuoWuInfo = "lxgd3747";
			testItem = "三字经";
			maxNum = 373;
			minNum = 0;
			break;
		}
		// All sets share one progress file, and the key prefixes keep their statistics apart.
		jinduFileName = StaticValues.llkfeituFileName;
		
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView3.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView3.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView1.setText("训练时间\n" + 0);
		StaticValues.textView2.setText("正确连接\n" + 0);
		StaticValues.textView3.setText("错误连接\n" + 0);
        
        // The queue is built once per activity, and later rounds only draw from it.
        initAllZuHash();
        //---------- 开关button1的监听------------------------------------
        StaticValues.toggleButton1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Turning the toggle on deals the first round, enables the tiles and starts the
				// timer. Turning it off leaves the run without saving and opens the settings
				// screen.
				if(StaticValues.toggleButton1.isChecked()){
					try{ newImagesSetting(); }
					catch(Exception e){ e.printStackTrace(); AlertDialogWin.showAlertDialog(LuXianGongDianActivity.this, "发牌异常", e.getMessage() + e.toString(), "确定");}
					restoreAllImageButtonClick();
					restTime.start();
				} else{
					restTime.cancel();
					Intent intent = new Intent(LuXianGongDianActivity.this, LXGDSettingActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
        //---------- 结束button1的监听------------------------------------
        StaticValues.button1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Ends the run at any point, with a save.
				finishRun();
			}
		});		
        //---------- 12个按钮的监听------------------------------------
        StaticValues.imageButton1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each tile passes its fixed position, which is the key used in every hash table
				// and in curItems.
				curClick(1);
			}
        	
        });
        StaticValues.imageButton2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(2);
			}
        	
        });
        StaticValues.imageButton3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(3);
			}
        	
        });
        StaticValues.imageButton4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(4);
			}
        	
        });
        StaticValues.imageButton5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(5);
			}
        	
        });
        StaticValues.imageButton6.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(6);
			}
        	
        });
        StaticValues.imageButton7.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(7);
			}
        	
        });
        StaticValues.imageButton8.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(8);
			}
        	
        });
        StaticValues.imageButton9.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(9);
			}
        	
        });
        StaticValues.imageButton10.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(10);

			}
        	
        });
        StaticValues.imageButton11.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(11);
			}
        	
        });
        StaticValues.imageButton12.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				curClick(12);
			}
        	
        });
        try{
			// Tiles stay disabled until the toggle deals a round.
			refuseAllImageButtonClick();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "禁止ImageButtonClick异常！", e.getMessage() + e.toString(), "确定");
		}
        //-----------------读取已训练次数----------------------------------------
		String tmpRecord = "";
        
    	try{
    		// The stored run count is read under the set's key, and NONE marks a missing value
    		// that leaves curXLCiShu at 0. Any other value must be an integer string, since
    		// parseInt here is outside a try.
    		tmpRecord = StaticValues.getJinDuAll(jinduFileName, this);
    	}catch(Exception e){
    		e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "获取JinDu异常", e.getMessage() + "\n" + e.toString(), "确定");
    	}
    	
        if(tmpRecord.length() > 0){
        	//首先获取该文件中的次数结构
        	String tmpString4 = "";
        	try{
        		tmpString4 = StaticValues.getJinDuZhi(tmpRecord, XLCiShu, this);
        	}catch(Exception e){
        		e.printStackTrace();
        		AlertDialogWin.showAlertDialog(this, "取正确次数异常", e.getMessage() + "\n" + e.toString(), "确定");
        	}
        	
        	if(!tmpString4.equals("NONE")){
        		curXLCiShu = Integer.parseInt(tmpString4);
        	}

        }
        // 提醒未注册用户功能限制
        if(!StaticValues.getParameterValue(this, "isRegistered").equals("true")){
        	// Unregistered users only get a notice here. The one-round limit itself is applied in
        	// curClick.
        	AlertDialogWin.showAlertDialog(this, "功能限制提示！！","此功能只对注册版用户开放，您目前的版本没有注册。体验模式，在第一轮连接完成后将自动结束返回。\n注册版请联系：\nQQ: 10001000（客服）\nQQ：10002000（王老师）\n" ,"确定");
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lu_xian_gong_dian, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		restTime.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){     
	   	   // Back saves and leaves through finishRun, and the call still continues to
	   	   // super.onKeyDown afterwards.
	   	   if(keyCode==KeyEvent.KEYCODE_BACK){
	   		 finishRun();
	   	   }
	   	   return super.onKeyDown(keyCode, event);    
	   }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    	// The screenshot item delegates to StaticValues.getCurScreen. The settings item opens
	    	// SysSettingActivity without ending the run.
	    	case R.id.jieTuBaoChun:
	    		StaticValues.getCurScreen(this);
	    		break;
	    	case R.id.allSetting:
	    		Intent intent5 = new Intent(this, SysSettingActivity.class);// 创建Intent对象
	    		this.startActivity(intent5);
	    		break;
		}
		return true;
	}	
	
	/**
	 * Drives the elapsed-time display and the periodic repaint. Its remaining time is the only
	 * source of usedTime.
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
        public void onTick(long millisUntilFinished){
        	// Every 100 ms tick asks handlerLXGD to repaint the window.
        	Message msg=handlerLXGD.obtainMessage();
			//发送消息   
			tickCount ++;
			msg.arg1 = tickCount;
			handlerLXGD.sendMessage(msg);

        	// Every tenth tick, about once a second, whole elapsed seconds come from the remaining
        	// time: 99994990 ms left gives 99994 s and usedTime 5. cancel and start don't reset
        	// tickCount, but usedTime restarts, since it depends only on the remaining time.
        	if(tickCount % 10 == 0){
                int leftTime = (int)(millisUntilFinished / 1000);
                usedTime = 99999 - leftTime;

                StaticValues.textView1.setText("训练时间\n" + String.valueOf(usedTime));
                
        	}
         } 
     }
}
