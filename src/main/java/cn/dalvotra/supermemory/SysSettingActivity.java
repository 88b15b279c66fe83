/*
 * Settings screen for resource packages: four buttons open the package creation, import, selection
 * and deletion screens, while the back button and back key return to the main menu through
 * finishRun. onCreate attaches every listener first and calls checkIfRegister last, which turns
 * off the package buttons and shows a notice when the stored isRegistered parameter is not true.
 * The delete button is hidden at start, and results from the two screens started for a result are
 * received but not acted on.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SysSettingActivity extends Activity {
	
	Button syssettingGetResPkgFromDir=null;
	Button syssettingGetResFromPkg=null;
	Button syssettingSetPkgForRes=null;
	Button syssettingDelPkgForRes=null;
	Button syssettingBack=null;
	TextView Tishi=null;
	
	/**
	 * Starts the main menu activity and then closes this one, so leaving always lands on the main
	 * menu.
	 */
	private void finishRun(){
		Intent intent = new Intent(this, SuperMemoryActivity.class);
		startActivity(intent);
		finish();
	}	 
	
	 public void checkIfRegister()
	 {
		// Only the exact string true skips the restriction. This has to run after the listeners
		// are set, because setOnClickListener makes a view clickable again and would undo the
		// setClickable(false) calls below.
		String s = StaticValues.getParameterValue(this, "isRegistered");
		if (s.equals("true"))
			return;
		syssettingGetResPkgFromDir.setClickable(false);
		syssettingGetResFromPkg.setClickable(false);
		syssettingSetPkgForRes.setClickable(false);
		syssettingDelPkgForRes.setClickable(false);
		String title = "功能限制提示！！";
		String MessageStr = "此功能只对注册版用户开放，您目前的版本没有注册。注册版请联系：\nQQ: 100000001（客服一）\nQQ：100000002（客服二）\n";
		String OK = "确定";
		AlertDialogWin.showAlertDialog(this, title, MessageStr, OK);
		return;
	 }
	 
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// No result code has a case, so results from the selection and deletion screens change
		// nothing here.
		switch (resultCode){
		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_setting);
		
		syssettingGetResPkgFromDir=(Button) findViewById(R.id.syssettingGetResPkgFromDir);
		syssettingGetResFromPkg=(Button) findViewById(R.id.syssettingGetResFromPkg);
		syssettingSetPkgForRes=(Button) findViewById(R.id.syssettingSetPkgForRes);
		syssettingDelPkgForRes=(Button) findViewById(R.id.syssettingDelPkgForRes);
		syssettingBack=(Button) findViewById(R.id.syssettingBack);
		Tishi=(TextView) findViewById(R.id.syssettingTishi);
		// The delete button starts hidden; its listener is still attached below.
		syssettingDelPkgForRes.setVisibility(View.GONE);
		Tishi.setTextColor(Color.BLUE);
		// The help text names the folders expected for building and for importing packages, with
		// the package file extension taken from StaticValues.ResFileNameExt.
		Tishi.setText("1、资源包生成时，必须将资源文件放在："+"存储卡/dalvotra.cn/资源包名称/000-0-桩名称.jpg……\n"+
		              "2、资源包导入时，必须将资源包文件放在："+"存储卡/dalvotra.cn/资源包/*."+ StaticValues.ResFileNameExt+"\n");
		   
		
		syssettingGetResPkgFromDir.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only the string false opens the package builder; any other stored value shows a
				// notice dialog instead.
				if (StaticValues.getParameterValue(SysSettingActivity.this, "canModifyQQName").equals("false"))
				{
					Intent intent = new Intent(SysSettingActivity.this, ResourcePackagesActivity.class);
					startActivity(intent);
				}	
				else
				{
					AlertDialogWin.showAlertDialog(SysSettingActivity.this, "未登录提示", "生成资源包需要记录用户信息（记忆吧登录用户）\n您尚未登录记忆吧，请先去成绩中心登录。谢谢！", "确定");
				}
			}
		});

		syssettingGetResFromPkg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSettingActivity.this, AddResFromFileActivity.class);
				startActivity(intent);
			}
		});
		syssettingSetPkgForRes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// A failure to start the selector is reported in a dialog with the exception's
				// message and text, besides the printed trace.
				try
				   {
				    intent.setClass(SysSettingActivity.this, Res110SelectActivity.class);
				    startActivityForResult(intent, 0);
				   }
				   catch (Exception e)
				   {
					   e.printStackTrace();
					   AlertDialogWin.showAlertDialog(SysSettingActivity.this, "切换资源列表管理器失败", e.getMessage()+e.toString(),"确定");
				   }
				}  
		});

		syssettingDelPkgForRes.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				try
				   {
				    intent.setClass(SysSettingActivity.this, Res110DeleteActivity.class);
				    startActivityForResult(intent, 0);
				   }
				   catch (Exception e)
				   {
					   e.printStackTrace();
					   AlertDialogWin.showAlertDialog(SysSettingActivity.this, "切换删除资源列表管理器失败", e.getMessage()+e.toString(),"确定");
				   }				
			}
			
		});
		
		syssettingBack.setOnClickListener(new View.OnClickListener(){
     
			@Override
			public void onClick(View v) {
				finishRun();
			}
		});		
		
		checkIfRegister();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sys_setting, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the main menu and finishes, then still falls through to the default handling;
		// other keys only get the default.
		if(keyCode==KeyEvent.KEYCODE_BACK){
	     finishRun();
	    }
		return super.onKeyDown(keyCode, event);
   }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		  // Screen capture goes to StaticValues; every item returns true.
		  case R.id.jieTuBaoChun:
	    		StaticValues.getCurScreen(SysSettingActivity.this);
	    		
	   		     break;
			
		}
		return true;
	}
	

}
