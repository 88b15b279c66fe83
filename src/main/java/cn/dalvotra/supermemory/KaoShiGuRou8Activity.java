/*
 * Runs a timed memory exam in which eight items are drawn on random buttons, then shown again in a
 * new arrangement, and the player must tap them in the order of their first positions, for nine
 * groups in a row. onCreate binds the twelve layout buttons into StaticValues. A polling timer
 * then waits until layout gives button 1 a size; after that, initImagesHash allocates button-sized
 * bitmaps and clearAllImageViews paints placeholders. The toggle starts a group through
 * newImagesSetting and the MyCount clock, and button1 steps through the Return, Ready and Running
 * phases held in connectJieDuan. Each tap goes through curClick, and after eight taps dealResults
 * checks the chain stored in connectLink. A wrong chain or a timeout opens failedTiShi, while
 * clearing the last group records the score and builds a result image; most drawing state lives in
 * StaticValues statics, so finishRun drops those bitmap references before leaving.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The suppression covers the anonymous Handler subclasses below, which are inner classes and so
 * keep a reference to this activity while messages are queued.
 */
@SuppressLint("HandlerLeak")
public class KaoShiGuRou8Activity extends Activity {

	/**
	 * Gates the redraws in handlerKaoShiGurou; cleared when the last group is cleared or finishRun
	 * leaves, and set again by continueAfterFailed.
	 */
	boolean isLive=true;
	
	// 基准参数
	int showWidth=200;
	int showHeight=200;
	int picWidth=0;
	int picHeight=0;
	int bitmapWidth=0;
	int bitmapHeight=0;
	
	/**
	 * imageType and imageNum are keyed by button position 1..8 and refilled by newImagesSetting
	 * for each group.
	 */
	Hashtable<Integer,Integer> imageType=null;  //当前屏显图片类型:1代表图，2代表数字，4代表汉字
	Hashtable<Integer,Integer> imageNum=null;  //当前屏显图片的序号或者序号
	/**
	 * imageNum1 and whereImage are inverse maps rebuilt by connectStart: if the item first drawn
	 * at position 3 is moved to button 6, imageNum1 holds 6→3 and whereImage holds 3→6.
	 */
	Hashtable<Integer,Integer> imageNum1=null;  //当前值在那个按钮上，按钮号是key
	Hashtable<Integer,Integer> whereImage=null;  //当前值在那个按钮上，值是key，那个按钮是val
	Hashtable<Integer,Boolean> curImageNumUsed=null; //当前考试中随机使用值的顺序编号是key，值true-已用，false-未用，初始都为未用
	/**
	 * The graphics tables use keys 1..12 for the item bitmaps, one per original position, and keys
	 * 13..24 for the overlay bitmaps shown after a tap (overlay key = button + 12);
	 * imagebuttonHash maps 1..12 to the layout buttons.
	 */
	Hashtable<Integer,ImageButton> imagebuttonHash=null;
	Hashtable<Integer,Bitmap> bitmapHash=null;
	Hashtable<Integer,Drawable> drawableHash=null;
	Hashtable<Integer,Paint> paintHash=null;
	Hashtable<Integer,Canvas> canvasHash=null;
	
	
	
	String GRXLKaoshiCiShu="kaoshigurou81";  //考试次数
	String GRXLKaoshiChenJi="kaoshigurou82";  //考试成绩
	String GRXLKaoshiZuiHaoChenJi="kaoshigurou83";  //考试最好成绩
	String kaoshiDatetime="kaoshigurou84";
	String KaoshiGRXLFilename=StaticValues.kaoshiFileName;
	
	/**
	 * Starts at 999 so that a first finish below it replaces it in putRecord; onCreate overwrites
	 * it with the stored best when one exists.
	 */
	int curKaoshiZuihaoChenji=999;  //最好成绩
	int curKaoshiCishu=0; //已考试次数
	/**
	 * Elapsed seconds, recomputed about once a second by MyCount.onTick and read when the last
	 * group is cleared.
	 */
	int curTestTime=999;  // 本次考试使用时间，以秒计
	
	String QQName="小明";  //当前保存的QQ名
	
	
	/**
	 * Filled with positions 1..12 set to false by initSelectStatus; curClick checks it so a second
	 * tap on the same button adds nothing to the chain.
	 */
	Hashtable<Integer,Boolean> selectItems=null; //记录点选状态是否已经被点选过
	
	/**
	 * Counts taps in the current chain, from 0 to showShuLiang; reaching showShuLiang triggers
	 * dealResults.
	 */
	int connectNum=0;  ////当前连接数量
	/**
	 * button1's listener compares this string exactly, so only the values "Return", "Ready" and
	 * "Running" take any effect.
	 */
	String connectJieDuan="Return"; // Return(ready(Running)),每一关的状态，首次打开是Return，按键放开是Ready或Return，连接中是Running
	/**
	 * connectBack walks these links backwards to undo taps one at a time.
	 */
	Hashtable<Integer,Integer> connectLink=null; ////记录连接顺序，当前值是key, 链接方向的上一值是val
	/**
	 * Tail of the tap chain, the button tapped most recently; 0 means no tap yet in a fresh run.
	 */
	int curConnect=0; //当前连接的值
	/**
	 * Decremented only after a correct chain; newImagesSetting also reads it to pick whether
	 * pictures, names or numbers are drawn.
	 */
	int restNums=9;  // 还剩几关（组）
	/**
	 * Declared before restTime so that restTime's initializer sees 99999 and counts down
	 * 99,999,000 ms in 100 ms ticks; the int product stays under Integer.MAX_VALUE, as does
	 * 999,999,000 for the no-limit case in onCreate.
	 */
	int thisKaoshiTime=99999;  //这次考试可用时间
	MyCount restTime=new MyCount(thisKaoshiTime*1000,100);
	
	/**
	 * Passed to StaticValues.getTestScreenFileName to name the saved result image.
	 */
	String thisTestName="TestGurou8";  
	
	/**
	 * Number of buttons in play (positions 1..8 of the twelve) and the chain length a group needs.
	 */
	int showShuLiang=8;
	
	 
	/**
	 * Used once, to stamp KaoshiFinishTime when the last group is cleared; that text appears in
	 * the score record and on the result image.
	 */
	SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss",Locale.CHINESE);
	String KaoshiFinishTime="";
	
