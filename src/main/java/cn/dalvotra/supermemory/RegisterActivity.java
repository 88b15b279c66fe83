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
import android.widget.EditText;
import android.widget.TextView;

public class RegisterActivity extends Activity {
	String yourCodeShow = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		StaticValues.textView1 = (TextView)findViewById(R.id.registerShow);
		StaticValues.textView2 = (TextView)findViewById(R.id.registerCode);
		StaticValues.button1 = (Button)findViewById(R.id.registerCopy);
		StaticValues.textView3 = (TextView)findViewById(R.id.registerText);
		StaticValues.editText1 = (EditText)findViewById(R.id.registerInput);
		StaticValues.button2 = (Button)findViewById(R.id.app_register);
		StaticValues.button3 = (Button)findViewById(R.id.registerBack);
		StaticValues.button4 = (Button)findViewById(R.id.registerClear);
		StaticValues.button5 = (Button)findViewById(R.id.zhantie);
		StaticValues.textView4 = (TextView)findViewById(R.id.registerTiShi);
		
		StaticValues.textView4.setTextSize(15);
		StaticValues.textView4.setTextColor(Color.BLUE);
		StaticValues.textView4.setText("注册方法：将\"吾爱破解论坛\"输入到注册码区，点击注册按钮。\n");
        
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.editText1.setTextSize(20);
        StaticValues.button1.setTextSize(20);
        StaticValues.button2.setTextSize(20);
        StaticValues.button3.setTextSize(20);
        StaticValues.button4.setTextSize(20);
        StaticValues.button5.setTextSize(20);
        
        try {
        	yourCodeShow = StaticValues.getShouJiInfo(this);
        } catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(RegisterActivity.this, "获取手机码异常", "没有正常获取手机码，请与管理员联系（QQ：12345678）\n" + 
		e.getMessage() + e.toString(), "确定");
        } // end try catch
        StaticValues.textView2.setText(yourCodeShow);
        
        StaticValues.button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				StaticValues.setClipboard(RegisterActivity.this, yourCodeShow);
				AlertDialogWin.showAlertDialog(RegisterActivity.this, "复制手机码", "手机码已经复制到剪贴板。", "确定");
			} // end onClick
		});
    
        StaticValues.button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				String aInputValue = StaticValues.editText1.getText().toString();
				StaticValues.registerOperation(RegisterActivity.this, aInputValue, yourCodeShow);
			} // end onClick
		});
        StaticValues.button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				finished();
			} // end onClick
		});
        
        StaticValues.button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				StaticValues.registerClear(RegisterActivity.this);
			} // end onClick
		});
        
        StaticValues.button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				String firstStr = StaticValues.getClipboard(RegisterActivity.this);
				StaticValues.editText1.setText(firstStr);
			} // end onClick
		});
        
        
        
        
        // 只有指定的手机码才显示清除按钮
        String curDatePhoneNumber = StaticValues.getShouJiInfo(this);
        boolean isOK = false;
        isOK = canInstalled(this, curDatePhoneNumber, "94c2274d805fdd08");
        
        isOK = curDatePhoneNumber.equals("0FCBhqLa7Q+v+Bu/spJtpIhRCeCZOVBG") ? true : isOK;
        isOK = curDatePhoneNumber.equals("LM9DIWZoUQ+iouCni3ycUbS3UjW3J4Ww") ? true : isOK;
        
        if(!isOK){
        	StaticValues.button4.setClickable(false);
        	StaticValues.button4.setVisibility(View.GONE);
        }
	}

	@Override
	protected void onDestroy() {
		if (ownView(StaticValues.textView1)) StaticValues.textView1 = null;
		if (ownView(StaticValues.textView2)) StaticValues.textView2 = null;
		if (ownView(StaticValues.textView3)) StaticValues.textView3 = null;
		if (ownView(StaticValues.textView4)) StaticValues.textView4 = null;
		if (ownView(StaticValues.editText1)) StaticValues.editText1 = null;
		if (ownView(StaticValues.button1)) StaticValues.button1 = null;
		if (ownView(StaticValues.button2)) StaticValues.button2 = null;
		if (ownView(StaticValues.button3)) StaticValues.button3 = null;
		if (ownView(StaticValues.button4)) StaticValues.button4 = null;
		if (ownView(StaticValues.button5)) StaticValues.button5 = null;
		super.onDestroy();
	}

	private boolean ownView(View v) {
		return v != null && v.getContext() == this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			Intent intent = new Intent(RegisterActivity.this, SuperMemoryActivity.class);
			startActivity(intent);
			RegisterActivity.this.finish();
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 手机码判断注册码是否正确
	 */
	static Boolean canInstalled(Activity act, String aCode, String aEnCode) {
		String str = "";
		String yourCode = "";
		
		yourCode += String.valueOf(StaticValues.getWinWidth(act));
		yourCode += aEnCode;
		yourCode += String.valueOf(StaticValues.getWinHeight(act));
		
		try {
		    str = DESUtil.encryptDES(yourCode, "jiyiInte");
		} catch (Exception e) {
			e.printStackTrace();
		} // end try
		
		if(aCode.equals(str)) {
			return true;
		} else {
			return false;
		} // end aCode.equals(str)
	}
	
	private void finished() {
		Intent intent = new Intent(RegisterActivity.this, SuperMemoryActivity.class);
		startActivity(intent);
		RegisterActivity.this.finish();
	} // end finish
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		default:
			break;
		}
		return true;
	} // end onOptionsItemSelected
}
