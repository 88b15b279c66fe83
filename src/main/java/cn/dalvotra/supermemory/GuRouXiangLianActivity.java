/*
 * Runs a memory drill on the grid cells 1..N, where N is StaticValues.GRXLSelectShuLiang. A set of
 * random pictures, numbers or item names is drawn into the cells, the user memorises them, and
 * then the same tiles are shuffled and must be tapped back in their original cell order. Control
 * moves through three phases held in connectJieDuan: the toggle draws a set (Ready), the main
 * button shuffles and starts tapping (Running) and then undoes taps, and the Nth tap scores the
 * round and draws the next set. Tile bitmaps, canvases, paints and buttons live in StaticValues
 * and are reached through hashtables keyed 1..12 for tiles and 13..24 for their marked copies.
 * Right and wrong totals are saved per N and reloaded at start.
 */
package cn.dalvotra.supermemory;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Hashtable;

public class GuRouXiangLianActivity extends Activity {
	boolean isLive = true;
	
	/**
	 * Both are replaced in onCreate by values derived from the window size, so these defaults
	 * only hold before that.
	 */
	int showWidth = 200; //显示区域宽度;
	int showHeight = 200; //显示区域高度;
	/**
	 * onCreate sets width and height to the same value, so every tile is square.
	 */
	int picWidth = 0; //图片宽度
	int picHeight = 0; //图片高度;
	/**
	 * Size of every tile and overlay bitmap, copied from picWidth/picHeight in onCreate; that must
	 * happen before initImagesHash creates the bitmaps.
	 */
	int bitmapWidth = 0;
	int bitmapHeight = 0;

	/**
	 * Position -> display type chosen for that tile (1 picture, 2 number, 4 name), refilled by
	 * newImagesSetting each round.
	 */
	Hashtable<Integer, Integer> imageType = null; //象限类型
	/**
	 * Position -> item number drawn at that position for memorising.
	 */
	Hashtable<Integer, Integer> imageNum = null; //象限图片编号
	/**
	 * After connectStart: position -> index of the original cell whose tile now sits there; it is
	 * the inverse of whereImage.
	 */
	Hashtable<Integer, Integer> imageNum1 = null; //固定象限图片编号
	/**
	 * After connectStart: original cell index -> position now showing that tile. The k-th tap is
	 * right when it lands on whereImage.get(k).
	 */
	Hashtable<Integer, Integer> whereImage = null; //固定图片所在的象限
	/**
	 * Item numbers already placed in the current round, so a mid-round pool refill can skip them.
	 */
	Hashtable<Integer, Boolean> curImageNumUsed = null; //已经出现过的图片数字
	Hashtable<Integer, ImageButton> imagebuttonHash = null; //象限组件名称
	/**
	 * Keys 1..12 hold the tiles drawn for memorising; keys 13..24 hold marked copies, so the copy
	 * for position p is stored under p + 12. The drawable, paint and canvas tables below use the
	 * same keys.
	 */
	Hashtable<Integer, Bitmap> bitmapHash = null; //象限背景名称
	/**
	 * The drawable under key k wraps the bitmap under key k, so connectStart and connectBack show
	 * a tile's current drawing through it.
	 */
	Hashtable<Integer, Drawable> drawableHash = null;//象限背景名称
	Hashtable<Integer, Paint> paintHash = null; //象限画笔名称
	Hashtable<Integer, Canvas> canvasHash = null;  //象限画布名称
	

	/**
	 * Prefixes of the saved-score keys. putRecord and onCreate append ':' and N, so totals are
	 * kept separately for each connection count, e.g. gurouxl1:6.
	 */
	String GRXLRight = "gurouxl1";
	String GRXLWrong = "gurouxl2";
	String GRXLFileName = StaticValues.gurouFileName;
	/**
	 * Running totals shown in textView1 and textView2; they are loaded from the saved record in
	 * onCreate and written back after each round.
	 */
	int curGRXLRight = 0;
	int curGRXLWrong = 0;
	
	/**
	 * Position -> whether it has been tapped in the current Running round. initSelectStatus resets
	 * all twelve entries to false.
	 */
	Hashtable<Integer, Boolean> selectItems = null; //象限图片是否已经选中
	/**
	 * Number of taps so far in this round; it is also the sequence number given to the latest tap.
	 */
	int connectNum = 0;  //连接个数
	/**
	 * Only the main button's listener reads it; curClick and the toggle move it back to Ready.
	 */
	String connectJieDuan="Return"; //连接阶段：Return第一次，或新选练习；Ready连接前准备；Running精神连接；
	/**
	 * Position -> position tapped before it (0 for the first tap). This forms a backward chain
	 * from curConnect that connectBack and dealResults walk.
	 */
	Hashtable<Integer, Integer> connectLink = null; //记录连接先后关系
	/**
	 * Position of the latest tap, 0 when there is none; it is the head of the connectLink chain.
	 */
	int curConnect = 0;	//当前连接位置
	