	/**
	 * Makes the one-time setup below run once, even if a message queued before the timer was
	 * cancelled is still delivered.
	 */
	public boolean needGetWidth=true;
	/**
	 * Receives a message every 500 ms from restTimeUpdateText and does nothing until the layout
	 * pass has given button 1 a non-zero width, because bitmaps sized from a zero width cannot be
	 * created.
	 */
	public Handler handlerSSUpdateText=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(StaticValues.imageButton1.getWidth()>0&&needGetWidth ){		
				needGetWidth=false;
				// Stops further polling messages once the size is known.
				restTimeUpdateText.cancel();
				
				//需要初始一些全局数据才能运行后面的方法
				
				showWidth=StaticValues.imageButton1.getWidth();
				showHeight=StaticValues.imageButton1.getHeight();
						
				// Item bitmaps match the button size exactly, so the scaling and centred text in
				// drawImages fill the button.
				bitmapWidth=showWidth;
				bitmapHeight=showHeight;
				
				//初始相关Hash等等
				try {
					// initImagesHash must come first because clearAllImageViews reads
					// imagebuttonHash; failures are shown in a dialog rather than rethrown, so the
					// next step is still tried.
					initImagesHash();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "初始ImageHash异常！", e.getMessage()+e.toString(), "确定");
				}
				

