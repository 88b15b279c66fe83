/*
 * Lets the user pick a resource package file through FileManagerImportActivity, checks it and
 * imports it with StaticValues.GetResFromPkgWorkerTask. The import button runs checkInput and then
 * checkPassKey. checkPassKey reads the file into StaticValues.gotbytesFromFile and takes two
 * header fields with getNextInfo: a password and then a phone code that limits which devices may
 * import. If a password is present, the password panel appears and the confirm button starts the
 * import only on an exact match. A long-running timer polls StaticValues.tishiText every second to
 * show progress and stops once the text reports the file was written.
 */
package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("HandlerLeak")
public class AddResFromFileActivity extends Activity {
	TextView textView1 = null;
	Button button1 = null;
	TextView textView2 = null;
    Button button2 = null;
    Button button3 = null;
    TextView textView3 = null;
	EditText input_password = null;
	Button confirm = null;
	Button back = null;
	LinearLayout resPass = null;
	/**
	 * Ticks every 1000 ms for 99999 seconds, with the cast to long made before the multiply, so it
	 * keeps polling until handlerReadPkgJD cancels it.
	 */
	MyCount restTime = new MyCount((long) 99999 * 1000, 1000);
	/**
	 * Receives one message per timer tick and redraws the window. When onTick has set tishiEnd to
	 * 2, it cancels the timer and resets tishiEnd and tishiText so the next import starts from
	 * empty progress.
	 */
	Handler handlerReadPkgJD = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AddResFromFileActivity.this.getWindow().getDecorView().getRootView().invalidate();			
			if (StaticValues.tishiEnd==2) {
				restTime.cancel();
				StaticValues.tishiEnd=0;
				StaticValues.tishiText="";
			}			
		}};
		public String failedReason = "";
		public String checkPassResult = "";
		public boolean needPassword=false;
		/**
		 * Holds the package's password field as read by checkPassKey; the value "NONE" means the
		 * package has no password.
		 */
		public String withPass="NONE";
		/**
		 * Both the on-screen back button and the hardware Back key come through here to open
		 * SysSettingActivity and close this screen.
		 */
		private void finishRun(){
							Intent intent = new Intent();
							intent.setClass(this,
									SysSettingActivity.class);
							startActivity(intent);
							finish();
		}
		/**
		 * Only checks that a file has been chosen; failedReason collects the message shown when it
		 * returns false.
		 */
		public boolean checkInput() {
			boolean goon = true;
			failedReason = "";
			// 输入路径不为空
			if (StaticValues.selectedResourceFile.equals("")) {
				goon = false;
				failedReason += "输入路径为空！\n";
			}
			return goon;
		}
		public boolean checkPassKey(String resourceStorePath,
				Activity activity) {
			boolean goon = false;
			checkPassResult = "";
			needPassword = false;
			// Only the file name is compared, so a package named like the bundled 110 package is
			// refused before any bytes are read.
			if (resourceStorePath.endsWith("110谐音桩（系统自带）." 
					+ StaticValues.ResFileNameExt)){
				checkPassResult ="此资源为系统自带110资源桩，不允许导入！\n"
						+"如果需要导入，请更换资源名。";
				return goon;
			}
			goon = true;
			
			try {
		
				StaticValues.gotbytesFromFile = StaticValues.readBytesFromFile(resourceStorePath, activity);
			} catch (Exception e) {
	
				e.printStackTrace();
				goon = false;

			}
			// Both getNextInfo calls read from StaticValues.newOffSet and leave their result in
			// StaticValues.resStrInfo. The first result is therefore copied into withPass before
			// the second call replaces it.
			StaticValues.newOffSet = 0;

			if (goon){
			try {
				StaticValues.getNextInfo(StaticValues.gotbytesFromFile,
						StaticValues.newOffSet, 1,activity);
				
			} catch (Exception e) {
			
				e.printStackTrace();
				goon = false;

			}
			}
			withPass=StaticValues.resStrInfo;
			if (goon){
			try {
				StaticValues.getNextInfo(StaticValues.gotbytesFromFile,
						StaticValues.newOffSet, 1,activity);
				
			} catch (Exception e) {
			
				e.printStackTrace();
				goon = false;

			}
			}
			if (!goon) {
				checkPassResult += "资源包读取失败！\n";
				return false;
			}
			// 包对应的手机唯一识别码
			String resStrInfo = StaticValues.resStrInfo;
			if (!resStrInfo.equals("NONE")) {
				String shouJiInfo = StaticValues.getShouJiInfo(activity);
				// Import is allowed if canInstalled accepts this device's info with the fixed key,
				// or if the device info equals one of two fixed values or the code stored in the
				// package. Otherwise it returns false with a message.
				final boolean CanInstalled = StaticValues.canInstalled(this,
						shouJiInfo,
						"94c2274d805fdd08");
				if (CanInstalled
						|| shouJiInfo.equals("0FCBhqLa7Q+v+Bu/spJtpIhRCeCZOVBG")
						|| shouJiInfo.equals("LM9DIWZoUQ+iouCni3ycUbS3UjW3J4Ww")
						|| shouJiInfo.equals(resStrInfo)) {
				} else {
					checkPassResult += "此资源有手机码限制。需要使用请向生成者获取权限。\n";
					return false;
				}
			}
			// A password only makes the panel visible here; the import itself waits for the
			// confirm button.
			if (!withPass.equals("NONE")) {
				resPass.setVisibility(View.VISIBLE);
				input_password.setVisibility(View.VISIBLE);
				confirm.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);
				needPassword=true;
	         	
			}
			return true;

		}
		/**
		 * Hides the password panel; it runs at startup and again on confirm and on back.
		 */
		public void closeInput(){
			resPass.setVisibility(View.INVISIBLE);
			input_password.setVisibility(View.INVISIBLE);
			confirm.setVisibility(View.INVISIBLE);
			back.setVisibility(View.INVISIBLE);
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_res_from_file);	
		textView1 = (TextView) this
				.findViewById(R.id.getResFromFile);		
		button1 = (Button) this.findViewById(R.id.getResFromFileInputBrowse);
		textView2 = (TextView) this
				.findViewById(R.id.getResFromFileName);
		button2 = (Button) this.findViewById(R.id.getResFromFileImport);
		button3 = (Button) this.findViewById(R.id.getResFromFileBack);
		textView3 = (TextView) this
				.findViewById(R.id.getResFromFileTishi);
		input_password = (EditText) this.findViewById(R.id.input_password);
		confirm = (Button) this.findViewById(R.id.input_password_confirm);
		back = (Button) this.findViewById(R.id.input_password_back);
		resPass = (LinearLayout) this.findViewById(R.id.addResInputPassword);
		
		textView2.setTextColor(Color.BLUE);
		textView3.setTextColor(Color.RED);
		

		
		// Opens the file picker with request code 0; onActivityResult then shows the path it
		// stored in StaticValues.selectedResourceFile.
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					try {
					intent.setClass(AddResFromFileActivity.this,
							FileManagerImportActivity.class);
					startActivityForResult(intent, 0);
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(AddResFromFileActivity.this, "切换文件管理器失败",e.getMessage()+e.toString(), "确定");
					}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
	
				if (checkInput()) {
			
					if (checkPassKey(StaticValues.selectedResourceFile,
							AddResFromFileActivity.this)) {
						
						// With no password the worker starts at once; with one, the confirm
						// handler starts it after a match.
						if (!needPassword){

							// Progress polling starts with the worker, clearing the previous
							// progress text first.
							StaticValues.tishiText="";
							restTime.start();
				 			new StaticValues.GetResFromPkgWorkerTask(StaticValues.selectedResourceFile,AddResFromFileActivity.this,true).execute();	

						}
						} else {
							AlertDialogWin.showAlertDialog(AddResFromFileActivity.this, "资源包导入失败 ！", checkPassResult, "确定");
						}

				} else {
					AlertDialogWin.showAlertDialog(AddResFromFileActivity.this, "输入信息检测异常！", failedReason, "确定");			
				}

			};
			
		});
		button3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishRun();

			};
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text is compared exactly with withPass, and the panel closes before
				// the outcome either way.
				String usersInputString = input_password.getText().toString();
				closeInput();
			if (usersInputString.equals(withPass)) {
				StaticValues.tishiText="";
				restTime.start();
				new StaticValues.GetResFromPkgWorkerTask(StaticValues.selectedResourceFile,AddResFromFileActivity.this,true).execute();
			} else {
				AlertDialogWin.showAlertDialog(AddResFromFileActivity.this, "资源包导入失败 ！", "密码错误", "确定");
			}

			}
			
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInput();
			}
			
		});
		closeInput();
    	StaticValues.getMemoryCache4PicBytes();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from the picker updates the shown path, and the path is read from
		// StaticValues, not from the returned Intent.
		switch (resultCode) {
		case 1:
			textView2.setText(StaticValues.selectedResourceFile);
			break;
		default:
			break;
		}
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_res_from_file, menu);
		return true;
	}
	public class MyCount extends CountDownTimer {
		/**
		 * Numbers the ticks; each value is passed to the handler in arg1.
		 */
		int count = 0;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message msg = handlerReadPkgJD.obtainMessage();
			count++;
			msg.arg1 = count;
			handlerReadPkgJD.sendMessage(msg);
			// Copies the shared progress text into the hint view each second. Text ending with the
			// write-finished message sets tishiEnd to 2, so the handler stops the timer.
			textView3.setText(StaticValues.tishiText);	
			if (StaticValues.tishiText.endsWith("写入文件完成！")){
				StaticValues.tishiEnd=2;
			}
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the settings screen; every key, Back included, is then passed to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			finishRun();}
			return super.onKeyDown(keyCode,event);
	}
	// 添加事件处理
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				// The screenshot item hands this activity to StaticValues.getCurScreen, and every
				// item is reported as handled.
				switch (item.getItemId()) {
				case R.id.jieTuBaoChun:
					StaticValues.getCurScreen(this);
					break;
				}
				return true;

			}

}