	/**
	 * Shows placeholder tiles before any round. It hides all twelve buttons, shows cells 1..N with
	 * two placeholder images split at random, and paints the scaled background into imageButton14.
	 * Each background step has its own try block, so a failure in one still lets the later ones
	 * run and reports it in a dialog.
	 */
	private void clearAllImageViews() {
		//所有ImageButton都不可见
		setAllImageButtonINVISIBLE();
		
		// With N = 7, halfLength = 3: the first loop shows 4 random cells with the first
		// placeholder, and the second loop shows the other 3 with the second.
		int halfLength = StaticValues.GRXLSelectShuLiang / 2;
		
		//imagebutton1
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Paint.Align.CENTER); // 居中
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		// Text size is fitted to 90% of the tile. Element 0 is used as the text size and element 2
		// is passed to the baseline helper.
		int[] cmWinWH = StaticValues.getDrawTextSize(StaticValues.paint0,"app.example",(int)(bitmapWidth*0.9), (int)(bitmapHeight*0.9));
		int cmtextSize = cmWinWH[0];
		StaticValues.paint0.setTextSize(cmtextSize);
		StaticValues.canvas0.drawText("app.example", (bitmapWidth / 2),
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, cmWinWH[2]), StaticValues.paint0);
		StaticValues.drawable0 = new BitmapDrawable(getResources(),StaticValues.bitmap0);
		// Buttons 1 to 4 get this placeholder even while hidden; the loops below decide what the
		// visible cells show.
		imagebuttonHash.get(1).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(2).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(3).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(4).setImageDrawable(StaticValues.drawable0);
		
		// whichNull13 is refilled with positions 1..N. Each getRandomRest call must take its
		// returned key out of the table, or these while loops would never end.
		StaticValues.initHashtable(1, StaticValues.GRXLSelectShuLiang, StaticValues.whichNull13);
		while(StaticValues.whichNull13.size()>halfLength){
			int curImage = StaticValues.getRandomRest(StaticValues.whichNull13);
			imagebuttonHash.get(curImage).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curImage).setImageDrawable(StaticValues.drawable0);
		}
		
		//imagebutton2
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Paint.Align.CENTER); // 居中
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);
		cmWinWH = StaticValues.getDrawTextSize(StaticValues.paint13,"记忆吧",(int)(bitmapWidth*0.8), (int)(bitmapHeight*0.8));
		cmtextSize = cmWinWH[0];
		StaticValues.paint13.setTextSize(cmtextSize);
		StaticValues.canvas13.drawText("记忆吧", (bitmapWidth / 2),
				StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13, cmWinWH[2]), StaticValues.paint13);
		StaticValues.drawable13 = new BitmapDrawable(getResources(),StaticValues.bitmap13);
		// Every position left in whichNull13 after the first loop gets the second placeholder,
		// which empties the pool.
		while(StaticValues.whichNull13.size()>0){
			int curImage = StaticValues.getRandomRest(StaticValues.whichNull13);
			imagebuttonHash.get(curImage).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curImage).setImageDrawable(StaticValues.drawable13);
		}
		
		//BackGround14
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(this), StaticValues.getWinWidth(this), Bitmap.Config.ARGB_8888);
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		//背景图片
		StaticValues.bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.background43);
		// These locals shadow the tile-size fields for the rest of the method. They hold the
		// resource's own size and only feed the scale.
		int bitmapWidth = StaticValues.bitmap15 .getWidth();
		int bitmapHeight = StaticValues.bitmap15 .getHeight();
		Matrix matrix = new Matrix();
		// For a resource 540 pixels wide and a window height of 1080, the x scale is 1080 / 540 =
		// 2.0.
		matrix.postScale(StaticValues.getWinHeight(this) * 1.0f / (bitmapWidth * 1.0f),StaticValues.getWinWidth(this) * 1.0f / (bitmapHeight * 1.0f));
		try{
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix, StaticValues.paint14);
		}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "生成背景异常", "canvas14.drawBitmap异常"+e.getMessage()+e.toString(), "确定");
		}
		try{
			StaticValues.drawable14 = new BitmapDrawable(getResources(),StaticValues.bitmap14);
		}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "生成背景异常", "new BitmapDrawable异常"+e.getMessage()+e.toString(), "确定");
		}
		try{
			StaticValues.imageButton14.setImageDrawable(StaticValues.drawable14);
		}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "生成背景异常", "imageButton14.setImageDrawable异常"+e.getMessage()+e.toString(), "确定");
		}
	}

	/**
	 * Undoes the latest tap during Running. It makes the cell tappable again, shows its unmarked
	 * tile (the original bitmap that imageNum1 points to), clears its selected flag and steps
	 * curConnect back along connectLink. With no taps, curConnect is 0 and nothing happens. The
	 * old connectLink entry is overwritten the next time that cell is tapped.
	 */
	private void connectBack(){
		if(curConnect!=0){
			imagebuttonHash.get(curConnect).setClickable(true);
			imagebuttonHash.get(curConnect).setImageDrawable(drawableHash.get(imageNum1.get(curConnect)));
			selectItems.put(curConnect, false);
			// connectNum must drop with each undo so the next tap reuses the same sequence number
			// and is judged against the same whereImage entry.
			connectNum--;
			curConnect=connectLink.get(curConnect);
		}
	}
	
	/**
	 * Shuffles the memorised tiles into new positions and enables tapping. Tile i (drawn at
	 * position i) goes to a random free position p, and both directions are recorded: imageNum1[p]
	 * = i and whereImage[i] = p. With N = 3, if tiles 1, 2, 3 land on 2, 3, 1, then whereImage =
	 * {1:2, 2:3, 3:1} and the right tap order is 2, 3, 1.
	 */
	private void connectStart(){
		restoreImageButtonClick();
		
		StaticValues.initHashtable(1, StaticValues.GRXLSelectShuLiang, StaticValues.whichNull11);
		
		imageNum1.clear();
		whereImage.clear();
		// Resets the head of the tap chain; selectItems and connectNum were already reset by
		// newImagesSetting when the set was drawn.
		curConnect=0;
		for(int i=1;i<=StaticValues.GRXLSelectShuLiang;i++){
			int curImage = StaticValues.getRandomRest(StaticValues.whichNull11);
			imagebuttonHash.get(curImage).setImageDrawable(drawableHash.get(i));
			imageNum1.put(curImage, i);
			whereImage.put(i, curImage);
		}
	}
	
	/**
	 * Handles a tap on position cur while Running. A new tap is numbered, linked to the previous
	 * one, locked, and marked green if it is where the tile with that number now sits, red
	 * otherwise. Once N taps are in, the whole chain is scored, the counter and a toast are
	 * updated, the next set is drawn, clicks are locked and the totals are saved.
	 */
	private void curClick(final int cur) {
		//尚未选中的位置
		if(!selectItems.get(cur)){
			selectItems.put(cur, true);
			connectNum++;
			
			connectLink.put(cur, curConnect);
			curConnect = cur;
				
			//画线和判断结果
	        boolean isRight = false;
	        // With whereImage = {1:2, 2:3, 3:1}, a first tap on position 2 gives connectNum 1 and
	        // whereImage.get(1) = 2, so the tap is right.
	        if(whereImage.get(connectNum)==cur) isRight=true;
	        	
	        imagebuttonHash.get(cur).setClickable(false);
	        // The mark goes on the overlay bitmap, which leaves the original tile bitmap intact
	        // for connectBack.
	        drawImages(connectNum,cur,isRight);
		}
		
        // This check runs after every call, including calls that did not add a tap.
        if(connectNum>=StaticValues.GRXLSelectShuLiang){
        	// Unregistered users get finishRun here, which starts the settings screen and finishes
        	// this activity; the rest of this block still runs in the same call.
        	String appState = StaticValues.getParameterValue(GuRouXiangLianActivity.this, "isRegistered");
    		if(!appState.equals("true")){
    			finishRun();
    		}
    		Toast toast = new Toast(GuRouXiangLianActivity.this);
    		ImageView showpic = new ImageView(GuRouXiangLianActivity.this);
    		
    		// Scores the whole chain, so the round counts as right only if every tap was in order;
    		// the per-tap colours do not feed into it.
    		boolean isRightGo = dealResults();
    		if(isRightGo){
    			curGRXLRight++;
    			StaticValues.textView1.setText("正确连接\n"+ String.valueOf(curGRXLRight));
    			showpic.setImageResource(R.drawable.rightshow);
    			toast.setView(showpic);
    			// The toast is anchored at the end side and shifted up by half the window height,
    			// then down by half the counter height plus 8, so it sits beside the right-count
    			// view. For example, window height 1080 and counter height 100 give -540 + 50 + 8
    			// = -482.
    			toast.setGravity(Gravity.END, 0, -StaticValues.getWinHeight(GuRouXiangLianActivity.this)/2+StaticValues.textView1.getHeight()/2+8);
    		}else{
    			curGRXLWrong++;
    			StaticValues.textView2.setText("错误连接\n"+ String.valueOf(curGRXLWrong));
    			showpic.setImageResource(R.drawable.wrongshow);
    			toast.setView(showpic);
    			// This offset adds the whole first counter's height and 8 more, so the toast sits
    			// beside the wrong-count view below it.
    			toast.setGravity(Gravity.END, 0, -StaticValues.getWinHeight(GuRouXiangLianActivity.this)/2+StaticValues.textView1.getHeight()+StaticValues.textView2.getHeight()/2+16);
    		}
    		toast.show();
    		
    		StaticValues.button1.setText("搞定");
    		// Back to Ready: the new set drawn below is shown for memorising, with all clicks
    		// locked until the main button is pressed again.
    		connectJieDuan="Ready";
    		newImagesSetting();
    		refuseAllImageButtonClick();  
    		//存档
    		putRecord();
        }
	}
	
	/**
	 * Walks the tap chain backwards from the last tap and checks that tap number i was on
	 * whereImage.get(i), for i from N down to 1. It stops at the first mismatch. When all N taps
	 * are in place, the walk reaches 0 after the last check.
	 */
	private boolean dealResults() {
		boolean rightGo = true;
		
		int curCheck = curConnect;
		for(int i=StaticValues.GRXLSelectShuLiang;i>0;i--){
			if(whereImage.get(i)!=curCheck){
				rightGo=false;
				break;
			}
			// connectLink gives the position tapped before curCheck; for the first tap this is 0,
			// which is reached only after i = 1 has been checked.
			curCheck=connectLink.get(curCheck);
		}
		
		return rightGo;
		
	}

	/**
	 * Draws the marked copy of a tapped tile. The tile now at position cur is faded onto the
	 * overlay under key cur + 12, and lineNum is written over it in green when right or red when
	 * wrong. The original under key cur is not changed, so connectBack can restore it.
	 */
	private void drawImages(int lineNum, int cur, boolean isRight){
		Canvas canvas = canvasHash.get(cur + 12);
		Paint paint = paintHash.get(cur + 12);
		ImageButton imagebutton = imagebuttonHash.get(cur);
		Bitmap bitmap = bitmapHash.get(cur + 12);
		Drawable drawable = drawableHash.get(cur + 12);
		
    	// Clears the overlay to transparent first, so marks from an earlier round or an undone tap
    	// do not show through.
    	canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);	   
        paint.setTextAlign(Paint.Align.CENTER); // 居中
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        
        // Alpha 80 of 255 fades the tile so the number stands out. Alpha goes back to 255 before
        // the text because the same paint is reused.
        int alpha = 80;
        paint.setAlpha(alpha);
        // bitmapHash.get(imageNum1.get(cur)) is the original tile that now sits at cur, not the
        // one first drawn at cur.
        canvas.drawBitmap(bitmapHash.get(imageNum1.get(cur)), 0, 0,paint);
        
        alpha = 255;
        paint.setAlpha(alpha);
				
		// Size is fitted to two digits in half the tile, so tap numbers up to 12 all get the same
		// size.
		int[] cmWinWH = StaticValues.getDrawTextSize(paint,"00",(int)(bitmapWidth*0.5f), (int)(bitmapHeight*0.5f));
		int cmtextSize = cmWinWH[0];
        
        paint.setTextSize(cmtextSize);
        if(isRight){
        	paint.setColor(Color.GREEN);
        }else{
        	paint.setColor(Color.RED);
        }
        String content = String.valueOf(lineNum);
        canvas.drawText(content,(bitmapWidth / 2),
        		StaticValues.getTextBaselineShuZi(bitmapHeight, paint, cmWinWH[2]), paint);
        
        drawable = new BitmapDrawable(getResources(), bitmap);
		imagebutton.setImageDrawable(drawable);
		
	}	

	/**
	 * Draws one memorising tile for item number zz in the type given by from0110: 1 is a scaled
	 * picture, 2 is a number and 4 is an item name. Any other value leaves only the background
	 * colour. The result is set on imagebutton through a new BitmapDrawable over bitmap.
	 */
	private void drawImages(Canvas canvas, Paint paint, ImageButton imagebutton, Bitmap bitmap, Bitmap bitmap0, Drawable drawable, int zz, int from0110) {
		canvas.drawColor(Color.rgb(220, 234, 192));
        paint.setTextAlign(Paint.Align.CENTER); // 居中
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        
        if (from0110 == 1) {
        	Bitmap bitmapItem = null;
        	// The picture comes from the built-in array when isDefault110Res is set, and otherwise
        	// from StaticValues.getBitmapFromResItemNo.
        	if(StaticValues.isDefault110Res){
        		bitmapItem = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[zz]);
        	}else{
        		bitmapItem = StaticValues.getBitmapFromResItemNo(zz,1);
        	}
            
			// The picture's size is also stored in StaticValues.runningImageWidth/Height, then
			// used to stretch it to the tile on both axes.
			StaticValues.runningImageWidth = bitmapItem.getWidth();
			StaticValues.runningImageHeight = bitmapItem.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(bitmapWidth * 1.0f / (StaticValues.runningImageWidth * 1.0f), bitmapHeight * 1.0f
					/ (StaticValues.runningImageHeight * 1.0f));
			canvas.drawBitmap(bitmapItem, matrix, paint);
        } else if (from0110 == 2) {
        	String content = String.valueOf(zz);
			// Numbers of 100 and above are shown with a leading zero: zz = 105 shows 05 and zz =
			// 100 shows 00. Values below 100 are shown as they are.
			if (zz >= 100) {
				content = "0" + String.valueOf(zz - 100);
			}
			// Size is fitted to the sample 00 rather than to content, so every number in a round
			// gets the same size.
			int[] cmWinWH = StaticValues.getDrawTextSize(paint, "00", (int) (bitmapWidth * 0.7f),
					(int) (bitmapHeight * 0.7f));
			int cmtextSize = cmWinWH[0];

			paint.setTextSize(cmtextSize);
			canvas.drawText(content, (bitmapWidth / 2),
					StaticValues.getTextBaselineShuZi(bitmapHeight, paint, cmWinWH[2]), paint);
        } else if (from0110 == 4) {
			String content = StaticValues.getRes110ItemName(zz);
			int[] cmWinWH = StaticValues.getDrawTextSize(paint, content, (int) (bitmapWidth * 0.7f),
					(int) (bitmapHeight * 0.7f));
			// Names under three characters are sized like a two-character sample, so a
			// one-character name is not enlarged to fill the tile.
			if (content.length() < 3) {
				cmWinWH = StaticValues.getDrawTextSize(paint, "俩字", (int) (bitmapWidth * 0.7f),
						(int) (bitmapHeight * 0.7f));
			}
			int cmtextSize = cmWinWH[0];

			paint.setTextSize(cmtextSize);
			canvas.drawText(content, bitmapWidth / 2,
					StaticValues.getTextBaselineHanZi(bitmapHeight, paint, cmWinWH[2]), paint);
        }
		drawable = new BitmapDrawable(getResources(), bitmap);
		imagebutton.setImageDrawable(drawable);
	}
	
	/**
	 * Leaves the drill for GRXLSettingActivity. It drops the static references to the tile bitmaps
	 * and finishes this activity. It is called from the toggle, the main button in the Return
	 * phase, the back key and the end of an unregistered round.
	 */
	private void finishRun(){
		isLive  = false;
		StaticValues.bitmap0=null;
		StaticValues.bitmap16=null;
		
		StaticValues.bitmap1=null;
		StaticValues.bitmap2=null;
		StaticValues.bitmap3=null;
		StaticValues.bitmap4=null;
		StaticValues.bitmap5=null;
		StaticValues.bitmap6=null;
		StaticValues.bitmap7=null;
		StaticValues.bitmap8=null;
		StaticValues.bitmap9=null;
		StaticValues.bitmap10=null;
		StaticValues.bitmap11=null;
		StaticValues.bitmap12=null;
		StaticValues.bitmapa1=null;
		StaticValues.bitmapa2=null;
		StaticValues.bitmapa3=null;
		StaticValues.bitmapa4=null;
		StaticValues.bitmapa5=null;
		StaticValues.bitmapa6=null;
		StaticValues.bitmapa7=null;
		StaticValues.bitmapa8=null;
		StaticValues.bitmapa9=null;
		StaticValues.bitmapa10=null;
		StaticValues.bitmapa11=null;
		StaticValues.bitmapa12=null;
		
    	Intent intentLevel = new Intent(this, GRXLSettingActivity.class);
    	startActivity(intentLevel);
    	
		this.finish();
	}
	
	/**
	 * Creates all hashtables, then twelve tile bitmaps and twelve overlay bitmaps of bitmapWidth
	 * by bitmapHeight, with their drawables, paints and canvases in StaticValues, and registers
	 * them under keys 1..12 and 13..24. It needs bitmapWidth/Height and the
	 * StaticValues.imageButton fields set first, as onCreate does. Each stage is wrapped
	 * separately and shows its own dialog title on failure.
	 */
	private void initImagesHash() {
		try{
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
	    	
	    	selectItems = new Hashtable<Integer, Boolean>();
		}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "Hash定义异常", e.getMessage()+e.toString(), "确定");
		}
    	
    	try{
    		//临时存放原图片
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
    	}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "Hash new异常1", e.getMessage()+e.toString(), "确定");
		}
    	
    	try{
    		//原画布
        	StaticValues.paint1 = new Paint();
        	// Each canvas draws straight into its own bitmap and has a paint of its own.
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
    		AlertDialogWin.showAlertDialog(this, "Hash new异常2", e.getMessage()+e.toString(), "确定");
		}
    	
    	try{
    		//临时存放连接线后图片
        	StaticValues.bitmapa1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea1 = new BitmapDrawable(getResources(), StaticValues.bitmapa1);
        	StaticValues.bitmapa2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea2 = new BitmapDrawable(getResources(), StaticValues.bitmapa2);
        	StaticValues.bitmapa3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea3 = new BitmapDrawable(getResources(), StaticValues.bitmapa3);
        	StaticValues.bitmapa4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea4 = new BitmapDrawable(getResources(), StaticValues.bitmapa4);
        	StaticValues.bitmapa5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea5 = new BitmapDrawable(getResources(), StaticValues.bitmapa5);
        	StaticValues.bitmapa6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea6 = new BitmapDrawable(getResources(), StaticValues.bitmapa6);
        	StaticValues.bitmapa7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea7 = new BitmapDrawable(getResources(), StaticValues.bitmapa7);
        	StaticValues.bitmapa8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea8 = new BitmapDrawable(getResources(), StaticValues.bitmapa8);
        	StaticValues.bitmapa9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea9 = new BitmapDrawable(getResources(), StaticValues.bitmapa9);
        	StaticValues.bitmapa10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea10 = new BitmapDrawable(getResources(), StaticValues.bitmapa10);
        	StaticValues.bitmapa11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea11 = new BitmapDrawable(getResources(), StaticValues.bitmapa11);
        	StaticValues.bitmapa12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        	StaticValues.drawablea12 = new BitmapDrawable(getResources(), StaticValues.bitmapa12);
        	
        	//连接线后画布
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
    		AlertDialogWin.showAlertDialog(this, "Hash new异常3", e.getMessage()+e.toString(), "确定");
		}
    	
    	try{
    		//原图片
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
        	//连接线后图片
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

    		//原图片资源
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
        	//连接线后图片资源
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
        	
        	//原画笔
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
        	//连接线后画笔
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
        	
        	//原画布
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
        	//连接线后画布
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
        	
        	//图片元件名称变成ImageButton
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
    		AlertDialogWin.showAlertDialog(this, "Hash赋值异常", e.getMessage()+e.toString(), "确定");
		}
    
	}
	
	/**
	 * Marks all twelve positions unselected, not only 1..N, so selectItems.get in curClick never
	 * returns null for any button.
	 */
	private void initSelectStatus() {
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
	
	/**
	 * Refills whichNull12 with every item number from GRXLSelectBegin to GRXLSelectEnd. The pool
	 * is static, so drawn numbers stay used across rounds until it runs out.
	 */
	private void initStaticHash(){
		//根据开始结束位置，还原初始数字池，
		StaticValues.initHashtable(StaticValues.GRXLSelectBegin, StaticValues.GRXLSelectEnd, StaticValues.whichNull12);
	}
	
	/**
	 * Draws a new set for memorising. For each of the N positions, in random order, it picks a
	 * display type from GRXLSelectType and an item number from the whichNull12 pool, draws the
	 * tile, and records the type and number for that position. Tap state is reset here, so this
	 * must run before each Running phase.
	 */
	private void newImagesSetting() {
    	
		initSelectStatus();
		connectNum = 0;
    	
    	//根据连接个数，产生n个不重复的位置点
		StaticValues.initHashtable(1, StaticValues.GRXLSelectShuLiang, StaticValues.whichNull11);
		
		//清除上次存储信息
		imageType.clear();
		imageNum.clear(); 
		
		connectLink.clear();
		
		try{
			curImageNumUsed.clear();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "清理curImageNumUsed异常", "curImageNumUsed："+e.getMessage()+e.toString(), "确定");
		}
		
    	//根据连接个数，随机产生图片类型和素材编号
    	while(StaticValues.whichNull11.size()>0){
    		//选择类型
    		int imgType = 0;	
    		int varGRXLSelectType = StaticValues.GRXLSelectType;
    		// Settings 3, 5, 6 and 7 pick at random for each tile among the types that sum to the
    		// setting (3 = 1+2, 5 = 1+4, 6 = 2+4, 7 = 1+2+4). Any other value leaves imgType at 0,
    		// which drawImages draws as a blank tile.
    		switch(varGRXLSelectType){
    			case 1:  imgType = 1; break;
    			case 2:  imgType = 2; break;
    			case 3:  imgType = StaticValues.getRandomAny(1,2); break;
    			case 4:  imgType = 4; break;
    			case 5:  imgType = StaticValues.getRandomAny(new int[] {1,4});  break;
    			case 6:  imgType = StaticValues.getRandomAny(new int[] {2,4});  break;
    			case 7:  imgType = StaticValues.getRandomAny(new int[] {1,2,4});  break;
    		}

    		// The pool is refilled only when the static pool is empty, which can happen partway
    		// through a round.
    		if(StaticValues.whichNull12.isEmpty()){
	    		//根据开始结束位置，还原初始数字池
    			try{
    				initStaticHash();
    			}catch(Exception e){
    				e.printStackTrace();
    				AlertDialogWin.showAlertDialog(this, "重新初始Hash异常", "whichNull12："+e.getMessage()+e.toString(), "确定");
    			}
    			
    			//根据同屏重复设置，去掉num中多余数字
    			if(!curImageNumUsed.isEmpty()){
    				// When the range is larger than N, numbers already on this screen are removed
    				// after the refill, so no number repeats within a round. Example: range 1..10,
    				// N = 6, and 4 numbers are left when round two starts. Those 4 are drawn, the
    				// pool refills to 10, the 4 are removed, and 2 more come from the remaining 6.
    				// Otherwise the refilled pool stays whole, so a number can repeat on one
    				// screen.
    				if(StaticValues.GRXLSelectEnd-StaticValues.GRXLSelectBegin+1>StaticValues.GRXLSelectShuLiang){
	    				int count = 0;
	    				Integer[] key = null;
    					try{
    						count = curImageNumUsed.keySet().size();
        					key = curImageNumUsed.keySet().toArray(new Integer[count]);
    					}catch(Exception e){
    						e.printStackTrace();
    						AlertDialogWin.showAlertDialog(this, "同屏去重异常1", "curNumUsed："+e.getMessage()+e.toString(), "确定");
    					}

    					for(int j=0;j<count;j++){
    						try{
    							StaticValues.whichNull12.remove(Integer.valueOf(key[j]));
    						}catch(Exception e){
    							e.printStackTrace();
        						AlertDialogWin.showAlertDialog(this, "同屏去重异常2", "curNumUsed："+e.getMessage()+e.toString(), "确定");
    						}
    					}
    				}
        		}
    		}
    		// getRandomRest must remove the drawn number so that later passes get different ones.
    		int curZhuangNum = StaticValues.getRandomRest(StaticValues.whichNull12);
			try{
				curImageNumUsed.put(curZhuangNum, true);
			}catch(Exception e){
				e.printStackTrace();
        		AlertDialogWin.showAlertDialog(this, "同屏去重记录异常", "curZhuangNum："+curZhuangNum+"\n"+e.getMessage()+e.toString(), "确定");
			}
			
    		//选择位置
    		int curWhere = StaticValues.getRandomRest(StaticValues.whichNull11);
    		// The tile is drawn into the bitmap under key curWhere, so tile i is the one shown at
    		// position i; connectStart later moves it by that index.
    		drawImages(canvasHash.get(curWhere), paintHash.get(curWhere), imagebuttonHash.get(curWhere), bitmapHash.get(curWhere), 
    				StaticValues.bitmap13, drawableHash.get(curWhere), curZhuangNum, imgType);
    		imageType.put(curWhere, imgType);
    		imageNum.put(curWhere, curZhuangNum);
    	}
    	
    	//所有ImageButton都可见
    	restoreImageButtonClick();
	}
	
	/**
	 * Saves both totals under keys that include N, e.g. gurouxl1:6 and gurouxl2:6, in the file
	 * named by StaticValues.gurouFileName; onCreate reads the same keys back.
	 */
	private void putRecord() {
		String tmpRight = GRXLRight+":"+StaticValues.GRXLSelectShuLiang;
		StaticValues.putJinDuZhi(GRXLFileName,String.valueOf(tmpRight),String.valueOf(curGRXLRight),this);
		String tmpWrong = GRXLWrong+":"+StaticValues.GRXLSelectShuLiang;
		StaticValues.putJinDuZhi(GRXLFileName,String.valueOf(tmpWrong),String.valueOf(curGRXLWrong),this);
	}
		
	/**
	 * Locks all twelve buttons regardless of N.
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
	 * Only positions 1..N are shown and enabled; higher positions keep whatever state they already
	 * had.
	 */
	private void restoreImageButtonClick(){
		for(int i=1;i<=StaticValues.GRXLSelectShuLiang;i++){
			imagebuttonHash.get(i).setVisibility(View.VISIBLE);
			imagebuttonHash.get(i).setClickable(true);
		}
	}
	
	private void setAllImageButtonINVISIBLE(){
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
	
	
	///////////////////////////////////////////////////
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gu_rou_xiang_lian);
		
		// The views are kept in StaticValues fields, and the rest of this class reaches them
		// there. They must be set before initImagesHash copies them into imagebuttonHash.
		StaticValues.imageButton1 = ((ImageButton) findViewById(R.id.gurouxlWin1));
		StaticValues.imageButton2 = ((ImageButton) findViewById(R.id.gurouxlWin2));
		StaticValues.imageButton3 = ((ImageButton) findViewById(R.id.gurouxlWin3));
		StaticValues.imageButton4 = ((ImageButton) findViewById(R.id.gurouxlWin4));
		StaticValues.imageButton5 = ((ImageButton) findViewById(R.id.gurouxlWin5));
		StaticValues.imageButton6 = ((ImageButton) findViewById(R.id.gurouxlWin6));
		StaticValues.imageButton7 = ((ImageButton) findViewById(R.id.gurouxlWin7));
		StaticValues.imageButton8 = ((ImageButton) findViewById(R.id.gurouxlWin8));
		StaticValues.imageButton9 = ((ImageButton) findViewById(R.id.gurouxlWin9));
		StaticValues.imageButton10 = ((ImageButton) findViewById(R.id.gurouxlWin10));
		StaticValues.imageButton11 = ((ImageButton) findViewById(R.id.gurouxlWin11));
		StaticValues.imageButton12 = ((ImageButton) findViewById(R.id.gurouxlWin12));
		
		StaticValues.textView1 = ((TextView) findViewById(R.id.gurouxlRight));
		StaticValues.textView2 = ((TextView) findViewById(R.id.gurouxlWrong));
		StaticValues.toggleButton1 = ((ToggleButton) findViewById(R.id.gurouxlKaiGuan));
		StaticValues.imageButton14 = ((ImageButton) findViewById(R.id.gurouxlBackGround));
		StaticValues.button1 = ((Button) findViewById(R.id.gurouxlStart));
	
		//初始化数字池
		try{
			initStaticHash();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始静态Hash异常！", e.getMessage()+e.toString(), "确定");
		}
		
		// The board is the long side minus 200 by the short side minus 20. For 1280 x 720:
		// showWidth is 1080 and showHeight is 700, and (700-32)/(1080-32) is about 0.64, below 0.75,
		// so three rows are fitted into the height: picHeight = 668/3 = 222. Otherwise four columns
		// are fitted into the width.
		showWidth = StaticValues.getWinHeight(this) - 200;
		showHeight = StaticValues.getWinWidth(this) - 20;
		
		if((showHeight-32)/(float)(showWidth-32)<0.75f){
			picHeight = (showHeight-32)/3;
			picWidth = picHeight;
		}else{
			picWidth = (showWidth-32)/4;
			picHeight = picWidth;
		}
        
        bitmapWidth = picWidth;
        bitmapHeight = picHeight;
        
		// Order matters here: bitmap sizes must be set before initImagesHash, and the hashtables
		// it fills must exist before clearAllImageViews.
		try{
			initImagesHash();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始ImageHash异常！", e.getMessage()+e.toString(), "确定");
		}
		try{
			clearAllImageViews();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "初始clearAllImageViews异常！", e.getMessage()+e.toString(), "确定");
		}
		
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		String tmp1 = "正确连接";
		String tmp2 = "错误连接";
		StaticValues.textView1.setText(String.valueOf(tmp1+"\n"+"0"));
		StaticValues.textView2.setText(String.valueOf(tmp2+"\n"+"0"));
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		
		StaticValues.button1.setText("返回");
		
		// Turning the toggle on draws a fresh set and enters Ready with clicks locked; turning it
		// off leaves the drill.
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(StaticValues.toggleButton1.isChecked()){
    	        		StaticValues.button1.setText("搞定");
    	        		connectJieDuan="Ready";
    	        		newImagesSetting();
    	        		refuseAllImageButtonClick();
        		}else{
        				refuseAllImageButtonClick();  		
        				finishRun();
        		}
        		
        	}
        });
		
		// Depending on connectJieDuan, the main button leaves the drill (Return), shuffles and
		// starts tapping while relabelling itself for undo (Ready), or undoes the last tap
		// (Running).
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(connectJieDuan.equals("Return")){
        			refuseAllImageButtonClick();  			
        			finishRun();
        		}else if(connectJieDuan.equals("Ready")){
        			StaticValues.button1.setText("回撤");
        			connectJieDuan="Running";
        			connectStart();
        		}else if(connectJieDuan.equals("Running")){
        			connectBack();
        		}
        		
        	}
        });
		
		// Each cell button passes its fixed position to curClick.
		StaticValues.imageButton1.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(1);
        	}
        });
		
		StaticValues.imageButton2.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(2);
        	}
        });
		
		StaticValues.imageButton3.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(3);
        	}
        });
		
		StaticValues.imageButton4.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(4);
        	}
        });
        
		StaticValues.imageButton5.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(5);
        	}
        });
		
		StaticValues.imageButton6.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(6);
        	}
        });
		
		StaticValues.imageButton7.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(7);
        	}
        });
		
		StaticValues.imageButton8.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(8);
        	}
        });
        
		StaticValues.imageButton9.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(9);
        	}
        });
		
		StaticValues.imageButton10.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(10);
        	}
        });
		
		StaticValues.imageButton11.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(11);
        	}
        });
		
		StaticValues.imageButton12.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		curClick(12);
        	}
        });
		
		try{
			// Buttons start locked, so nothing can be tapped until a set is drawn and the main
			// button moves the drill to Running.
			refuseAllImageButtonClick();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "禁止ImageButtonClick异常！", e.getMessage()+e.toString(), "确定");
		}
		
		// An empty result from getJinDuAll skips loading. A key with no saved value comes back as
		// NONE and leaves that total at 0.
		String strJinDu = "";
		try{
			strJinDu = StaticValues.getJinDuAll(GRXLFileName,this);
		}catch(Exception e){
			e.printStackTrace();
    		AlertDialogWin.showAlertDialog(this, "获取JinDu异常", e.getMessage()+"\n"+e.toString(), "确定");
		}
		if(strJinDu.length()>0){
			//练习之前先取存档
			String curTrainRight = "";
			String curTrainWrong = "";
			try{
				// These keys match putRecord's, so only the totals for the current N are loaded.
				String keyRight = GRXLRight+":"+StaticValues.GRXLSelectShuLiang;
				curTrainRight = StaticValues.getJinDuZhi(strJinDu,keyRight,this);
				String keyWrong = GRXLWrong+":"+StaticValues.GRXLSelectShuLiang;
				curTrainWrong = StaticValues.getJinDuZhi(strJinDu,keyWrong,this);
			}catch(Exception e){
				e.printStackTrace();
	    		AlertDialogWin.showAlertDialog(this, "取训练具体信息异常", e.getMessage()+"\n"+e.toString(), "确定");
			}

			String tempStr="";
			if(!curTrainRight.equals("NONE")){
	        	tempStr="正确连接"+"\n"+curTrainRight;
	    		StaticValues.textView1.setText(tempStr);
	    		// parseInt expects the stored value to be a whole number, which is how putRecord
	    		// writes it.
	    		curGRXLRight = Integer.parseInt(curTrainRight);
			}
			
			if(!curTrainWrong.equals("NONE")){
	        	tempStr="错误连接"+"\n"+curTrainWrong;
	    		StaticValues.textView2.setText(tempStr);
	    		curGRXLWrong = Integer.parseInt(curTrainWrong);
			}
		}
		
		//取注册信息
		String appState = StaticValues.getParameterValue(this, "isRegistered");
		if(!appState.equals("true")){
			String strTip1 = "此功能只对注册版用户开放，您目前的版本没有注册。体验模式，" +
					"在第一轮连接完成后将自动结束并返回。\n" +
					"注册版请联系：\n"+"QQ: 10000001（示例客服）\n"+
					"QQ：10000002（示例联系人）\n";
			AlertDialogWin.showAlertDialog(this, "功能限制提示！！", strTip1, "确定");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gu_rou_xiang_lian, menu);
		return true;
	}
	
	/**
	 * The back key leaves through finishRun, which opens the settings screen; the event is still
	 * passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finishRun();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * The menu either takes a screenshot through StaticValues.getCurScreen or opens
     * SysSettingActivity, and every item is reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.jieTuBaoChun:
                //取截屏的BitMap 
            	StaticValues.getCurScreen(this);
                break;
            case R.id.allSetting:
            	//启动系统设置画面
            	Intent intent = new Intent(this, SysSettingActivity.class);
            	startActivity(intent);
                break;
        }
        return true;
    }

}