				try {
					clearAllImageViews();	
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "初始clearAllImageViews异常！", e.getMessage()+e.toString(), "确定");
				}
					
			}	
			
		}
	};
	/**
	 * Polling source for handlerSSUpdateText: 500 ms ticks over 9999 s, in practice running until
	 * that handler cancels it.
	 */
	MyCountUpdateText restTimeUpdateText=new MyCountUpdateText(9999*1000,500);
	
	
	
	/**
	 * Posted to by every MyCount tick (every 100 ms) and invalidates the whole window while isLive
	 * is true.
	 */
	Handler handlerKaoShiGurou=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(isLive){
				getWindow().getDecorView().getRootView().invalidate(); //刷新根View
			}			
		}
	};
	
	private void clearAllImageViews(){
		setAllImageButtonINVISIBLE();
		// With eight positions this is 4, so four random positions get the first placeholder and
		// the other four the second.
		int halfShuLiang=showShuLiang/2;
		
		//建所有按钮为原始背景的一般
		StaticValues.bitmap0=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
		StaticValues.paint0=new Paint();
		StaticValues.canvas0=new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint0.setTextAlign(Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);
		// Index 0 of the result becomes the text size and index 2 is handed to the baseline
		// helper, so the text is centred both ways.
		int[] drawSize0=StaticValues.getDrawTextSize(StaticValues.paint0,"memoapp.example", (int)(bitmapWidth*0.9),(int)(bitmapHeight*0.9) );
		StaticValues.paint0.setTextSize(drawSize0[0]);
		StaticValues.canvas0.drawText("memoapp.example", bitmapWidth/2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint0, drawSize0[2]), StaticValues.paint0);
		StaticValues.drawable0=new BitmapDrawable(getResources(),StaticValues.bitmap0);
		
		// Buttons 1–4 get the first placeholder up front; the random loops below may replace any
		// of them.
		imagebuttonHash.get(1).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(2).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(3).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(4).setImageDrawable(StaticValues.drawable0);
		
		//修改一半按钮的图片
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull13);
		while(StaticValues.whichNull13.size()>halfShuLiang){
			int curWhere = StaticValues.getRandomRest(StaticValues.whichNull13);	
			imagebuttonHash.get(curWhere).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curWhere).setImageDrawable(StaticValues.drawable0);
		}
		
		//建其它按钮为不可点状态的背景
		StaticValues.bitmap13=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
		StaticValues.paint13=new Paint();
		StaticValues.canvas13=new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);
		int[] drawSize13=StaticValues.getDrawTextSize(StaticValues.paint13,"记忆吧",(int)(bitmapWidth*0.8),(int)(bitmapHeight*0.8) );
		StaticValues.paint13.setTextSize(drawSize13[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth/2, StaticValues.getTextBaselineZiMu(bitmapHeight, StaticValues.paint13, drawSize13[2]), StaticValues.paint13);
		StaticValues.drawable13=new BitmapDrawable(getResources(),StaticValues.bitmap13);
		
		
		//修改其它另外一半按钮的图片
		while(StaticValues.whichNull13.size()>0){
			int curWhere = StaticValues.getRandomRest(StaticValues.whichNull13);
			imagebuttonHash.get(curWhere).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curWhere).setImageDrawable(StaticValues.drawable13);
		}
	
		//再次建一个非全局化的背景以供游戏过程中存储非按钮图片使用，上面也是一个背景
		StaticValues.bitmap14=Bitmap.createBitmap(StaticValues.getWinHeight(KaoShiGuRou8Activity.this),StaticValues.getWinWidth(KaoShiGuRou8Activity.this),Config.ARGB_8888);
		StaticValues.paint14=new Paint();
		StaticValues.canvas14=new Canvas(StaticValues.bitmap14);
		StaticValues.bitmap15=BitmapFactory.decodeResource(getResources(), R.drawable.background43);
		
		int bgWidth=StaticValues.bitmap15.getWidth();
		int bgHeight=StaticValues.bitmap15.getHeight();
		Matrix matrix=new Matrix();
		//下面的要转换成float型，否则计算结果是0
		matrix.postScale((StaticValues.getWinHeight(KaoShiGuRou8Activity.this)*1.0f/(bgWidth*1.0f)), (StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*1.0f/(bgHeight*1.0f))); //很神奇，要颠倒着使用才行
		// A failed draw is reported but does not stop the drawable from being created below.
		try {
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15,matrix,StaticValues.paint14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成背景异常", "canvas14.drawBitmap异常"+e.getMessage()+e.toString(), "确定");
		}
		try {
			StaticValues.drawable14=new BitmapDrawable(getResources(),StaticValues.bitmap14);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成背景异常", "new BitmapDrawable异常"+e.getMessage()+e.toString(), "确定");
		}	
	}
	
	/**
	 * Undoes the last tap: re-enables the button, puts back the item image it showed after
	 * connectStart (via imageNum1), clears its selection and moves curConnect back along
	 * connectLink. With curConnect at 0 nothing happens. In a fresh run, taps on 5 then 3 leave
	 * links 3→5 and 5→0, so one undo returns to 5 and a second returns to 0.
	 */
	private void connectBack(){
		if(curConnect!=0){
			imagebuttonHash.get(curConnect).setClickable(true);;
			imagebuttonHash.get(curConnect).setImageDrawable(drawableHash.get(imageNum1.get(curConnect)));
			selectItems.put(curConnect,false);
			connectNum--;
			curConnect=connectLink.get(curConnect);
		}
	}

	/**
	 * Shows the memorised items again in a new random arrangement. For i = 1..8,
	 * drawableHash.get(i) wraps bitmap i, which newImagesSetting drew for original position i, so
	 * the same items appear on different buttons. Positions 1..8 are made visible and clickable
	 * first.
	 */
	private void connectStart(){		
		restoreImageButtonClick();
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		imageNum1.clear();
		whereImage.clear();
		for(int i=1;i<=showShuLiang;i++){
			int curWhere=StaticValues.getRandomRest(StaticValues.whichNull11);
			imagebuttonHash.get(curWhere).setImageDrawable(drawableHash.get(i));
			imageNum1.put(curWhere, i);
			whereImage.put(i,curWhere);
		}
	}
	
	/**
	 * Restarts a full nine-group run after the player chooses to continue: counters go back to
	 * their starting values, curConnect returns to 0 so the next first tap links to 0, and the
	 * item pool is refilled. The new group opens in the Ready phase with buttons disabled. The
	 * clock is cancelled and started again, so it runs its full length from zero.
	 */
	private void continueAfterFailed(){
		isLive=true;
		connectNum=0;
		connectJieDuan="Return";
		curConnect=0;
		restNums=9;
		initStaticHash();
		StaticValues.textView2.setText("使用时间\n"+0);
		StaticValues.textView3.setText(""+("待完成组\n"+restNums));	
		StaticValues.button1.setText("搞定");
		connectJieDuan="Ready";
		newImagesSetting();
		refuseAllImageButtonClick();
		restTime.cancel();
		restTime.start();
	}
	
	/**
	 * A tap on an unselected button marks it, links it to the previous tail, makes it the new
	 * tail, disables it and draws its tap number. A tap on a button already selected skips all
	 * that, but the count check below still runs. After eight taps the chain is judged: if
	 * correct, restNums drops and either the exam finishes or a new group begins; if wrong, the
	 * clock stops and the failure dialog opens.
	 */
	private void curClick(int curWhere){
		if(!selectItems.get(curWhere)){	
			selectItems.put(curWhere, true);
			connectNum++;
			connectLink.put(curWhere, curConnect);
			curConnect=curWhere;
			imagebuttonHash.get(curWhere).setClickable(false);;
			drawImages(connectNum,curWhere);		
		}
		if(connectNum>=showShuLiang){
			if(dealResults()){
				restNums--;
				// Keeps the shown count from going below 0.
				if(restNums<0) restNums=0;
				StaticValues.textView3.setText(""+("待完成组\n"+String.valueOf(restNums)));
				if(restNums==0){
					try {
						refuseAllImageButtonClick(); 
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "禁止ImageButtonClick异常！", e.getMessage()+e.toString(), "确定");
					}			
					// Stops the redraw handler and the clock before the time is stamped;
					// testGuoGuan then writes the record and builds the result image.
					isLive=false;
					restTime.cancel();
					KaoshiFinishTime=dateTimeFormat.format(new Date());
					testGuoGuan();
				}else {
					// The next group waits in the Ready phase with buttons disabled until button1
					// is pressed; the clock is not restarted, so curTestTime totals every group.
					StaticValues.button1.setText("搞定");
					connectJieDuan="Ready";
					newImagesSetting();
					refuseAllImageButtonClick();
				}
			}else{
				restTime.cancel();
				failedTiShi("连接顺序错误！");
			}
		}
	}
	
	/**
	 * Walks the chain backwards from the last tap, expecting the button now holding original item
	 * 8, then 7, down to 1. With whereImage 8→2 and 7→6, the last tap must be 2 and
	 * connectLink.get(2) must be 6, and so on. The first mismatch returns false, so the result is
	 * true only when the taps followed original positions 1 through 8.
	 */
	private boolean dealResults(){
		boolean isOK=true;
		int startBegin=curConnect;
		for(int i=showShuLiang;i>0;i--){
			if(whereImage.get(i)==startBegin){
				startBegin=connectLink.get(startBegin);
			}else{
				isOK=false;
				break;
			}
		}
		return isOK;
	}
	
	/**
	 * Marks a tapped button on its overlay bitmap (key button + 12): clears it to transparent so a
	 * number from an earlier chain cannot show, draws the item image for its original position,
	 * then the tap number in white, sized to fit "00" in half the bitmap. Item bitmaps 1..12 are
	 * left untouched, so connectBack can put the plain image back.
	 */
	private void drawImages(int curConnectNum,int curWhere){ 
		Canvas canvas=canvasHash.get(curWhere+12);
		Paint paint=paintHash.get(curWhere+12);
		ImageButton imagebutton=imagebuttonHash.get(curWhere);
		Bitmap bitmap=bitmapHash.get(curWhere+12);
		Drawable drawable=drawableHash.get(curWhere+12);
		
		canvas.drawColor(0,Mode.CLEAR);
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		// Alpha 80 of 255 leaves the image faint behind the number; it is reset to 255 before the
		// text because the same Paint is reused for this button on every tap.
		paint.setAlpha(80);
		canvas.drawBitmap(bitmapHash.get(imageNum1.get(curWhere)), 0, 0, paint);
		paint.setAlpha(255);
		int[] drawSize=StaticValues.getDrawTextSize(paint,"00",(int)(bitmapWidth*0.5f),(int)(bitmapHeight*0.5f) );
		paint.setTextSize(drawSize[0]);;
		paint.setColor(Color.WHITE);
		canvas.drawText(String.valueOf(curConnectNum), bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, drawSize[2]),paint);
		imagebutton.setImageDrawable(new BitmapDrawable(getResources(),bitmap));
	}
	
	/**
	 * Draws one item onto the bitmap for a position: board colour first, then a picture, a number
	 * or a name depending on type. Only types 1, 2 and 4 draw anything; any other value leaves a
	 * plain board-coloured tile.
	 */
	private void drawImages(Canvas canvas,Paint paint,ImageButton imageButton,Bitmap bitmap,Bitmap bitmapbe10,Drawable drawableBe10,int curZhuangNum,int type) { //type: 1图片提示，2数字提示，4汉字提示
		canvas.drawColor(Color.rgb(220, 234, 192));
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);;
		
		if(type==1){
			Bitmap curBitmap=null;
			// Pictures come either from the built-in resource array indexed by item number or from
			// getBitmapFromResItemNo. The matrix stretches each axis on its own, so a 300×240
			// picture on a 150×150 tile scales by 0.5 and 0.625.
			if(StaticValues.isDefault110Res){
				 curBitmap = BitmapFactory.decodeResource(getResources(), ImageResource.images110Arr[curZhuangNum]);
			}else{
				curBitmap=StaticValues.getBitmapFromResItemNo(curZhuangNum, 1);
			}
			StaticValues.runningImageWidth=curBitmap.getWidth();
			StaticValues.runningImageHeight=curBitmap.getHeight();
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale((bitmapWidth*1.0f/(StaticValues.runningImageWidth*1.0f)), (bitmapHeight*1.0f/(StaticValues.runningImageHeight*1.0f)));
			canvas.drawBitmap(curBitmap, matrix, paint);
		}else if(type==2){
			String text=String.valueOf(curZhuangNum);
			// Items of 100 or more show as "0" plus the remainder, so 105 becomes "05" and 100
			// becomes "00", while 42 stays "42"; the text size is fitted to "00" so every number
			// has the same size.
			if(curZhuangNum>=100)text="0"+String.valueOf(curZhuangNum-100);
			int[] drawSize=StaticValues.getDrawTextSize(paint,"00",(int)(bitmapWidth*0.7f),(int)(bitmapHeight*0.7f) );
			paint.setTextSize(drawSize[0]);
			canvas.drawText(text, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, paint, drawSize[2]), paint);		
		}else if(type==4){
			String itemText=StaticValues.getRes110ItemName(curZhuangNum);
			int[] drawSize=StaticValues.getDrawTextSize(paint,itemText,(int)(bitmapWidth*0.7f),(int)(bitmapHeight*0.7f) );
			// Names shorter than three characters are sized from a fixed two-character sample, so
			// a one-character name is drawn the same size as a two-character one rather than
			// enlarged.
			if(itemText.length()<3){
				drawSize=StaticValues.getDrawTextSize(paint,"俩字",(int)(bitmapWidth*0.7f),(int)(bitmapHeight*0.7f) );
			}
			paint.setTextSize(drawSize[0]);
			canvas.drawText(itemText, bitmapWidth/2, StaticValues.getTextBaselineHanZi(bitmapHeight, paint, drawSize[2]), paint);
		}
		// The bitmap is mutable and was drawn in place, so the drawable stored for it in
		// drawableHash shows the same picture; connectStart later relies on that.
		imageButton.setImageDrawable(new BitmapDrawable(getResources(),bitmap));
	}
	
	/**
	 * Modal failure dialog. "Return" finishes this screen and runs finishRun, which opens
	 * KaoShiActivity; "Continue" runs continueAfterFailed. Turning off cancelling means Back or a
	 * tap outside cannot dismiss it without a choice.
	 */
	private void failedTiShi(String msg){
		AlertDialog dlg=new AlertDialog.Builder(this).setTitle("通关考试挑战失败！")
				.setMessage(msg)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						KaoShiGuRou8Activity.this.finish();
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
		dlg.show();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
	}

	/**
	 * Stops the redraw handler and the clock, drops the StaticValues references to the per-button,
	 * overlay and result bitmaps, then opens KaoShiActivity and finishes. Reached from the Back
	 * key, the Return phase of button1, turning the toggle off, and the failure dialog.
	 */
	private void finishRun(){
		isLive=false;
		restTime.cancel();		
	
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
		
		startActivity(new Intent(KaoShiGuRou8Activity.this, KaoShiActivity.class));
		finish();
	}
	
	/**
	 * Allocates the drawing state once the button size is known: twenty-four ARGB_8888 bitmaps at
	 * button size, each with a drawable, paint and canvas, all registered in the tables. At 4
	 * bytes per pixel, a 200×200 button costs 160,000 bytes per bitmap, about 3.84 MB in all. Each
	 * block has its own try, so a failure in one block does not stop the blocks after it.
	 */
	private void initImagesHash(){
		try {
			imageType=new Hashtable<Integer, Integer>();
			imageNum=new Hashtable<Integer, Integer>();
			imageNum1=new Hashtable<Integer, Integer>();
			whereImage=new Hashtable<Integer, Integer>();
			curImageNumUsed=new Hashtable<Integer, Boolean>();
			connectLink=new Hashtable<Integer, Integer>();
			
			imagebuttonHash=new Hashtable<Integer, ImageButton>();
			bitmapHash=new Hashtable<Integer, Bitmap>();
			drawableHash=new Hashtable<Integer, Drawable>();
			paintHash=new Hashtable<Integer, Paint>();
			canvasHash=new Hashtable<Integer, Canvas>();
			
			selectItems=new Hashtable<Integer, Boolean>();
			
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "Hash定义异常", e.getMessage()+e.toString(), "确定");
		}
		
		try {
			StaticValues.bitmap1=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable1=new BitmapDrawable(getResources(),StaticValues.bitmap1);
			StaticValues.bitmap2=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable2=new BitmapDrawable(getResources(),StaticValues.bitmap2);
			StaticValues.bitmap3=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable3=new BitmapDrawable(getResources(),StaticValues.bitmap3);
			StaticValues.bitmap4=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable4=new BitmapDrawable(getResources(),StaticValues.bitmap4);
			StaticValues.bitmap5=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable5=new BitmapDrawable(getResources(),StaticValues.bitmap5);
			StaticValues.bitmap6=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable6=new BitmapDrawable(getResources(),StaticValues.bitmap6);
			StaticValues.bitmap7=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable7=new BitmapDrawable(getResources(),StaticValues.bitmap7);
			StaticValues.bitmap8=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable8=new BitmapDrawable(getResources(),StaticValues.bitmap8);
			StaticValues.bitmap9=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable9=new BitmapDrawable(getResources(),StaticValues.bitmap9);
			StaticValues.bitmap10=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable10=new BitmapDrawable(getResources(),StaticValues.bitmap10);
			StaticValues.bitmap11=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable11=new BitmapDrawable(getResources(),StaticValues.bitmap11);
			StaticValues.bitmap12=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawable12=new BitmapDrawable(getResources(),StaticValues.bitmap12);
			
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "Hash new异常1", e.getMessage()+e.toString(), "确定");
		}
		try {
			
			StaticValues.paint1=new Paint();
			StaticValues.canvas1=new Canvas(StaticValues.bitmap1);
			StaticValues.paint2=new Paint();
			StaticValues.canvas2=new Canvas(StaticValues.bitmap2);
			StaticValues.paint3=new Paint();
			StaticValues.canvas3=new Canvas(StaticValues.bitmap3);
			StaticValues.paint4=new Paint();
			StaticValues.canvas4=new Canvas(StaticValues.bitmap4);
			StaticValues.paint5=new Paint();
			StaticValues.canvas5=new Canvas(StaticValues.bitmap5);
			StaticValues.paint6=new Paint();
			StaticValues.canvas6=new Canvas(StaticValues.bitmap6);
			StaticValues.paint7=new Paint();
			StaticValues.canvas7=new Canvas(StaticValues.bitmap7);
			StaticValues.paint8=new Paint();
			StaticValues.canvas8=new Canvas(StaticValues.bitmap8);
			StaticValues.paint9=new Paint();
			StaticValues.canvas9=new Canvas(StaticValues.bitmap9);
			StaticValues.paint10=new Paint();
			StaticValues.canvas10=new Canvas(StaticValues.bitmap10);
			StaticValues.paint11=new Paint();
			StaticValues.canvas11=new Canvas(StaticValues.bitmap11);
			StaticValues.paint12=new Paint();
			StaticValues.canvas12=new Canvas(StaticValues.bitmap12);
			
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "Hash new异常2", e.getMessage()+e.toString(), "确定");
		}
		try {
			StaticValues.bitmapa1=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea1=new BitmapDrawable(getResources(),StaticValues.bitmapa1);
			StaticValues.bitmapa2=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea2=new BitmapDrawable(getResources(),StaticValues.bitmapa2);
			StaticValues.bitmapa3=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea3=new BitmapDrawable(getResources(),StaticValues.bitmapa3);
			StaticValues.bitmapa4=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea4=new BitmapDrawable(getResources(),StaticValues.bitmapa4);
			StaticValues.bitmapa5=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea5=new BitmapDrawable(getResources(),StaticValues.bitmapa5);
			StaticValues.bitmapa6=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea6=new BitmapDrawable(getResources(),StaticValues.bitmapa6);
			StaticValues.bitmapa7=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea7=new BitmapDrawable(getResources(),StaticValues.bitmapa7);
			StaticValues.bitmapa8=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea8=new BitmapDrawable(getResources(),StaticValues.bitmapa8);
			StaticValues.bitmapa9=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea9=new BitmapDrawable(getResources(),StaticValues.bitmapa9);
			StaticValues.bitmapa10=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea10=new BitmapDrawable(getResources(),StaticValues.bitmapa10);
			StaticValues.bitmapa11=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea11=new BitmapDrawable(getResources(),StaticValues.bitmapa11);
			StaticValues.bitmapa12=Bitmap.createBitmap(bitmapWidth,bitmapHeight,Config.ARGB_8888);
			StaticValues.drawablea12=new BitmapDrawable(getResources(),StaticValues.bitmapa12);
			
			StaticValues.painta1=new Paint();
			StaticValues.canvasa1=new Canvas(StaticValues.bitmapa1);
			StaticValues.painta2=new Paint();
			StaticValues.canvasa2=new Canvas(StaticValues.bitmapa2);
			StaticValues.painta3=new Paint();
			StaticValues.canvasa3=new Canvas(StaticValues.bitmapa3);
			StaticValues.painta4=new Paint();
			StaticValues.canvasa4=new Canvas(StaticValues.bitmapa4);
			StaticValues.painta5=new Paint();
			StaticValues.canvasa5=new Canvas(StaticValues.bitmapa5);
			StaticValues.painta6=new Paint();
			StaticValues.canvasa6=new Canvas(StaticValues.bitmapa6);
			StaticValues.painta7=new Paint();
			StaticValues.canvasa7=new Canvas(StaticValues.bitmapa7);
			StaticValues.painta8=new Paint();
			StaticValues.canvasa8=new Canvas(StaticValues.bitmapa8);
			StaticValues.painta9=new Paint();
			StaticValues.canvasa9=new Canvas(StaticValues.bitmapa9);
			StaticValues.painta10=new Paint();
			StaticValues.canvasa10=new Canvas(StaticValues.bitmapa10);
			StaticValues.painta11=new Paint();
			StaticValues.canvasa11=new Canvas(StaticValues.bitmapa11);
			StaticValues.painta12=new Paint();
			StaticValues.canvasa12=new Canvas(StaticValues.bitmapa12);	
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "Hash new异常3", e.getMessage()+e.toString(), "确定");
		}		
		// Keys 13..24 hold the overlay set a1..a12, so button n's overlay sits at n + 12, which is
		// what drawImages(int,int) looks up.
		try {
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
			
			// These buttons were bound in onCreate, so this method must run after it, which the
			// polling handler ensures.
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
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "Hash赋值异常", e.getMessage()+e.toString(), "确定");
		}
		
	}

	/**
	 * Makes all twelve positions tappable once more for the next group.
	 */
	private void initSelectStatus(){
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
	 * Refills the item pool with numbers 0 to 109. newImagesSetting draws from it without repeats
	 * and refills it when it runs out, so an item comes back only after the whole pool has been
	 * used.
	 */
	private void initStaticHash(){
		int maxzhuangNum=109; //可用图片资源的最大序号
		StaticValues.initHashtable(0, maxzhuangNum, StaticValues.whichNull12);
	}
	
	/**
	 * Sets up one group: clears selections, the tap count and the links, then for each of the
	 * eight positions picks a random unused item and a random free position, draws the item there
	 * and records its type and number. The type comes from restNums, which does not change during
	 * the loop, so one group uses a single kind. At the end positions 1..8 become visible and
	 * clickable, replacing the placeholders; callers disable them again straight away so taps wait
	 * for the Running phase.
	 */
	private void newImagesSetting(){
		initSelectStatus(); //初始点选状态
		connectNum=0;
		curConnect=0;
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		imageType.clear();
		imageNum.clear();
		connectLink.clear();
		try {
			curImageNumUsed.clear();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "清理curImageNumUsed异常", "curImageNumUsed："+e.getMessage()+e.toString(), "确定");
		}
		
		while(StaticValues.whichNull11.size()>0){
			int type;
			if(restNums<0) restNums=0; //这里不应该发生负数
			if(restNums>4){
				type=1;  //前5级全部使用图片记忆
			}else if(restNums>2){
				type=4; //中间4，3两级使用中文汉字记忆
			}else type=2; //后两级全部使用数字记忆
			
			// The pool can run out partway through a group; refilling here lets the loop keep
			// drawing.
			if(StaticValues.whichNull12.isEmpty()){
				try {
					initStaticHash();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "重新初始Hash异常", "whichNull12："+e.getMessage()+e.toString(), "确定");
				}
			}
			int curZhuangNum=StaticValues.getRandomRest(StaticValues.whichNull12);
			try {
				curImageNumUsed.put(curZhuangNum, true); //记录一下以去重
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "同屏去重记录异常", "curZhuangNum："+curZhuangNum+"\n"+e.getMessage()+e.toString(), "确定");
			}
			
			int curWhere=StaticValues.getRandomRest(StaticValues.whichNull11);
			drawImages(canvasHash.get(curWhere),paintHash.get(curWhere),imagebuttonHash.get(curWhere),bitmapHash.get(curWhere),StaticValues.bitmap13,drawableHash.get(curWhere),curZhuangNum,type);  //curZhuangNum为图片序号或则数字
			imageType.put(curWhere, type);
			imageNum.put(curWhere,curZhuangNum);
		}
		restoreImageButtonClick();
	}

	
	/**
	 * Raises the stored attempt count, appends a score with the finish time and seconds, and
	 * lowers the stored best only when beaten: with a best of 999 and a time of 85, the best
	 * becomes 85, and a later time of 90 leaves it at 85.
	 */
	private void putRecord(){
		curKaoshiCishu++;
		StaticValues.setParameterValue(this, "GR8KaoshiCiShu", String.valueOf(curKaoshiCishu));
		StaticValues.addKaoshiCJ(this, "gr8KaoshiChengji",KaoshiFinishTime, curTestTime);
		if(curKaoshiZuihaoChenji>curTestTime){
			curKaoshiZuihaoChenji=curTestTime;
			StaticValues.setParameterValue(this, "GR8KaoshiZuiHaoChengJi", String.valueOf(curKaoshiZuihaoChenji));
		}
	}
	
	/**
	 * Disables taps on all twelve buttons without changing what they show or whether they are
	 * visible.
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
	 * Only positions 1..showShuLiang are touched, so buttons 9–12 stay hidden and disabled.
	 */
	private void restoreImageButtonClick(){
		for(int i=1;i<=showShuLiang;i++){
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
		
	/**
	 * Builds the result image: a dimmed capture of the current screen with green text lines for
	 * the greeting, the pass message, the score, the finish time and where the file is saved. It
	 * writes the image as a PNG when a card is present, then hands it to ShowBitmapActivity and
	 * finishes this screen.
	 */
	private void showandsaveTongGuanInfo(){
		
		StaticValues.bitmap16=Bitmap.createBitmap(StaticValues.getWinHeight(KaoShiGuRou8Activity.this),StaticValues.getWinWidth(KaoShiGuRou8Activity.this),Config.ARGB_8888);
		StaticValues.paint16=new Paint();
		StaticValues.canvas16=new Canvas(StaticValues.bitmap16);

		StaticValues.canvas16.drawColor(0,Mode.CLEAR);

		View view = getWindow().getDecorView().getRootView();
		//启用DrawingCache并创建位图
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		
		// A black fill under the capture drawn at alpha 80 darkens the screen so the green text
		// stands out.
		StaticValues.canvas16.drawColor(Color.BLACK);
		StaticValues.paint16.setAlpha(80);
		StaticValues.canvas16.drawBitmap(view.getDrawingCache(),0,0,StaticValues.paint16);
		StaticValues.paint16.setAlpha(255);
		view.destroyDrawingCache();

		// Smaller of the best and this time; putRecord has already run, so this equals the best
		// just stored.
		int curGRXLKaoshiZuiHaoChenJi=(curKaoshiZuihaoChenji>curTestTime)?curTestTime:curKaoshiZuihaoChenji;
		String congRatsString="恭喜["+QQName+"]";
		if(StaticValues.getParameterValue(KaoShiGuRou8Activity.this,"isRegistered").equals("true")){
			congRatsString="恭喜["+StaticValues.getParameterValue(this, "levelRegistered") + QQName+"]";
		}
		String level0TestScoreText="本次成绩："+curTestTime+"秒（最好成绩："+curGRXLKaoshiZuiHaoChenJi+"秒）"; 
		String testFinishDatetimeText="考试完成时间：" + KaoshiFinishTime;
		String testScreenSaveUriText="V3.5已经将成绩截图保存在：手机存储卡/memoapp.example/"+StaticValues.getTestScreenFileName(thisTestName);
		if(!StaticValues.withSDCard){
			testScreenSaveUriText="未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}
		
		StaticValues.paint16.setTextAlign(Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);
		
		// Worked layout with getWinWidth 760: the line height is 100, the gap is 20 and the top
		// offset 95, which puts lines at 115, 235 and 355, the finish time at 475 and the save
		// path at 570.
		float topmargin=0.13157895f*0.2f;
		// Text may span 80% of the bitmap width, which is getWinHeight.
		int width0=(int)(StaticValues.getWinHeight(KaoShiGuRou8Activity.this)*0.8f);
		int hanziHeight=(int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*0.13157895f);
		
		// Fitting a fixed long sample gives the greeting and pass lines one size, whatever their
		// real length.
		int[] drawSize=StaticValues.getDrawTextSize(StaticValues.paint16,"这里至少需要十四个汉字的宽度",width0,hanziHeight);
		StaticValues.paint16.setTextSize(drawSize[0]);
		int baseLine=StaticValues.getTextBaselineHanZi(hanziHeight, StaticValues.paint16, drawSize[2]);
		
		int y1= (int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*(0.125f+topmargin));
		int y2= (int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*(2.0f*topmargin+0.13157895f+0.125f));
		int y3= (int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*(3.0f*topmargin+2.0f*0.13157895f+0.125f));
		StaticValues.canvas16.drawText(congRatsString, StaticValues.getWinHeight(KaoShiGuRou8Activity.this)/2, baseLine+y1, StaticValues.paint16);
		StaticValues.canvas16.drawText("骨肉相连8图考试通关成功！", StaticValues.getWinHeight(KaoShiGuRou8Activity.this)/2, baseLine+y2, StaticValues.paint16);
	
		
		// The finish-time and save-path lines are each fitted on their own text to 80% of an
		// eighth of the height.
		int hanziHeight1=(int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*0.125f);
		//计算考试完成日期提示字的大小
		int[] drawSize1=StaticValues.getDrawTextSize(StaticValues.paint16,testFinishDatetimeText,width0,(int)(hanziHeight1*0.8f) );
		StaticValues.paint16.setTextSize(drawSize1[0]);
		int baseLine1=StaticValues.getTextBaselineHanZi(hanziHeight1, StaticValues.paint16, drawSize1[2]);
		
		StaticValues.canvas16.drawText(testFinishDatetimeText, StaticValues.getWinHeight(KaoShiGuRou8Activity.this)/2, baseLine1+(int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*0.625f), StaticValues.paint16);
		// The score line is drawn after the finish-time size was set, so it uses that size but the
		// first baseline's position.
		StaticValues.canvas16.drawText(level0TestScoreText, StaticValues.getWinHeight(KaoShiGuRou8Activity.this)/2, baseLine+y3, StaticValues.paint16);
	
		
		int hanziHeight3=(int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*0.125f);
		//计算屏显字大小
		int[] drawSize3=StaticValues.getDrawTextSize(StaticValues.paint16,testScreenSaveUriText,width0,(int)(hanziHeight3*0.8f) );
		StaticValues.paint16.setTextSize(drawSize3[0]);
		int baseLine3=StaticValues.getTextBaselineHanZi(hanziHeight3, StaticValues.paint16, drawSize3[2]);
		
		StaticValues.canvas16.drawText(testScreenSaveUriText, StaticValues.getWinHeight(KaoShiGuRou8Activity.this)/2, baseLine3+(int)(StaticValues.getWinWidth(KaoShiGuRou8Activity.this)*0.75f), StaticValues.paint16);
		
		//保存图片
		File file;
		// The file is written only when the bitmap exists and a card is present; addGG's result
		// replaces bitmap16 and is what gets saved and shown. The file is created first if
		// missing, then compressed as PNG.
		if(StaticValues.bitmap16!=null&&StaticValues.withSDCard){
			StaticValues.bitmap16=StaticValues.addGG(StaticValues.bitmap16);
			String jpegFilePathName= StaticValues.dirName+"/"+StaticValues.getTestScreenFileName(thisTestName);//生成带路径文件名
			file=new File(jpegFilePathName);
			if(!file.exists()){
				try {
					file.createNewFile(); //创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
			FileOutputStream stream=null;
			try {
				stream=new FileOutputStream(jpegFilePathName);
				StaticValues.bitmap16.compress(Bitmap.CompressFormat.PNG,100, stream);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "保存文件出错：\n"+jpegFilePathName+"\n", e.getMessage(), "确定");
			} finally {
				if(stream!=null){
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else {
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "截图出错：", "未截取到图片！", "确定");
		}
		
		try {
			// ShowBitmapActivity picks the image up through StaticValues.showDrawable; this screen
			// finishes right after starting it.
			StaticValues.showDrawable=new BitmapDrawable(getResources(),StaticValues.bitmap16);
			startActivity(new Intent(KaoShiGuRou8Activity.this, ShowBitmapActivity.class));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "生成通关画面异常", "new BitmapDrawable异常"+e.getMessage()+e.toString(), "确定");
		}	
		
	}
	
	/**
	 * Shows the final time, then saves the record and builds the result image, each step in its
	 * own try so that a failed save still leads to the result screen.
	 */
	private void testGuoGuan(){
		StaticValues.textView2.setText("使用时间\n"+String.valueOf(curTestTime));
		try {
			putRecord();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "保存进度异常", e.getMessage()+"\n"+e.toString(), "确定");
		}
		try {
			showandsaveTongGuanInfo();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "生成通关信息异常！", "showandsaveTongGuanInfo："+e.getMessage()+e.toString(), "确定");
		}
		
	}
	
	
	/**
	 * Binds views, resets the on-screen counters, wires the toggle, button1 and the twelve tap
	 * listeners, loads stored results, and starts the polling that waits for layout before
	 * allocating bitmaps.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi_gu_rou);

		// The views are stored in StaticValues so the other methods, and initImagesHash through
		// imagebuttonHash, reach them from there.
		StaticValues.imageButton1=(ImageButton)findViewById(R.id.KSgurouxlWin1);
		StaticValues.imageButton2=(ImageButton)findViewById(R.id.KSgurouxlWin2);
		StaticValues.imageButton3=(ImageButton)findViewById(R.id.KSgurouxlWin3);
		StaticValues.imageButton4=(ImageButton)findViewById(R.id.KSgurouxlWin4);
		StaticValues.imageButton5=(ImageButton)findViewById(R.id.KSgurouxlWin5);
		StaticValues.imageButton6=(ImageButton)findViewById(R.id.KSgurouxlWin6);
		StaticValues.imageButton7=(ImageButton)findViewById(R.id.KSgurouxlWin7);
		StaticValues.imageButton8=(ImageButton)findViewById(R.id.KSgurouxlWin8);
		StaticValues.imageButton9=(ImageButton)findViewById(R.id.KSgurouxlWin9);
		StaticValues.imageButton10=(ImageButton)findViewById(R.id.KSgurouxlWin10);
		StaticValues.imageButton11=(ImageButton)findViewById(R.id.KSgurouxlWin11);
		StaticValues.imageButton12=(ImageButton)findViewById(R.id.KSgurouxlWin12);
		StaticValues.textView1=(TextView)findViewById(R.id.KSgurouxlHistory);
		StaticValues.textView2=(TextView)findViewById(R.id.KSgurouxlTime);
		StaticValues.textView3=(TextView)findViewById(R.id.KSgurouxlZu);
		StaticValues.toggleButton1=(ToggleButton)findViewById(R.id.KSgurouxlKaiGuan);
		StaticValues.button1=(Button)findViewById(R.id.KSgurouxlStart);
		
		// The item pool must be filled before the first group draws from it.
		try {
			initStaticHash();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "初始静态Hash异常！", e.getMessage()+e.toString(), "确定");
		}
		
		
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView3.setGravity(Gravity.CENTER);
		
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView3.setTextColor(Color.rgb(25, 25, 112));
		
		StaticValues.textView2.setText("使用时间\n"+0);
		StaticValues.textView3.setText(""+("待完成组\n"+restNums));
		
		StaticValues.textView1.setTextSize(20f);
		StaticValues.textView2.setTextSize(20f);
		StaticValues.textView3.setTextSize(20f);
		
		StaticValues.button1.setText("返回");
		
		// Replaces the clock before it is ever started with a 999999-second one; onTick subtracts
		// from the same thisKaoshiTime, so curTestTime is still elapsed seconds.
		if(StaticValues.cancelTimeLimit){
			thisKaoshiTime=999999;
			restTime = new MyCount(thisKaoshiTime*1000,100);
		}
		
		// Checking the toggle starts the first group and the clock; unchecking it leaves the exam
		// through finishRun.
		StaticValues.toggleButton1.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(StaticValues.toggleButton1.isChecked()){
					StaticValues.button1.setText("搞定");
					connectJieDuan="Ready";
					newImagesSetting();
					refuseAllImageButtonClick();					
					restTime.start();
				}else {
					refuseAllImageButtonClick();
					finishRun();
				}
			}
		});
		
		// One button with three meanings chosen by connectJieDuan: Return leaves, Ready reveals
		// the reshuffled items and moves to Running, and Running undoes the last tap.
		StaticValues.button1.setOnClickListener(new OnClickListener() {
			@Override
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
		
		// Each listener passes its fixed position to curClick; buttons 9–12 have listeners but
		// stay hidden during play.
		StaticValues.imageButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(1);
			}
		});

		StaticValues.imageButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(2);
			}
		});

		StaticValues.imageButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(3);
			}
		});

		StaticValues.imageButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(4);
			}
		});

		StaticValues.imageButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(5);
			}
		});

		StaticValues.imageButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(6);
			}
		});

		StaticValues.imageButton7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(7);
			}
		});

		StaticValues.imageButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(8);
			}
		});

		StaticValues.imageButton9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(9);
			}
		});
		
		StaticValues.imageButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(10);
			}
		});
		
		StaticValues.imageButton11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(11);
			}
		});
		
		StaticValues.imageButton12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				curClick(12);
			}
		});

		try {
			// Taps stay disabled until button1 moves a group into the Running phase.
			refuseAllImageButtonClick();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou8Activity.this, "禁止ImageButtonClick异常！", e.getMessage()+e.toString(), "确定");
		}
		try {
			// An empty stored value means nothing was saved, so the default stays; a value that is
			// not a number throws NumberFormatException, which is caught, leaving the defaults for
			// that and later reads.
			String GRXLKaoshiZuiHaoChenJiStr=StaticValues.getParameterValue(KaoShiGuRou8Activity.this, "GR8KaoshiZuiHaoChengJi");
			if(!GRXLKaoshiZuiHaoChenJiStr.equals("")) curKaoshiZuihaoChenji=Integer.parseInt(GRXLKaoshiZuiHaoChenJiStr);
			String GRXLKaoshiCiShuStr=StaticValues.getParameterValue(KaoShiGuRou8Activity.this, "GR8KaoshiCiShu");
			if(!GRXLKaoshiCiShuStr.equals("")) curKaoshiCishu=Integer.parseInt(GRXLKaoshiCiShuStr);
			String QQNameStr=StaticValues.getParameterValue(KaoShiGuRou8Activity.this, "QQName");
			if(!QQNameStr.equals("")) QQName=QQNameStr;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// Started last, after the StaticValues views are bound, because the handler reads
		// StaticValues.imageButton1.
		restTimeUpdateText.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_gu_rou, menu);
		return true;
	}

	/**
	 * Back runs finishRun, which opens KaoShiActivity and finishes this screen; the key is still
	 * passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){ 
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Opens the settings screen or takes a screenshot through StaticValues.getCurScreen; every
	 * item, known or not, is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.allSetting:
			startActivity(new Intent(KaoShiGuRou8Activity.this,SysSettingActivity.class));
			
			break;
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(KaoShiGuRou8Activity.this);
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * The exam clock: each 100 ms tick asks for a redraw, and every tenth tick updates the elapsed
	 * seconds on screen. Reaching the end opens the timeout failure dialog.
	 */
	public class MyCount extends CountDownTimer{
		/**
		 * Counts ticks since this timer object was created; it is not reset when the timer
		 * restarts, but only its remainder modulo 10 is used.
		 */
		int tickCount=0;
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			failedTiShi("时间超时，挑战失败！");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg=handlerKaoShiGurou.obtainMessage();
			tickCount++;
			msg.arg1=tickCount;
			handlerKaoShiGurou.sendMessage(msg);
			
			if(tickCount%10==0){
				// Elapsed time is the limit minus whole seconds left, with the leftover rounded
				// down: 5.5 s into a 99999 s limit leaves 99,993,500 ms, which gives 99993 and a
				// shown time of 6.
				int realUsedTime = (int)(millisUntilFinished/1000);
				curTestTime=thisKaoshiTime-realUsedTime;
				StaticValues.textView2.setText("使用时间\n"+String.valueOf(curTestTime));	
			}
		}		
	}
	
	/**
	 * Used only as a source of polling messages for handlerSSUpdateText; onFinish does nothing, so
	 * running out after 9999 s has no effect.
	 */
	public class MyCountUpdateText extends CountDownTimer{
		public MyCountUpdateText(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg=handlerSSUpdateText.obtainMessage();
			msg.arg1=1;
			handlerSSUpdateText.sendMessage(msg);
		}	
	}


}
