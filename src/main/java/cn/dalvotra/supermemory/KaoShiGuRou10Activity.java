/*
 * Runs a timed memory test of seven rounds. Each round draws ten random items from a pool on
 * randomly chosen tiles and shows them for memorising. The tiles are then reshuffled, and the user
 * must tap them back in the order of their original positions. A half-second polling timer waits
 * until the first tile has a measured size, then builds every bitmap and canvas the rounds draw
 * into. The field connectJieDuan moves "Return" → "Ready" → "Running", and it decides what the
 * main button does. A 100 ms countdown tracks elapsed seconds and ends the test on timeout. On
 * success the score is stored, a result screenshot is composed and saved, and the display activity
 * is opened.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
 * Both Handler fields are anonymous inner classes that hold this activity, so the lint warning
 * about that is suppressed for the whole class.
 */
@SuppressLint("HandlerLeak")
public class KaoShiGuRou10Activity extends Activity {

	/**
	 * Gates handlerKaoShiGurou's per-tick invalidation; finishRun and a completed test set it
	 * false, continueAfterFailed sets it true again.
	 */
	boolean isLive=true;
	/**
	 * Default tile size, replaced by the measured size of imageButton1 once handlerSSUpdateText
	 * sees a non-zero width.
	 */
	int showWidth=200;//显示的ImageButton宽度。
	int showHeight=200;
	int picWidth=0;
	int picHeight=0;
	int bitmapWidth=0;
	int bitmapHeight=0;
	
	/**
	 * Holds, for each tile position 1..showShuLiang, the showKind (1, 2 or 4) that
	 * newImagesSetting drew there in the current round.
	 */
	Hashtable<Integer,Integer> imageType=null;
	/**
	 * Maps each tile position to the pool item number drawn on it during memorising; cleared and
	 * refilled by newImagesSetting every round.
	 */
	Hashtable<Integer,Integer> imageNum=null;
	/**
	 * During the "Running" stage, maps a tile position to the index of the bitmap it now shows,
	 * which is the position that bitmap's content held while memorising.
	 */
	Hashtable<Integer,Integer> imageNum1=null;
	
	/**
	 * Inverse of imageNum1: maps an original position index to the tile it was moved to by
	 * connectStart; dealResults checks taps against it.
	 */
	Hashtable<Integer,Integer> whereImage=null;
	
	/**
	 * Item numbers drawn in the current round, keyed by number with value true; cleared at the
	 * start of every newImagesSetting.
	 */
	Hashtable<Integer,Boolean> curImageNumUsed=null;
	/**
	 * Keys 1..12 map to imageButton1..12, so a position number can be turned into its button.
	 */
	Hashtable<Integer,ImageButton> imagebuttonHash=null;
	/**
	 * Keys 1..12 hold the per-position content bitmaps drawn while memorising; keys 13..24 hold
	 * the matching overlay bitmaps used by drawImages(int,int) at position+12. drawableHash,
	 * paintHash and canvasHash use the same keys.
	 */
	Hashtable<Integer,Bitmap> bitmapHash=null;
	Hashtable<Integer,Drawable> drawableHash=null;
	Hashtable<Integer,Paint> paintHash=null;
	Hashtable<Integer,Canvas> canvasHash=null;
	
	String GRXLKaoshiCiShu="kaoshigurou101";
	String GRXLKaoshiChenJi="kaoshigurou102";
	String GRXLKaoshiZuiHaoChenJi="kaoshigurou103";
	String kaoshiDatetime="kaoshigurou104";
	String KaoshiGRXLFilename=StaticValues.kaoshiFileName;
	
	/**
	 * Best (lowest) completion time in seconds; 999 stands until onCreate loads a stored value,
	 * and putRecord only replaces it with a smaller time.
	 */
	int curKaoshiZuihaoChenji=999;
	int curKaoshiCishu=0;
	/**
	 * Elapsed seconds for the current attempt, recomputed by MyCount every tenth tick and used as
	 * the score.
	 */
	int curTestTime=999;
	String QQName="小明";
	

	/**
	 * Per-position tapped flag; curClick ignores a tile whose flag is already true, so one tile
	 * never counts twice.
	 */
	Hashtable<Integer,Boolean> selectItems=null;
	/**
	 * Number of tiles tapped in the current "Running" round; reaching showShuLiang triggers the
	 * order check.
	 */
	int connectNum=0;
	/**
	 * Stage of the main button: "Return" leaves the test, "Ready" starts tapping, and "Running"
	 * undoes the last tap.
	 */
	String connectJieDuan="Return";
	/**
	 * Maps each tapped position to the position tapped just before it (0 for the first tap),
	 * forming a chain that connectBack and dealResults walk backwards.
	 */
	Hashtable<Integer,Integer> connectLink=null;
	/**
	 * Most recently tapped position, the head of the connectLink chain; 0 means nothing is tapped.
	 */
	int curConnect=0;
	/**
	 * Rounds left to pass; it also picks the showKind in newImagesSetting: 7, 6 and 5 draw
	 * pictures, 4 and 3 draw names, 2 and 1 draw numbers.
	 */
	int restNums=7;
	/**
	 * Time limit in seconds. It is multiplied by 1000 in int arithmetic before being passed to
	 * MyCount, so values above 2147483 would overflow; 999999 still fits as 999,999,000 ms.
	 */
	int thisKaoshiTime=99999;
	/**
	 * Built at field initialisation with the default limit; onCreate replaces it when
	 * StaticValues.cancelTimeLimit is set, before it is ever started.
	 */
	MyCount restTime=new MyCount(thisKaoshiTime*1000,100);
	
	String thisTestName="TestGurou10";
	/**
	 * Tiles used per round. It bounds the position loops, the tap count needed to finish, and the
	 * half split in clearAllImageViews, so positions 11 and 12 stay unused.
	 */
	int showShuLiang=10;
	
