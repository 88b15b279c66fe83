/*
 * Main menu screen: onCreate looks up the menu buttons and two text labels, sends their clicks
 * through onClick to the matching activity, and prepares shared app data through StaticValues
 * before setting up the crash handler. The register label is filled from StaticValues in onCreate
 * and again in every onStart, so it shows changes made on other screens when the user comes back.
 * Leaving always goes through showTips, from the back key or the exit button; confirming calls
 * finish(), and onDestroy then sends the user to the home screen and ends the process.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dalvotra.supermemory.tools.CrashHandler;

@SuppressLint("HandlerLeak")
public class SuperMemoryActivity extends Activity implements View.OnClickListener{
	Button aboutUs;
	Button dalvotra;
	Button shankachilun;
	Button feituzainao;
	Button lianliankan;
	Button fanfankan;
	Button pukejiyi;
	Button shuzijiyi;
	Button gurouxianglian;
	Button luxiangongdian;
	Button tongguankaoshi;
	Button chengjizhongxin;
	Button study;
	Button tuichuButton;

	String configFileName=StaticValues.kaoshiFileName;
	String kaoshiQQName="QQName";	
	String curQQName = "";
	TextView versionView;
	TextView registerView;

	/**
	 * Passes every message to the base handler without acting on it; the messages posted by
	 * MyCount's ticks arrive here.
	 */
	Handler handlerMemory=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onClick(View v) {	
		// Picks the target by view id; ids without a case, such as the exit button which has its
		// own listener, are ignored. Each case starts a new activity on top of this one, except
		// dalvotra, which hands off to the browser through openBrowser.
		switch (v.getId()) {
		case R.id.dalvotra:
			openBrowser();
			break;
		case R.id.study:
			startActivity(new Intent(this, ShowActivity.class));
			break;
		  case R.id.shankachilun:
			startActivity(new Intent(this, DigitsActivity.class));
			break;
		  case R.id.feituzainao:
			startActivity(new Intent(this, FeiTuZaiNaoSettingActivity.class));
			break;
		  case R.id.lianliankan:
			startActivity(new Intent(this, LLKSettingActivity.class));
			break;
		  case R.id.fanfankan:
			startActivity(new Intent(this, FFKSettingActivity.class));
			break;
		  case R.id.pukejiyi:
			startActivity(new Intent(this, PukeActivity.class));
			break;
		  case R.id.shuzijiyi:
			startActivity(new Intent(this, SZJYSettingActivity.class));
		  	break;
		  case R.id.gurouxianglian:
			startActivity(new Intent(this, GRXLSettingActivity.class));
			break;
		  case R.id.LuXianGongDian:
			startActivity(new Intent(this, LXGDSettingActivity.class));
			break;
		  case R.id.tongGuanKaoShi:
			startActivity(new Intent(this, KaoShiActivity.class));
			break;
		  case R.id.ChengJiZhongXin:
			startActivity(new Intent(this, ChengJiZhongXinActivity.class));
			break;
		  case R.id.aboutUs:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;	
		  case R.id.versionView:
			startActivity(new Intent(this, VersionActivity.class));
			break;	
		  case R.id.registerView:
			startActivity(new Intent(this, RegisterActivity.class));
			break;				  	
			
		}
	}
   	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_memory);
		/** 获取视图*/
		try
		{
			// If a lookup cast throws, the remaining fields stay null and the catch only prints
			// the trace; the second block below then throws on the first null field and skips the
			// rest of the wiring.
			registerView=(TextView) findViewById(R.id.registerView);
			versionView=(TextView) findViewById(R.id.versionView);
			dalvotra=(Button) findViewById(R.id.dalvotra);
			study=(Button) findViewById(R.id.study);		 
			shankachilun=(Button) findViewById(R.id.shankachilun);
			feituzainao=(Button) findViewById(R.id.feituzainao);
			lianliankan=(Button) findViewById(R.id.lianliankan);
			fanfankan=(Button) findViewById(R.id.fanfankan);
			pukejiyi=(Button) findViewById(R.id.pukejiyi);
			shuzijiyi=(Button) findViewById(R.id.shuzijiyi);
			gurouxianglian=(Button) findViewById(R.id.gurouxianglian);
			luxiangongdian=(Button) findViewById(R.id.LuXianGongDian);
			tongguankaoshi=(Button) findViewById(R.id.tongGuanKaoShi);
			chengjizhongxin=(Button) findViewById(R.id.ChengJiZhongXin);
			aboutUs=(Button) findViewById(R.id.aboutUs);	
			tuichuButton=(Button) findViewById(R.id.tuichuButton);
			
		}catch(Exception e){
			e.printStackTrace();}
		
		try
		{
			registerView.setOnClickListener(this);
			versionView.setOnClickListener(this);
			dalvotra.setOnClickListener(this);
			study.setOnClickListener(this);
			shankachilun.setOnClickListener(this);
			feituzainao.setOnClickListener(this);
			lianliankan.setOnClickListener(this);
			fanfankan.setOnClickListener(this);
	   		pukejiyi.setOnClickListener(this);
	   		shuzijiyi.setOnClickListener(this);
	   		gurouxianglian.setOnClickListener(this);
	   		luxiangongdian.setOnClickListener(this);
	   		tongguankaoshi.setOnClickListener(this);
	   		chengjizhongxin.setOnClickListener(this);		
	   		aboutUs.setOnClickListener(this);		
		}catch(Exception e){
			e.printStackTrace();
		}
        // The exit button and the label styling below run outside the try blocks, so a view
        // missing here stops onCreate with an exception.
        tuichuButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showTips();				
			}
			
		});
       
  	 // Both labels use the same orange, RGB 245, 128, 55, and size 25 in scaled pixels.
  	 versionView.setTextColor(Color.rgb(245, 128, 55));
  	 registerView.setTextColor(Color.rgb(245, 128, 55));
  	 versionView.setTextSize(25);
  	 registerView.setTextSize(25);
    
    
   
	// App-wide setup runs before the register status and parameter reads below; a failure is only
	// logged, so those reads still run.
	try{
		StaticValues.initApplication(this);
	}catch (Exception e){
		e.printStackTrace();
	}

	// A registered install shows the stored levelRegistered value; otherwise the label invites the
	// user to register, and tapping it opens RegisterActivity.
	boolean b = StaticValues.getRegisterStatus(this);
	if (b)
	{
		registerView.setText(StaticValues.getParameterValue(this, "levelRegistered"));
	}
	else
	{
        registerView.setText("点这注册");
	}
  try{
	StaticValues.read110ResPkg(this);    
  }  catch (Exception e){
	  e.printStackTrace();
  }
    CrashHandler crashHandler = CrashHandler.getInstance();    
    crashHandler.init(getApplicationContext());  
    
    
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.super_memory, menu);
		return true;
	}
	
	   
	   @Override
	   protected void onDestroy() {
		   	// After the normal teardown of a finishing screen, such as the one that follows
		   	// confirming in showTips, this brings up the launcher in a new task and then kills the
		   	// app's own process, which ends every other screen of the app as well. A screen that is
		   	// only recreated, as after a rotation, is not finishing and leaves the app running.
		   	super.onDestroy();
		   	if (!isFinishing()) return;
	   
	   //回到主屏 
	   
	   Intent i = new Intent(Intent.ACTION_MAIN);
	   
	   i.addCategory(Intent.CATEGORY_HOME);
	   
	   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   
	   startActivity(i);
	   
	   //杀掉进程   
	   
	   android.os.Process.killProcess(android.os.Process.myPid());
	   
	   System.exit(0);
		   
	   }

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed by returning true, so it never closes the screen directly and opens
			// the exit confirmation instead; other keys get the default handling.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				showTips();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * Countdown whose ticks are numbered per instance: each onTick posts a message to
		 * handlerMemory with arg1 set to 1, then 2, 3 and so on; onFinish does nothing.
		 */
		public class MyCount extends CountDownTimer{
			int count=0;
			public MyCount(long millisInFuture,long countDownInterval){
				super(millisInFuture,countDownInterval);
			}
			
			public void onFinish(){
			}
			
			public void onTick(long millisUntilFinished){
				Message message= handlerMemory.obtainMessage();
				count++;
				message.arg1=count;
				handlerMemory.sendMessage(message);
					
			}
		}

	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		  // Screen capture is delegated to StaticValues with this activity; every item, matched or
		  // not, is reported as handled by returning true.
		  case R.id.jieTuBaoChun:
    		StaticValues.getCurScreen(SuperMemoryActivity.this);
    		
   		     break;
		  case R.id.allSetting:
			  startActivity(new Intent(this, SysSettingActivity.class));
			break;
		}
		return true;
	}
	
	   private void showTips() {
			  // The positive button calls finish(), which leads to onDestroy and so to process
			  // exit; the negative button's empty handler just lets the dialog close.
			  AlertDialog dlg = new AlertDialog.Builder(SuperMemoryActivity.this)
	    	 .setTitle("退出程序")
	    	 .setMessage("是否退出程序？")
	    	 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    		 @Override
	    		 public void onClick(DialogInterface dialog, int which) {
    			     finish();
	    		 }
	    	 })    
	    	 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    		 @Override
	    		 public void onClick(DialogInterface dialog, int which) {
	    		 }
	    	 })
	    	 .create();
	    	 dlg.show();
	    	 }

	   @Override
	   protected void onStart() {
		   super.onStart();
		   
		   // Runs on every return to this screen, and after onCreate on first launch, so the label
		   // is refreshed after registering elsewhere; unlike in onCreate, a failure in
		   // initApplication here is not caught.
		   StaticValues.initApplication(this);
		   
			boolean b = StaticValues.getRegisterStatus(this);
			if (b)
			{
				registerView.setText(StaticValues.getParameterValue(this, "levelRegistered"));
			}
			else
			{
				registerView.setText("点这注册");
			}
	   }

		/**
		 * Opens the address in whichever app handles ACTION_VIEW for it; if no such app is
		 * installed, startActivity throws ActivityNotFoundException.
		 */
		protected void openBrowser() 
		{
		 String url = "http://www.memory-training.example";
		 Uri uri = Uri.parse(url);	
		 Intent i = new Intent(Intent.ACTION_VIEW, uri);
		 startActivity(i);
		}
		   
			   
}