	/**
	 * Formats the completion moment that putRecord stores and that the result screen prints.
	 */
	SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINESE);

	/**
	 * Filled only when the last round is passed, just before testGuoGuan runs.
	 */
	String KaoshiFinishTime="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){ 

		super.onCreate(savedInstanceState);
		// The twelve tiles, three text views, toggle and main button are published through
		// StaticValues statics, which every other method reaches them through.
		setContentView(R.layout.activity_kao_shi_gu_rou);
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
		
		StaticValues.textView1= (TextView) findViewById(R.id.KSgurouxlHistory);
		StaticValues.textView2= (TextView) findViewById(R.id.KSgurouxlTime);
		StaticValues.textView3= (TextView) findViewById(R.id.KSgurouxlZu);
		
		StaticValues.toggleButton1= (ToggleButton) findViewById(R.id.KSgurouxlKaiGuan);
		StaticValues.button1= (Button) findViewById(R.id.KSgurouxlStart);
		
		// Fills whichNull12 with the pool of item numbers (0 to 109) that newImagesSetting draws
		// from without repeats.
		try{
			initStaticHash();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "初始静态Hash异常！", e.getMessage()+e.toString(), "确定");
		}
		
		StaticValues.textView1.setGravity(Gravity.CENTER);
		StaticValues.textView2.setGravity(Gravity.CENTER);
		StaticValues.textView3.setGravity(Gravity.CENTER);
		
		StaticValues.textView1.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView2.setTextColor(Color.rgb(25, 25, 112));
		StaticValues.textView3.setTextColor(Color.rgb(25, 25, 112));
		
		// The used-time and rounds-left labels start at 0 and restNums; MyCount and curClick
		// update them later.
		StaticValues.textView2.setText("使用时间\n"+0);
		StaticValues.textView3.setText("待完成组\n"+restNums);
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		
	 	StaticValues.button1.setText("返回");
		
		// Rebuilding the timer with a far larger limit lifts the time limit; this must happen
		// before the toggle can start restTime.
		if(StaticValues.cancelTimeLimit){
			thisKaoshiTime=999999;
			restTime=new MyCount(thisKaoshiTime*1000,100);
			
		}
		
		// Turning the toggle on starts a round. The stage goes to "Ready", newImagesSetting draws
		// the items, and the tiles are locked again because newImagesSetting re-enables them. The
		// countdown then starts. Turning it off leaves the test.
		StaticValues.toggleButton1.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				
				if(StaticValues.toggleButton1.isChecked()){
					StaticValues.button1.setText("搞定");
					connectJieDuan="Ready";
					newImagesSetting();
					// newImagesSetting ends by calling restoreImageButtonClick, so this second
					// lock keeps tiles untappable while the user memorises.
					refuseAllImageButtonClick();
					
					restTime.start();
				}else{
					refuseAllImageButtonClick();
					finishRun();
				}
				
			}});
		
		
		// One button serves all stages, and its label is switched to match connectJieDuan each
		// time the stage changes.
		StaticValues.button1.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				// Before any round has started, the button only leaves the test.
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
			}});
		

		 // Each tile passes its fixed position number (1 to 12) to curClick, which matches the
		 // keys of every position-keyed Hashtable.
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

		 // Tiles start locked so no tap reaches curClick before the Hashtables exist; they are
		 // created later in initImagesHash.
		 try{
		 	refuseAllImageButtonClick();
		 }catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "禁止ImageButtonClick异常！", e.getMessage()+e.toString(), "确定");
			}
		 
		 // Stored best time, attempt count and display name are read back. An empty value keeps
		 // the field default. A non-numeric value stops parsing at that point and keeps the
		 // defaults for the rest.
		 try{
			 String tempStr="";
			 tempStr=StaticValues.getParameterValue(KaoShiGuRou10Activity.this, "GR10KaoshiZuiHaoChengJi");
			 if(!tempStr.equals("")){
				 curKaoshiZuihaoChenji=Integer.parseInt(tempStr);
			 }
			 tempStr=StaticValues.getParameterValue(KaoShiGuRou10Activity.this, "GR10KaoshiCiShu");
			 if(!tempStr.equals("")){
				 curKaoshiCishu=Integer.parseInt(tempStr);
			 }
			 tempStr=StaticValues.getParameterValue(KaoShiGuRou10Activity.this, "QQName");
			 if(!tempStr.equals("")){
				 QQName=tempStr;
			 }
		 }catch(NumberFormatException e){
				e.printStackTrace();
		 }
		 
		 // Starts the half-second poll that waits for the tiles to be laid out; all bitmap setup
		 // happens from handlerSSUpdateText, not here.
		 restTimeUpdateText.start();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi_gu_rou, menu);
		return true;
	}
	
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event){  
        // Back cancels the countdown and opens KaoShiActivity before the default back handling
        // runs.
        switch (keyCode){  
        case KeyEvent.KEYCODE_BACK:  

        	finishRun();
            break;  
        }  
          
        return super.onKeyDown(keyCode, event);  
    }  
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Menu actions: a screenshot through StaticValues.getCurScreen, or the settings screen.
		// Every item, including unknown ones, is reported as handled.
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(KaoShiGuRou10Activity.this);
			return true;
		 
		case R.id.allSetting:
			Intent allSettingIntent=new Intent(KaoShiGuRou10Activity.this,SysSettingActivity.class);
			startActivity(allSettingIntent);
			return true;
		
		default:
			return true;
		}
	}
	
	
	/**
	 * Builds the idle screen shown before the first round. All tiles are hidden, then ten random
	 * positions are made visible: half show a plain background with text and half show a cover
	 * image. The method also prepares the full-window exam background in StaticValues.bitmap14 and
	 * drawable14.
	 */
	private void clearAllImageViews() {
		
		//清空所有画面，加上自己名称
		setAllImageButtonINVISIBLE();//设置为不显示
		
		//所需剩余被遮住的图片数量
		int leftShuLiang=showShuLiang/2;//设置为一半。
		
		//基本背景底图
		StaticValues.bitmap0 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		// The plain tile image is drawn on a bitmap exactly the measured tile size, so bitmapWidth
		// and bitmapHeight must already be set.
		StaticValues.paint0 = new Paint();
		StaticValues.canvas0 = new Canvas(StaticValues.bitmap0);
		StaticValues.canvas0.drawColor(Color.rgb(220, 234, 192));
		
		StaticValues.paint0.setTextAlign(Align.CENTER);
		StaticValues.paint0.setAntiAlias(true);
		StaticValues.paint0.setStrokeWidth(10);//设置突出的宽度
		
		// The text size is fitted to 90% of the tile in each direction; textsize[0] is the size
		// and textsize[2] feeds the baseline helper.
		int[] textsize=StaticValues.getDrawTextSize(StaticValues.paint0, "supermemory.example", (int)(bitmapWidth*0.9), (int)(bitmapHeight*0.9));
		StaticValues.paint0.setTextSize(textsize[0]);
		StaticValues.canvas0.drawText("supermemory.example", bitmapWidth/2, StaticValues.getTextBaselineZiMu(bitmapHeight,StaticValues.paint0,textsize[2]), StaticValues.paint0);
		
		
		StaticValues.drawable0 = new BitmapDrawable(getResources(),StaticValues.bitmap0);

		//把前四个画面设置为底图
		imagebuttonHash.get(1).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(2).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(3).setImageDrawable(StaticValues.drawable0);
		imagebuttonHash.get(4).setImageDrawable(StaticValues.drawable0);
		
		//重新初始化置乱 数据集。清除已用数据集为初始化状态
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull13);
		
		// Positions 1..showShuLiang were just loaded into whichNull13, and each getRandomRest pick
		// is expected to remove one. With 10 positions this loop takes 5 of them (10 → 5), and the
		// next loop takes the other 5.
		int curWhichShuLiang=StaticValues.whichNull13.size();
		int curWhereImage=0;
		
		// The loop ends only when getRandomRest shrinks whichNull13, since the size is re-read
		// after every pick.
		while(curWhichShuLiang>leftShuLiang){//随机一半画面显示为底图
			curWhereImage=StaticValues.getRandomRest(StaticValues.whichNull13);
			
			imagebuttonHash.get(curWhereImage).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curWhereImage).setImageDrawable(StaticValues.drawable0);
			
			curWhichShuLiang=StaticValues.whichNull13.size();
		}
		

		//所有 遮住画面是“记忆吧”
		StaticValues.bitmap13 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		StaticValues.paint13 = new Paint();
		StaticValues.canvas13 = new Canvas(StaticValues.bitmap13);
		StaticValues.canvas13.drawColor(Color.rgb(220, 234, 192));
		StaticValues.paint13.setTextAlign(Align.CENTER);
		StaticValues.paint13.setAntiAlias(true);
		StaticValues.paint13.setStrokeWidth(10);//设置突出的宽度
		
		// The cover image's text is fitted to 80% of the tile, a smaller margin than the 90% used
		// for the plain image.
		int[] textsize13=StaticValues.getDrawTextSize(StaticValues.paint13, "记忆吧", (int)(bitmapWidth*0.8), (int)(bitmapHeight*0.8));
		StaticValues.paint13.setTextSize(textsize13[0]);
		StaticValues.canvas13.drawText("记忆吧", bitmapWidth/2, StaticValues.getTextBaselineZiMu(bitmapHeight,StaticValues.paint13,textsize13[2]), StaticValues.paint13);
		
		
		StaticValues.drawable13 = new BitmapDrawable(getResources(),StaticValues.bitmap13);

		//把剩余的图片设置为遮住画面。
		curWhichShuLiang=StaticValues.whichNull13.size();
		
		// Every position still left in whichNull13 gets the cover image, so the ten visible tiles
		// split evenly between the two images.
		while(curWhichShuLiang>0){//其余画面显示为遮住画面
			curWhereImage=StaticValues.getRandomRest(StaticValues.whichNull13);
			
			imagebuttonHash.get(curWhereImage).setVisibility(View.VISIBLE);
			imagebuttonHash.get(curWhereImage).setImageDrawable(StaticValues.drawable13);
			
			curWhichShuLiang=StaticValues.whichNull13.size();
		}
		
		
		//设置考试专用背景。
		StaticValues.bitmap14 = Bitmap.createBitmap(StaticValues.getWinHeight(KaoShiGuRou10Activity.this), StaticValues.getWinWidth(KaoShiGuRou10Activity.this), Config.ARGB_8888);
		StaticValues.paint14 = new Paint();
		StaticValues.canvas14 = new Canvas(StaticValues.bitmap14);
		
		StaticValues.bitmap15= BitmapFactory.decodeResource(getResources(), R.drawable.background43);
	   int width15=StaticValues.bitmap15.getWidth();//大图的宽度。
	   int height15=StaticValues.bitmap15.getHeight();//大图的高度。
		
		Matrix matrix15 = new Matrix();  
		// The background resource is stretched independently on each axis. The bitmap's width
		// comes from getWinHeight and its height from getWinWidth, so the scale factors pair them
		// the same way.
		matrix15.postScale(StaticValues.getWinHeight(KaoShiGuRou10Activity.this) * 1.0f/ (width15 * 1.0f),StaticValues.getWinWidth(KaoShiGuRou10Activity.this) * 1.0f/ (height15 * 1.0f));  
		try{
			StaticValues.canvas14.drawBitmap(StaticValues.bitmap15, matrix15, StaticValues.paint14);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "生成背景异常", "canvas14.drawBitmap异常"+e.getMessage()+e.toString(), "确定");
		}
	
		try{
			StaticValues.drawable14 = new BitmapDrawable(getResources(),StaticValues.bitmap14);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "生成背景异常", "new BitmapDrawable异常"+e.getMessage()+e.toString(), "确定");
		}
	}


	/**
	 * Undoes the latest tap. The tile is unlocked, its reshuffled bitmap from drawableHash is
	 * restored in place of the numbered overlay, its flag is cleared, and the head moves to the
	 * previous tap. With nothing tapped (curConnect 0) it does nothing.
	 */
	private void connectBack() {
		if(curConnect!=0){
			imagebuttonHash.get(curConnect).setClickable(true);
			imagebuttonHash.get(curConnect).setImageDrawable(drawableHash.get(imageNum1.get(curConnect)));
			selectItems.put(curConnect, false);
			
			connectNum-=1;
			// The first tap was linked to 0, so undoing every tap returns curConnect to 0 and
			// further presses are ignored.
			curConnect=connectLink.get(curConnect);
		}
	}


	/**
	 * Starts the tapping stage. Positions are unlocked and shown, then the ten bitmaps drawn while
	 * memorising are dealt to fresh random positions. Bitmap i still holds what position i showed,
	 * so imageNum1 and whereImage record where each one went.
	 */
	private void connectStart() {
		restoreImageButtonClick();
		
		//画面初始化
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		
		imageNum1.clear();
		whereImage.clear();
		
		int curWhereImage=0;
		
		// Example: if bitmap 3 lands on tile 8, then imageNum1[8] = 3 and whereImage[3] = 8, so
		// the user must tap tile 8 third.
		for(int i=1;i<=(showShuLiang);i++){
			curWhereImage=StaticValues.getRandomRest(StaticValues.whichNull11);
			imagebuttonHash.get(curWhereImage).setImageDrawable(drawableHash.get(i));
			
			imageNum1.put(curWhereImage, i);
			whereImage.put(i, curWhereImage);
		}
	}


	/**
	 * The "continue" choice after a failure. Round counters and the tap chain are reset, the item
	 * pool is refilled, the labels are reset, and a new first round is drawn straight into the
	 * "Ready" stage.
	 */
	private void continueAfterFailed() {
		isLive=true;
		connectNum=0;
		connectJieDuan="Return";
		curConnect=0;
		restNums=7;
		
		// Refilling whichNull12 lets items that appeared before the failure be drawn again.
		initStaticHash();
		
		StaticValues.textView2.setText("使用时间\n"+0);
		StaticValues.textView3.setText("待完成组\n"+restNums);
		StaticValues.button1.setText("搞定");
		
		connectJieDuan="Ready";
		newImagesSetting();
		refuseAllImageButtonClick();
		
		// The old countdown is cancelled before start so only one timer drives the elapsed-time
		// label; elapsed time then counts from zero again.
		restTime.cancel();
		restTime.start();
	}


	/**
	 * Handles a tap on a position. A new tap is recorded, chained after the previous one, locked,
	 * and overlaid with its sequence number. Once showShuLiang taps exist, the order is checked:
	 * success moves to the next round or finishes the test, and failure shows the retry dialog.
	 */
	private void curClick(int curFlag) {
		// Repeated taps on an already selected tile skip the recording, but the completion check
		// below still runs.
		if(!selectItems.get(curFlag)){
			selectItems.put(curFlag, true);
			
			connectNum+=1;
			// The new tap points back to the previous head, building the chain in reverse: for
			// taps 4, 9, 2, connectLink holds 4→0, 9→4 and 2→9 with head 2.
			connectLink.put(curFlag, curConnect);
			
			curConnect=curFlag;
			
			// Locking the tile prevents a duplicate tap; connectBack unlocks it again.
			imagebuttonHash.get(curFlag).setClickable(false);
			
			drawImages(connectNum,curFlag);
		}
		
		// Ten recorded taps means a full answer.
		if(connectNum>=showShuLiang){
		
			// A correct order decrements restNums. The clamp below keeps it from going negative,
			// so the label and the round-kind thresholds stay in range.
			if(dealResults()){//连接顺序正确
				restNums-=1;
				if(restNums<0){
					restNums=0;
				}
				StaticValues.textView3.setText("待完成组\n"+String.valueOf(restNums));
				
				if(restNums==0){
					try{
						refuseAllImageButtonClick();
					}catch(Exception e){
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "禁止ImageButtonClick异常！", e.getMessage()+e.toString(), "确定");
					}
					
					isLive=false;
					restTime.cancel();
					
					// The finish moment is captured after the timer is cancelled, so the stored
					// time and displayed time match the final curTestTime.
					KaoshiFinishTime=dateTimeFormat.format(new Date());

					testGuoGuan();
				}else{
					// Rounds remain: the next round goes straight to "Ready" with new items drawn,
					// and tiles are locked for memorising just as the toggle does.
					StaticValues.button1.setText("搞定");
					connectJieDuan="Ready";
					newImagesSetting();
					refuseAllImageButtonClick();
				}
				
			}else{//连接顺序错误了
				// The countdown is stopped so it cannot fire its own timeout dialog while the
				// failure dialog is open.
				restTime.cancel();
				
				failedTiShi("连接顺序错误！");
				
			}
			
		}
		
		
	}


	/**
	 * Checks the tap order by walking connectLink backwards from the last tap. For k =
	 * showShuLiang down to 1, the current link must be the tile where bitmap k was placed. Example
	 * with 10: the 10th tap must be whereImage[10], the 9th whereImage[9], and so on. Any mismatch
	 * returns false at once.
	 */
	private boolean dealResults() {
		boolean isWin=true;
		
		int lastNum=showShuLiang;
		
		int curWhere=curConnect;
		
		while(lastNum>0){
			if(whereImage.get(lastNum)!=curWhere){
				isWin=false;
				break;
			}else{
				// Follows the chain to the tap before this one; after the first tap it reaches 0,
				// when lastNum also reaches 0.
				curWhere=connectLink.get(curWhere);//下一个
			}
			
			lastNum--;
		}
		
		return isWin;
		
	}


	/**
	 * Countdown for one attempt. Every tick sends a message that triggers a redraw. Every tenth
	 * tick (about once a second with the 100 ms interval) it updates the elapsed seconds. When it
	 * runs out, it shows the timeout failure dialog.
	 */
	public class MyCount extends CountDownTimer{  

	    int tickCount=0;
		public MyCount(long millisInFuture,long countDownInterval){  
	        super(millisInFuture,countDownInterval);  
	    } 
	     
	    @Override  
	    public void onFinish() {
	
	    	 failedTiShi("时间超时，挑战失败！");
	    }

		/**
		 * tickCount is never reset, so across restarts the label still updates on every tenth tick
		 * overall, not every tenth tick of the new run.
		 */
		public void onTick(long millisUntilFinished) {
			 Message msg=handlerKaoShiGurou.obtainMessage();
			 tickCount+=1;
			 msg.arg1=tickCount;
			 handlerKaoShiGurou.sendMessage(msg);
			 
			 if(tickCount%10==0){//变化一秒钟，显示一次。

				 // Elapsed time is the limit minus whole seconds remaining. Example: limit 99999 s
				 // with 99,987,400 ms left gives 99987 s left, so curTestTime = 12.
				 int leftSecond=(int)(millisUntilFinished/1000);
				 curTestTime=thisKaoshiTime-leftSecond;
				 StaticValues.textView2.setText("使用时间\n"+String.valueOf(curTestTime));
			 }
		}  
	      
	} 

		
	
	/**
	 * Draws the tap overlay for one position into its overlay bitmap at key position+12. The
	 * canvas is cleared to transparent, the tile's reshuffled content bitmap is painted faint, and
	 * the tap sequence number is written on top in white.
	 */
	private void drawImages(int curShowNum, int curWhichImage) {
		Canvas curCanvas=canvasHash.get(curWhichImage+12);
		Paint curPaint=paintHash.get(curWhichImage+12);
		ImageButton curImageButton=imagebuttonHash.get(curWhichImage);
		Bitmap curBitmap=bitmapHash.get(curWhichImage+12);
		Drawable curDrawable=drawableHash.get(curWhichImage+12);

		// The CLEAR mode wipes pixels to fully transparent, so an earlier overlay from an undone
		// tap leaves nothing behind.
		curCanvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//首先清空
		
		
		curPaint.setTextAlign(Align.CENTER);
		curPaint.setAntiAlias(true);
		curPaint.setStrokeWidth(10);//设置突出的宽度
		// Alpha 80 of 255 fades the content bitmap so the white number stands out; alpha is set
		// back to full before the text is drawn.
		curPaint.setAlpha(80);//透明度
		
		// The content comes from the bitmap the tile shows in this stage (imageNum1), not from the
		// bitmap keyed by the position itself.
		curCanvas.drawBitmap(bitmapHash.get(imageNum1.get(curWhichImage)), 0, 0, curPaint);
		
		curPaint.setAlpha(255);
		
		// Sizing against the sample "00" in half the tile gives every sequence number, 1 through
		// 10, the same text size.
		int[] textSize=StaticValues.getDrawTextSize(curPaint, "00", (int)(bitmapWidth*0.5f), (int)(bitmapHeight*0.5f));
		curPaint.setTextSize(textSize[0]);
		curPaint.setColor(Color.WHITE);
		curCanvas.drawText(String.valueOf(curShowNum),bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, curPaint, textSize[2]), curPaint);//文字最底部
				
		curDrawable = new BitmapDrawable(getResources(),curBitmap);
		
		curImageButton.setImageDrawable(curDrawable);
		
	}
	
	/**
	 * Polling timer used only to wait for layout: every 500 ms it posts a message to
	 * handlerSSUpdateText until that handler cancels it.
	 */
	public class MyCountUpdateText extends CountDownTimer{  
		public MyCountUpdateText(long millisInFuture,long countDownInterval){  
		        super(millisInFuture,countDownInterval);  
		}    
		 
		@Override  
		public void onFinish() {

		}

		public void onTick(long millisUntilFinished) {
			 Message msg=handlerSSUpdateText.obtainMessage();
			 msg.arg1=1;//调用者为1
			 handlerSSUpdateText.sendMessage(msg);
			 
		}  
	      
	} 
	
	/**
	 * Makes sure bitmap setup runs once, even if a poll message was already queued when the timer
	 * was cancelled.
	 */
	public boolean  needGetWidth=true;
	/**
	 * On each poll, checks whether imageButton1 has been measured. The first time it has, polling
	 * stops, the tile size becomes the bitmap size, the position Hashtables and bitmaps are built,
	 * and the idle screen is drawn.
	 */
	public Handler  handlerSSUpdateText  =   new Handler()  {  
         public   void  handleMessage(Message  msg)  {   
       	       
           super.handleMessage(msg);  
                   
           // Before layout, getWidth returns 0; building bitmaps then would fail because a Bitmap
           // needs positive dimensions.
           if(StaticValues.imageButton1.getWidth()>0&&(needGetWidth==true)){//可以获取到宽度
       		
          	 needGetWidth=false;
          	 
          	 restTimeUpdateText.cancel();
          	 
          	 showWidth=StaticValues.imageButton1.getWidth();
          	 showHeight=StaticValues.imageButton1.getHeight();
              	 
          	 // All tile bitmaps take the tile's own size, so drawn content maps one-to-one onto
          	 // the button without scaling.
          	 bitmapWidth=showWidth;//设定等于
        	 bitmapHeight=showHeight;
        	 
        	 try{
        		 initImagesHash();//初始化后续大图，需要先获取长宽的比例
        	 }catch(Exception e){
        		e.printStackTrace();
        		AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "初始ImageHash异常！", e.getMessage()+e.toString(), "确定"); 
        	 }
        	 
        	 try{
        		 clearAllImageViews();
        	 }catch(Exception e){
        		e.printStackTrace();
        		AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "初始clearAllImageViews异常！", e.getMessage()+e.toString(), "确定"); 
        	 }
       	   }
     }  
   };
   
	/**
	 * A poll of 9,999,000 ms at 500 ms steps keeps checking for a long time until the handler
	 * cancels it.
	 */
	MyCountUpdateText restTimeUpdateText=new MyCountUpdateText(9999000L,500L);

	/**
	 * Receives one message per MyCount tick and redraws the window while an attempt is live.
	 */
	Handler handlerKaoShiGurou=new Handler(){

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if(isLive){
				KaoShiGuRou10Activity.this.getWindow().getDecorView().getRootView().invalidate();
            }			
			 
		}
	};

	
	/**
	 * Redraws one position's content bitmap with an item from the pool, by showKind: 1 draws the
	 * item's picture scaled to fill the tile, 2 its number as text, and 4 its name as text. The
	 * bitmap is filled with the background colour first, so the previous round's content is
	 * replaced.
	 */
	private void drawImages(Canvas curCanvas, Paint curPaint, ImageButton curImageButton, Bitmap curBitmap, Bitmap maskBitmap, Drawable curDrawable, int curNum,int showKind) {

		curCanvas.drawColor(Color.rgb(220, 234, 192));
		
		curPaint.setTextAlign(Align.CENTER);
		curPaint.setAntiAlias(true);
		curPaint.setStrokeWidth(10);//设置突出的宽度
		
		
		Bitmap curBitmap65x100=null;
		// A picture comes from the built-in resource array when StaticValues.isDefault110Res is
		// set, otherwise from StaticValues.getBitmapFromResItemNo.
		if(showKind==1){
			
				if(StaticValues.isDefault110Res){
					 curBitmap65x100=BitmapFactory.decodeResource(getResources(),ImageResource.images110Arr[curNum]);
				}else{
					curBitmap65x100=StaticValues.getBitmapFromResItemNo(curNum, 1);
				}
				
				// The source size is also published to StaticValues.runningImageWidth and
				// runningImageHeight.
				StaticValues.runningImageWidth = curBitmap65x100.getWidth();//大图的宽度。
			    StaticValues.runningImageHeight = curBitmap65x100.getHeight();//大图的高度。
			   
			    Matrix matrix65x100 = new Matrix();  
				// The axes scale independently to fill the tile exactly; for example a 130×200
				// source on a 200×200 tile scales by about 1.54 horizontally and 1.0 vertically.
				matrix65x100.postScale(bitmapWidth * 1.0f/ (StaticValues.runningImageWidth * 1.0f),  bitmapHeight * 1.0f/ (StaticValues.runningImageHeight * 1.0f)); 
				
				curCanvas.drawBitmap(curBitmap65x100, matrix65x100, curPaint);
				
		}else if(showKind==2){
			String shuZiStrBase="";
			String shuZiStr=String.valueOf(curNum);
			
			// Numbers of 100 or more are shown as "0" plus the remainder, so 100 → "00" and 105 →
			// "05". Smaller numbers print as is, so 7 → "7" and 42 → "42".
			if(curNum>=100){
				shuZiStr="0"+String.valueOf(curNum-100);
				shuZiStrBase="00";
			}else{
				shuZiStrBase="00";
			}
			
			// Sizing always against "00" at 70% of the tile keeps all numbers the same text size.
			int[] textSize=StaticValues.getDrawTextSize(curPaint, shuZiStrBase, (int)(bitmapWidth*0.7f), (int)(bitmapHeight*0.7f));
			curPaint.setTextSize(textSize[0]);
			curCanvas.drawText(shuZiStr, bitmapWidth/2, StaticValues.getTextBaselineShuZi(bitmapHeight, curPaint, textSize[2]),curPaint);
		}else if(showKind==4){
			
			int[] textSize;
			String hanZiStrBase="";
			String hanZiStr="";
			
			hanZiStr=StaticValues.getRes110ItemName(curNum);
			textSize=StaticValues.getDrawTextSize(curPaint, hanZiStr, (int)(bitmapWidth*0.7f), (int)(bitmapHeight*0.7f));
			
			// Names shorter than three characters are sized against a fixed two-character sample,
			// so short names share one size. Longer names keep the size fitted to themselves.
			if(hanZiStr.length()<3){
				hanZiStrBase="俩字";
				textSize=StaticValues.getDrawTextSize(curPaint, hanZiStrBase, (int)(bitmapWidth*0.7f), (int)(bitmapHeight*0.7f));
			}
			
			curPaint.setTextSize(textSize[0]);
			curCanvas.drawText(hanZiStr, bitmapWidth/2, StaticValues.getTextBaselineHanZi(bitmapHeight, curPaint, textSize[2]),curPaint);
		}
		
		
		// Reassigning the parameter does not update drawableHash. Both drawables wrap curBitmap,
		// though, so later lookups in drawableHash show what was drawn here.
		curDrawable = new BitmapDrawable(getResources(),curBitmap);
		curImageButton.setImageDrawable(curDrawable);

		
	}


	/**
	 * Shows a failure dialog with the given reason and two choices: leave the test, or
	 * continueAfterFailed to restart from the first round. Back and outside touches cannot dismiss
	 * it.
	 */
	private void failedTiShi(String tishiStr) {
		AlertDialog restartDialog= new AlertDialog.Builder(KaoShiGuRou10Activity.this).setTitle("通关考试挑战失败！")
				.setMessage(tishiStr)
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// finishRun cancels the countdown, clears the shared bitmaps and opens
						// KaoShiActivity.
						KaoShiGuRou10Activity.this.finish();
						finishRun();
					}
				}).setNegativeButton("继续",new DialogInterface.OnClickListener(){

					public void onClick(DialogInterface dialog, int which) {
						continueAfterFailed();
					}
					
				}).create();
		restartDialog.show();
		
		// These flags are set after show, and they still apply to the dialog that is already
		// showing.
		restartDialog.setCancelable(false);
		restartDialog.setCanceledOnTouchOutside(false);

	
	}


	/**
	 * Leaves the test. Redraw ticks stop, the countdown is cancelled, and the static references to
	 * the tile, overlay, base and result bitmaps are cleared. Then KaoShiActivity opens and this
	 * activity finishes.
	 */
	private void finishRun() {
		isLive=false;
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
		
		Intent activityIntent=new Intent(KaoShiGuRou10Activity.this,KaoShiActivity.class);
		startActivity(activityIntent);
		finish();
	}


	/**
	 * 此方法：截取VIEW显示长宽一致后才可以调用，否则传递的bitmapWidth值是0。
	 */
	private void initImagesHash() {

		
		/*
		 * 初始化Hashtable部分 begin
		 */
		
		try{
			// Must run only after bitmapWidth and bitmapHeight hold the measured tile size; the
			// caller handlerSSUpdateText ensures that. Each section is wrapped separately so a
			// failure is reported with its own dialog title.
			imageType=new Hashtable<Integer,Integer>();
			imageNum=new Hashtable<Integer,Integer>();
			imageNum1=new Hashtable<Integer,Integer>();
			whereImage=new Hashtable<Integer,Integer>();
			
			curImageNumUsed=new Hashtable<Integer,Boolean>();
			
			connectLink=new   Hashtable<Integer,Integer>();
			
			imagebuttonHash=new Hashtable<Integer,ImageButton>();
			bitmapHash=new Hashtable<Integer,Bitmap>();
			drawableHash=new Hashtable<Integer,Drawable>();
			paintHash=new Hashtable<Integer,Paint>();
			canvasHash=new Hashtable<Integer,Canvas>();
			
			selectItems=new   Hashtable<Integer,Boolean>();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "Hash定义异常", e.getMessage()+e.toString(), "确定");
		}
		
		try{
			//动图变量
			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable1 = new BitmapDrawable(getResources(),StaticValues.bitmap1);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable2 = new BitmapDrawable(getResources(),StaticValues.bitmap2);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable3 = new BitmapDrawable(getResources(),StaticValues.bitmap3);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable4 = new BitmapDrawable(getResources(),StaticValues.bitmap4);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable5 = new BitmapDrawable(getResources(),StaticValues.bitmap5);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable6 = new BitmapDrawable(getResources(),StaticValues.bitmap6);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable7 = new BitmapDrawable(getResources(),StaticValues.bitmap7);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable8 = new BitmapDrawable(getResources(),StaticValues.bitmap8);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable9 = new BitmapDrawable(getResources(),StaticValues.bitmap9);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable10 = new BitmapDrawable(getResources(),StaticValues.bitmap10);
			
			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable11 = new BitmapDrawable(getResources(),StaticValues.bitmap11);
			
			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmap12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawable12 = new BitmapDrawable(getResources(),StaticValues.bitmap12);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "Hash new异常1", e.getMessage()+e.toString(), "确定");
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
			StaticValues.canvas11= new Canvas(StaticValues.bitmap11);
			
			StaticValues.paint12 = new Paint();
			StaticValues.canvas12 = new Canvas(StaticValues.bitmap12);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "Hash new异常2", e.getMessage()+e.toString(), "确定");
		}
		
		try{
			// The overlay set mirrors the content set: twelve bitmaps of the same size, each with
			// a drawable, paint and canvas, later stored at keys 13..24.
			StaticValues.bitmapa1 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea1 = new BitmapDrawable(getResources(),StaticValues.bitmapa1);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea2 = new BitmapDrawable(getResources(),StaticValues.bitmapa2);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa3 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea3 = new BitmapDrawable(getResources(),StaticValues.bitmapa3);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa4 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea4 = new BitmapDrawable(getResources(),StaticValues.bitmapa4);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa5 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea5 = new BitmapDrawable(getResources(),StaticValues.bitmapa5);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa6 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea6 = new BitmapDrawable(getResources(),StaticValues.bitmapa6);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa7 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea7 = new BitmapDrawable(getResources(),StaticValues.bitmapa7);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa8 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea8 = new BitmapDrawable(getResources(),StaticValues.bitmapa8);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa9 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea9 = new BitmapDrawable(getResources(),StaticValues.bitmapa9);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa10 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea10 = new BitmapDrawable(getResources(),StaticValues.bitmapa10);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa11 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea11 = new BitmapDrawable(getResources(),StaticValues.bitmapa11);

			//第一步,创建一个Bitmap,也要管理好他
			StaticValues.bitmapa12 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
			//第二步,以Bitmap创建一个Drawable,内存管理好他
			StaticValues.drawablea12 = new BitmapDrawable(getResources(),StaticValues.bitmapa12);
			
			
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
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "Hash new异常3", e.getMessage()+e.toString(), "确定");
		}
		
		
		try{
			// Keys 1..12 hold the content objects and keys 13..24 the overlay objects.
			// drawImages(int,int) relies on the overlay for position p being at key p+12.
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

			// Built here rather than in onCreate, so it is null until layout finishes;
			// refuseAllImageButtonClick uses the statics directly for that reason.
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
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "Hash赋值异常", e.getMessage()+e.toString(), "确定");
		}
		

		/*
		 * 初始化Hashtable部分 end
		 */
	}


	/**
	 * Marks all twelve positions as untapped; curClick reads these flags, so they must exist
	 * before any tile is tapped.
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
	 * Fills whichNull12 with the pool of item numbers for newImagesSetting; it runs at start,
	 * after a failure, and whenever the pool runs out.
	 */
	private void initStaticHash() {
		StaticValues.initHashtable(0, 109, StaticValues.whichNull12);	
	}


	/**
	 * Prepares a round. Taps are reset, then items are drawn onto all showShuLiang positions in
	 * random order, until whichNull11 has no positions left. All positions in a round share the
	 * showKind chosen from restNums. The method ends with positions visible and tappable, so
	 * callers lock them afterwards to keep them for memorising.
	 */
	private void newImagesSetting(){
		
		//前置处理
		initSelectStatus();//还原所有的点击状态。
		// Clearing the chain and count here also drops any taps left over from the previous round.
		connectLink.clear();
		connectNum=0;
		curConnect=0;
		
		// Loads positions 1..showShuLiang as the set still to fill; each getRandomRest pick is
		// expected to remove one.
		StaticValues.initHashtable(1, showShuLiang, StaticValues.whichNull11);
		

		imageType.clear();
		imageNum.clear();
		
		try{
			curImageNumUsed.clear();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "清理curImageNumUsed异常", "curImageNumUsed："+e.getMessage()+e.toString(), "确定");
		}
		
		//随机数
		int curWhereImage=0;
		int curZhuangNum=0;
		int curImageKind=1;
		
		
		while(StaticValues.whichNull11.size()>0){//至少有一个数据
			
			if(restNums<0){
				restNums=0;
			}
			
			// Example with restNums = 4: the first test fails and the second (4 > 2) passes, so
			// the round shows names (kind 4).
			if(restNums>4){
	        	 curImageKind=1;//1是图片，2是数字，4是名称
		    }else if(restNums>2){
		    	 curImageKind=4;
		    }else{
		    	 curImageKind=2;
		     }
			
			
			//置乱源数据集为空，则重新初始化
			if(StaticValues.whichNull12.isEmpty()){
				try{
					initStaticHash();
				}catch(Exception e){
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "重新初始Hash异常", "whichNull12："+e.getMessage()+e.toString(), "确定");
				}
			}
			
			//获取一个新数字
			curZhuangNum=StaticValues.getRandomRest(StaticValues.whichNull12);//包含新数字随机
			
			//标记数字已被使用
			try{
				curImageNumUsed.put(curZhuangNum,true);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "同屏去重记录异常", "curZhuangNum："+String.valueOf(curZhuangNum)+"\n"+e.getMessage()+e.toString(), "确定");
			}
			//获取一个可用的画面
			curWhereImage=StaticValues.getRandomRest(StaticValues.whichNull11);
			//打上所需的图片。
			drawImages(canvasHash.get(curWhereImage),paintHash.get(curWhereImage), imagebuttonHash.get(curWhereImage), bitmapHash.get(curWhereImage), StaticValues.bitmap13,drawableHash.get(curWhereImage),curZhuangNum,curImageKind);
	
			//暂存到一个本地hash表。
			imageType.put(curWhereImage, curImageKind);
			// Each position is drawn into its own content bitmap, the one connectStart later moves
			// as bitmap index = original position.
			imageNum.put(curWhereImage, curZhuangNum);
		}
		
		
		// Shows and unlocks every position; the toggle and curClick callers lock them again right
		// after.
		restoreImageButtonClick();
	}
	

	/**
	 * Stores a passed attempt: the attempt count goes up, the time and finish moment are appended,
	 * and the stored best is updated only if this time is strictly lower.
	 */
	private void putRecord() {
		curKaoshiCishu+=1;
		StaticValues.setParameterValue(KaoShiGuRou10Activity.this,"GR10KaoshiCiShu",String.valueOf(curKaoshiCishu));
		
		StaticValues.addKaoshiCJ(KaoShiGuRou10Activity.this,"gr10KaoshiChengji",KaoshiFinishTime, curTestTime);
		
		// Example: a stored best of 85 and a time of 72 sets the best to 72; a time of 90 leaves
		// 85.
		if(curKaoshiZuihaoChenji>curTestTime){
			curKaoshiZuihaoChenji=curTestTime;
			StaticValues.setParameterValue(KaoShiGuRou10Activity.this,"GR10KaoshiZuiHaoChengJi",String.valueOf(curKaoshiZuihaoChenji));
		}
	}
	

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
	 * Only positions 1..showShuLiang are shown and unlocked; positions beyond that stay as they
	 * were.
	 */
	private void restoreImageButtonClick() {
		for(int i=1;i<=showShuLiang;i++){
			
			imagebuttonHash.get(i).setVisibility(View.VISIBLE);
			imagebuttonHash.get(i).setClickable(true);
		}
	}


	/**
	 * Hides all twelve tiles, including the two positions rounds never use.
	 */
	private void setAllImageButtonINVISIBLE() {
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
	 * Builds the success screen. A faint capture of the current window is drawn over black, then
	 * green text lines are added for the greeting, result, time, finish moment and save hint. The
	 * image is saved as a PNG when StaticValues.withSDCard is set, then handed to
	 * ShowBitmapActivity through StaticValues.showDrawable.
	 */
	private void showandsaveTongGuanInfo(){
		 
		StaticValues.bitmap16= Bitmap.createBitmap(StaticValues.getWinHeight(KaoShiGuRou10Activity.this),StaticValues.getWinWidth(KaoShiGuRou10Activity.this),Config.ARGB_8888);
        StaticValues.paint16 = new Paint();
        StaticValues.canvas16= new  Canvas(StaticValues.bitmap16);
    
        StaticValues.canvas16.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//首先清空
		
		//捕获当前屏幕，获得Bitmap
        View view=this.getWindow().getDecorView().getRootView();
	    // Toggling the cache and destroying it before building forces a fresh capture of what is
	    // on screen now, not a stale one.
	    view.setDrawingCacheEnabled(false);
	    view.setDrawingCacheEnabled(true);
	    view.destroyDrawingCache();//先清空
	    view.buildDrawingCache();
	    // The black fill under an alpha-80 capture dims the game screen so the green text is
	    // readable.
	    StaticValues.canvas16.drawColor(Color.BLACK);
	    StaticValues.paint16.setAlpha(80);//透明度
	    StaticValues.canvas16.drawBitmap(view.getDrawingCache(), 0, 0, StaticValues.paint16);
	    StaticValues.paint16.setAlpha(255);
	    view.destroyDrawingCache();//销毁画面。
	    
		
		// Shows whichever of the stored best and this attempt's time is smaller.
		int tempTestTime=curKaoshiZuihaoChenji;
		if(curKaoshiZuihaoChenji>curTestTime){
			tempTestTime=curTestTime;
		}
		
	    String qqNameZhengChen="恭喜["+QQName+"]";
	    // A registered user gets the stored level text placed before the display name.
	    if(StaticValues.getParameterValue(KaoShiGuRou10Activity.this, "isRegistered").equals("true")){
	    	qqNameZhengChen="恭喜["+StaticValues.getParameterValue(KaoShiGuRou10Activity.this, "levelRegistered")+QQName+"]";
	    }

		String testTimeLine="本次成绩："+String.valueOf(curTestTime)+"秒（最好成绩："+String.valueOf(tempTestTime)+"秒）";
		String saveTipLine="V3.5已经将成绩截图保存在："+"手机存储卡/supermemory.example/"+StaticValues.getTestScreenFileName(thisTestName);
		if(!StaticValues.withSDCard){
			saveTipLine="未检测到SDCard，无法自动截屏保存！！请自行截屏。";
		}
		
		String finishTimeLine="考试完成时间："+KaoshiFinishTime;
		
		
		StaticValues.paint16.setTextAlign(Align.CENTER);
		StaticValues.paint16.setAntiAlias(true);
		StaticValues.paint16.setColor(Color.GREEN);
		
		// Rows are placed as fractions of getWinWidth; the gap between rows is 20% of the row
		// ratio.
		float rowRatio16=0.13157895f;//每行汉字高度占屏幕宽度的比例
		float tempjuli=rowRatio16*0.2f;//行间距
		
		// Each line may use 80% of the getWinHeight extent; the first text size is fitted to a
		// fixed fourteen-character sample, so the greeting, title and result lines share one size.
		int szShowWidth16=(int)(StaticValues.getWinHeight(KaoShiGuRou10Activity.this)*0.8f);
		int szShowHeight16=(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*rowRatio16);
		
		int[] textSize16=StaticValues.getDrawTextSize(StaticValues.paint16, "这里至少需要十四个汉字的宽度", szShowWidth16, szShowHeight16);
		StaticValues.paint16.setTextSize(textSize16[0]);
		int exBaseLine=StaticValues.getTextBaselineHanZi(szShowHeight16, StaticValues.paint16, textSize16[2]);
		
		// Row n starts at 0.125 of getWinWidth plus n gaps and n−1 row heights, so the three rows
		// stack evenly below a fixed top margin.
		int exBaseLine1=exBaseLine+(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*(0.125f+tempjuli));
		int exBaseLine2=exBaseLine+(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*(2.0f*tempjuli+rowRatio16+0.125f));
		int exBaseLine3=exBaseLine+(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*(3.0f*tempjuli+2.0f*rowRatio16+0.125f));
		
		
		StaticValues.canvas16.drawText(qqNameZhengChen, StaticValues.getWinHeight(KaoShiGuRou10Activity.this)/2, exBaseLine1, StaticValues.paint16);
		StaticValues.canvas16.drawText("骨肉相连10图考试通关成功！", StaticValues.getWinHeight(KaoShiGuRou10Activity.this)/2, exBaseLine2, StaticValues.paint16);
		
		// The finish-time and save-hint lines each get their own size, fitted to their actual text
		// within 80% of a row that is 0.125 of getWinWidth; they sit at 0.625 and 0.75 of that
		// extent.
		int rowHeight16Finish=(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*0.125f);
		int szShowHeight16Finish=(int)(rowHeight16Finish*0.8f);
		
		int[] textSize16Finish=StaticValues.getDrawTextSize(StaticValues.paint16, finishTimeLine, szShowWidth16, szShowHeight16Finish);
		StaticValues.paint16.setTextSize(textSize16Finish[0]);
		int exBaseLine16Finish=StaticValues.getTextBaselineHanZi(rowHeight16Finish, StaticValues.paint16, textSize16Finish[2]);
		int exBaseLine3Finish=exBaseLine16Finish+(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*0.625f);
		StaticValues.canvas16.drawText(finishTimeLine, StaticValues.getWinHeight(KaoShiGuRou10Activity.this)/2, exBaseLine3Finish, StaticValues.paint16);
		
		StaticValues.canvas16.drawText(testTimeLine, StaticValues.getWinHeight(KaoShiGuRou10Activity.this)/2, exBaseLine3, StaticValues.paint16);
		int rowHeight16SaveTip=(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*0.125f);
		int szShowHeight16SaveTip=(int)(rowHeight16SaveTip*0.8f);
		
		int[] textSize16SaveTip=StaticValues.getDrawTextSize(StaticValues.paint16, saveTipLine, szShowWidth16, szShowHeight16SaveTip);

		StaticValues.paint16.setTextSize(textSize16SaveTip[0]);

		int exBaseLine16SaveTip=StaticValues.getTextBaselineHanZi(rowHeight16SaveTip, StaticValues.paint16, textSize16SaveTip[2]);
		int exBaseLine3SaveTip=exBaseLine16SaveTip+(int)(StaticValues.getWinWidth(KaoShiGuRou10Activity.this)*0.75f);
		
		StaticValues.canvas16.drawText(saveTipLine, StaticValues.getWinHeight(KaoShiGuRou10Activity.this)/2, exBaseLine3SaveTip, StaticValues.paint16);
		
		// The result image is written only when a storage card was detected; otherwise a dialog
		// reports that no image was captured.
		if(StaticValues.bitmap16!=null&&StaticValues.withSDCard){
			/*
			 * 开始保存图片
			 */
			StaticValues.bitmap16=StaticValues.addGG(StaticValues.bitmap16);
			
			// The saved file name comes from StaticValues.getTestScreenFileName for this test's
			// name, inside StaticValues.dirName.
			String filePath =StaticValues.dirName+"/"+StaticValues.getTestScreenFileName(thisTestName);
			File file = new File(filePath);
			
			 // A missing file is created first, and then FileOutputStream writes the PNG over it
			 // at quality 100.
			 if(!file.exists()){ // 如果文件不存在         
			      try {
			       file.createNewFile(); // 创建新文件         
			      }catch (IOException e) {    
			       e.printStackTrace();  
			      }       
			  }
			 
			try {      
			   FileOutputStream fos = new FileOutputStream(filePath);      
			   try {
			   StaticValues.bitmap16.compress(CompressFormat.PNG, 100, fos); // 把位图的压缩信息写入到PNG里
			   fos.flush();
			   } finally {
			   fos.close();
			   }
			}catch (Exception e) {      
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "保存文件出错：\n"+filePath+"\n", e.getMessage(), "确定");     
			}
			/*
			 * 保存图片结束
			 */
			
		}else{
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "截图出错：", "未截取到图片！", "确定");     
		}
	
		try{
			// The result screen opens even when saving was skipped, because the drawable is built
			// from bitmap16 regardless.
			StaticValues.showDrawable = new BitmapDrawable(getResources(),StaticValues.bitmap16);    
			
			//显示通关画面
			startActivity(new Intent(KaoShiGuRou10Activity.this,ShowBitmapActivity.class));
			finish();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "生成通关画面异常", "new BitmapDrawable异常"+e.getMessage()+e.toString(), "确定");
			
		}
	}
	
	
	/**
	 * Runs once, after the last round: the label shows the final time, then the record is saved,
	 * then the success screen is shown. The order matters, because the success screen reads the
	 * best time that putRecord may have lowered.
	 */
	private void testGuoGuan() {  
		
        	StaticValues.textView2.setText("使用时间\n"+String.valueOf(curTestTime));
        //保存成绩记录
 		try{
 			// A failure to store the record is reported, and the success screen is still built.
 			putRecord();
 		}catch(Exception e){
 			e.printStackTrace();
 			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this,"保存进度异常", e.getMessage()+"\n"+e.toString(), "确定");
 		}
 		
 		// The success screen finishes this activity; if building it fails, the activity stays open
 		// with tiles locked.
 		try{
 			showandsaveTongGuanInfo();
 		}catch(Exception e){
 			e.printStackTrace();
 			AlertDialogWin.showAlertDialog(KaoShiGuRou10Activity.this, "生成通关信息异常！", "showandsaveTongGuanInfo："+e.getMessage()+e.toString(), "确定");
 		}
	}    

}
