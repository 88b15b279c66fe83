/*
 * Lets the user choose between two number-memory setups, saves the choice and then starts
 * ShuZiJiYiActivity. The first radio button asks for a row count, digits per row and training
 * times; the second asks for a start and an end position and hides the third row. On create,
 * values move from the saved config into the instance fields and StaticValues. When a mode is
 * chosen they go into the edit texts, and when start is pressed they return to StaticValues,
 * clamped and capped by registration level, before putRecord writes them out. The widgets live in
 * static StaticValues fields, so onCreate must bind them before either select method runs.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class SZJYSettingActivity extends Activity {
 	/**
 	 * Snapshots of the StaticValues settings, taken when the activity object is built. onCreate
 	 * replaces them with saved values, the select methods copy them into the edit texts, and the
 	 * start handler falls back to them when a field does not parse.
 	 */
 	int lines=StaticValues.SZJYLines;
	int numbers=StaticValues.SZJYNumbers;
	int times=StaticValues.SZJYTimes;
	int begin=StaticValues.SZJYSelectBegin;
	int end=StaticValues.SZJYSelectEnd;
	int resource=StaticValues.SZJYSources;

	/**
	 * Writes the six current StaticValues settings, not the instance fields, as strings into the
	 * config file under fixed keys. It runs after the registration caps, so the capped values are
	 * the ones saved and reloaded next time.
	 */
	private void putRecord() {

			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingType", 
					String.valueOf(StaticValues.SZJYSources), this); //设置类型
			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingLines", 
					String.valueOf(StaticValues.SZJYLines), this); //设置行数
			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingNumbers", 
					String.valueOf(StaticValues.SZJYNumbers), this); //设置列数
			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingTimes", 
					String.valueOf(StaticValues.SZJYTimes), this); //设置次数
			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingBegin", 
					String.valueOf(StaticValues.SZJYSelectBegin), this); //设置开始
			StaticValues.putJinDuZhi(StaticValues.configFileName, "SZJYSettingEnd", 
					String.valueOf(StaticValues.SZJYSelectEnd), this); //设置结束
			
	
	}
	/**
	 * Switches the form to the first mode: it shows the third row, relabels the rows for lines,
	 * per-row count and times, and fills them from the instance fields.
	 */
	private void selectSuijishuzi(){
		// The dialog only warns; the method goes on to change the form either way, and the caps
		// are applied later by the start handler.
		if(!StaticValues.getParameterValue(this, "isRegistered").equals("true"))
			AlertDialogWin.showAlertDialog(this,"功能限制提示！！", 
			 		"此功能只对注册版VIP用户开放，您目前的版本没有注册。\n"+
					"体验模式，修改区间无效，\n"+
			 		"并在第一轮连接完成后自动结束。\n"+
					"注册版请联系：\n"+
					"QQ: 10000001（示例客服）\n" +
					"QQ：10000002（示例联系人）\n",
									"确定");

		StaticValues.textView4.setVisibility(View.VISIBLE);
		StaticValues.editText3.setVisibility(View.VISIBLE);
		StaticValues.textView1.setText("设置行数");
		StaticValues.textView2.setText("每行个数");
		StaticValues.textView4.setText("训练次数");
		StaticValues.radioButton1.setChecked(true);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.editText1.setText(String.valueOf(lines));
		StaticValues.editText2.setText(String.valueOf(numbers));
		StaticValues.editText3.setText(String.valueOf(times));

	}
	/**
	 * Switches the form to the second mode, hiding the third row and filling the two remaining
	 * fields with the begin and end instance fields; the warning shows unless the user is both
	 * registered and SVIP.
	 */
	private void selectYuanzhoulv(){
		if(!StaticValues.getParameterValue(this, "levelRegistered").equals("SVIP")||
				!StaticValues.getParameterValue(this, "isRegistered").equals("true"))
			AlertDialogWin.showAlertDialog(this,"功能限制提示！！", 
			 		"圆周率训练功能只对注册版SVIP用户开放，您目前不是SVIP用户 。\n"+
					"体验模式，圆周率修改区间无效，\n"+
			 		"并在第一轮连接完成后自动结束。\n"+
					"注册版请联系：\n"+
					"QQ: 10000001（示例客服）\n" +
					"QQ：10000002（示例联系人）\n",
					"确定");

		StaticValues.textView4.setVisibility(View.INVISIBLE);
		StaticValues.editText3.setVisibility(View.INVISIBLE);
		StaticValues.textView1.setText("设置开始");
		StaticValues.textView2.setText("设置结束");
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(true);
		StaticValues.editText1.setText(String.valueOf(begin));
		StaticValues.editText2.setText(String.valueOf(end));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_szjysetting);
		setTitle("数字记忆设置");
		setTitleColor(Color.BLUE);

		// Binding into static fields replaces any views held from an earlier instance; the select
		// methods and click handlers reach the widgets only through these fields.
		StaticValues.radioButton1=(RadioButton)findViewById(R.id.SZJYFW1);
		StaticValues.radioButton2=(RadioButton)findViewById(R.id.SZJYFW2);
		StaticValues.textView1=(TextView)findViewById(R.id.SZJYFrom);
		StaticValues.textView2=(TextView)findViewById(R.id.SZJYTo);
		StaticValues.textView3=(TextView)findViewById(R.id.SZJYSettingFanWei);
		StaticValues.textView4=(TextView)findViewById(R.id.SZJYTimes);
		StaticValues.editText1=(EditText)findViewById(R.id.SZJYQuJian1);
		StaticValues.editText2=(EditText)findViewById(R.id.SZJYQuJian2);
		StaticValues.editText3=(EditText)findViewById(R.id.SZJYQuJian3);
		StaticValues.button1=(Button)findViewById(R.id.SZJYKaiShi);
		StaticValues.button2=(Button)findViewById(R.id.SZJYEnd);
		
		StaticValues.textView3.setText("设置范围");
		
		StaticValues.textView1.setTextSize(20.0F);
		StaticValues.textView2.setTextSize(20.0F);
		StaticValues.textView3.setTextSize(20.0F);
		StaticValues.textView4.setTextSize(20.0F);
		StaticValues.button1.setTextSize(20.0F);
		StaticValues.button2.setTextSize(20.0F);
		
		
		StaticValues.radioButton1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				selectSuijishuzi();
				
			}
			
		});
		StaticValues.radioButton2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				selectYuanzhoulv();
			}
			
		});
		
		StaticValues.button1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				
		  // The radio button state decides the mode, which is recorded as SZJYSources 0 or 1
		  // before the fields are read.
		  if(StaticValues.radioButton1.isChecked()){
			  StaticValues.SZJYSources=0;
			int valueLine;
			int valueNumber;
			int valuetimes;
			// An empty or non-numeric field falls back to the value the form was filled with, so
			// typing "abc" for rows keeps the current lines value.
			try{
				valueLine=Integer.parseInt(StaticValues.editText1.getText().toString());
			}catch(Exception e){
				e.printStackTrace();
				valueLine=lines;
			}
			try{
				valueNumber=Integer.parseInt(StaticValues.editText2.getText().toString());
			}catch(Exception e){
				e.printStackTrace();
				valueNumber=numbers;
			}
			try{
			valuetimes=Integer.parseInt(StaticValues.editText3.getText().toString());
			}catch(Exception e){
				e.printStackTrace();
				valuetimes=times;
			}
			// Rows are held to at most 1000 and digits per row to at most 10, so "2000" becomes
			// 1000 and "15" becomes 10; values below 1 become 1.
			if(valueLine<1)valueLine=1;
			if(valueLine>1000)valueLine=1000;
			if(valueNumber<1)valueNumber=1;
			if(valueNumber>10)valueNumber=10;
			
			StaticValues.SZJYLines=valueLine;
			StaticValues.SZJYNumbers=valueNumber;
			StaticValues.SZJYTimes=valuetimes;
						
		  } else{
			  StaticValues.SZJYSources=1;
			  int valueStart;
			  int valueEnd;
				// Unlike the first mode, input that does not parse falls back to the fixed
				// defaults 1 and 100 rather than to the loaded values.
				try{
					valueStart=Integer.parseInt(StaticValues.editText1.getText().toString());
				}catch(Exception e){
					e.printStackTrace();
					valueStart=1;
				}
				try{
					valueEnd=Integer.parseInt(StaticValues.editText2.getText().toString());
				}catch(Exception e){
					e.printStackTrace();
					valueEnd=100;
				}
				// Both ends are clamped to 1..15000 and swapped if reversed, so a start of 300 and
				// an end of 50 are stored as 50 and 300.
				if(valueStart<1)valueStart=1;
				if(valueStart>15000)valueStart=15000;
				if(valueEnd<1)valueEnd=1;
				if(valueEnd>15000)valueEnd=15000;
				if(valueStart>valueEnd){
					int mmAAA=valueStart;
					valueStart=valueEnd;
					valueEnd=mmAAA;
				}
				
				StaticValues.SZJYSelectBegin=valueStart;
				StaticValues.SZJYSelectEnd=valueEnd;
			  
		  }
		  // The caps apply whichever mode was chosen. An unregistered user always gets 1 row, 5
		  // digits and 1 time, and anyone who is not both registered and SVIP gets the range 1 to
		  // 20, overwriting the values just parsed.
		  if(!StaticValues.getParameterValue(SZJYSettingActivity.this, "isRegistered").equals("true")){
				StaticValues.SZJYLines=1;
				StaticValues.SZJYNumbers=5;
				StaticValues.SZJYTimes=1;
			}
			if(!StaticValues.getParameterValue(SZJYSettingActivity.this, "isRegistered").equals("true")||
					!StaticValues.getParameterValue(SZJYSettingActivity.this, "levelRegistered").equals("SVIP")){
				StaticValues.SZJYSelectBegin=1;
				StaticValues.SZJYSelectEnd=20;
						
			}
		// Each step has its own try, so a save failure is reported in a dialog while the next
		// screen still starts and this one still finishes.
		try{
		putRecord();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "保存设置异常！", e.getMessage()+e.toString(), "确定");
		}
		Intent int11=null;
		try{
			int11=new Intent(SZJYSettingActivity.this,ShuZiJiYiActivity.class);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "建立通道异常！", e.getMessage()+e.toString(), "确定");
		}
		try{
			SZJYSettingActivity.this.startActivity(int11);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "切换数字记忆开始异常！", e.getMessage()+e.toString(), "确定");
		}
		try{
		SZJYSettingActivity.this.finish();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "数字记忆设置结束异常！", e.getMessage()+e.toString(), "确定");
		}
		
			}
			
		});
		StaticValues.button2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				// Leaves without saving, so the StaticValues settings keep whatever they held.
				Intent intent=new Intent(SZJYSettingActivity.this,SuperMemoryActivity.class);
				SZJYSettingActivity.this.startActivity(intent);
				SZJYSettingActivity.this.finish();
				
			}
			
		});
	// If reading the config fails, jindu stays empty and the load block is skipped, which leaves
	// the snapshot values in place.
	String jindu="";
	try{
		jindu=StaticValues.getJinDuAll(StaticValues.configFileName, this);
	}catch(Exception e){
		e.printStackTrace();
		AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "获取JinDu异常",(e.getMessage()+"\n"+
	    e.toString()), "确定");
	}
		
		if(jindu.length()>0){
			String sourceTmp="";
			try{
			sourceTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingType", this);
			
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取类型异常",(e.getMessage()+"\n"+
				    e.toString()), "确定");
			}
			// NONE marks a key that is absent from the config, and the default is then kept. Each
			// loaded value goes both to the instance field, used to fill the form, and to
			// StaticValues.
			if(!sourceTmp.equals("NONE")){
				resource=Integer.parseInt(sourceTmp);
				StaticValues.SZJYSources = resource;
			}
			String linesTmp="";
			try{
			linesTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingLines", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取行异常",(e.getMessage()+"\n"+
					    e.toString()), "确定");
			}
			if(!linesTmp.equals("NONE")){
				lines=Integer.parseInt(linesTmp);
				StaticValues.SZJYLines = lines;
			}
			String numbersTmp="";
			try{
			numbersTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingNumbers", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取列异常",(e.getMessage()+"\n"+
					    e.toString()), "确定");
			}
			if(!numbersTmp.equals("NONE")){
				numbers=Integer.parseInt(numbersTmp);
				StaticValues.SZJYNumbers = numbers;
			}
			String timesTmp="";
			try{
				timesTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingTimes", this);
				}catch(Exception e){
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取次数异常",(e.getMessage()+"\n"+
						    e.toString()), "确定");
				}
			if(!timesTmp.equals("NONE")){
				times=Integer.parseInt(timesTmp);
				StaticValues.SZJYTimes = times;
			}
			String beginTmp="";
			try{
					beginTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingBegin", this);
					}catch(Exception e){
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取开始异常",(e.getMessage()+"\n"+
							    e.toString()), "确定");
					}
			if(!beginTmp.equals("NONE")){
				begin=Integer.parseInt(beginTmp);
				StaticValues.SZJYSelectBegin = begin;
			}
			String endTmp="";
			try{
				endTmp=StaticValues.getJinDuZhi(jindu, "SZJYSettingEnd", this);
				}catch(Exception e){
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(SZJYSettingActivity.this, "取结束异常",(e.getMessage()+"\n"+
						    e.toString()), "确定");
				}
			if(!endTmp.equals("NONE")){
				end=Integer.parseInt(endTmp);
				StaticValues.SZJYSelectEnd = end;
			}

		}
		// Comes last, so the form opens in the loaded type's mode, and unregistered users see the
		// warning each time the screen opens.
		if(resource==1)selectYuanzhoulv();else selectSuijishuzi();
	}

	private boolean ownView(View v){
		return v!=null&&v.getContext()==this;
	}

	@Override
	protected void onDestroy() {
		// Drops the widgets bound by this instance so they do not outlive it; views bound by a
		// later screen are kept.
		if(ownView(StaticValues.radioButton1))StaticValues.radioButton1=null;
		if(ownView(StaticValues.radioButton2))StaticValues.radioButton2=null;
		if(ownView(StaticValues.textView1))StaticValues.textView1=null;
		if(ownView(StaticValues.textView2))StaticValues.textView2=null;
		if(ownView(StaticValues.textView3))StaticValues.textView3=null;
		if(ownView(StaticValues.textView4))StaticValues.textView4=null;
		if(ownView(StaticValues.editText1))StaticValues.editText1=null;
		if(ownView(StaticValues.editText2))StaticValues.editText2=null;
		if(ownView(StaticValues.editText3))StaticValues.editText3=null;
		if(ownView(StaticValues.button1))StaticValues.button1=null;
		if(ownView(StaticValues.button2))StaticValues.button2=null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.szjysetting, menu);
		return true;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back returns to SuperMemoryActivity explicitly, and the event is still passed to super
		  // afterwards.
		  if(keyCode==KeyEvent.KEYCODE_BACK){
				Intent int11=new Intent(SZJYSettingActivity.this,SuperMemoryActivity.class);
		        startActivity(int11);
			    finish();
		  }
		 return super.onKeyDown(keyCode, event);
		}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		 // Hands this activity to StaticValues.getCurScreen. The method returns true for every
		 // item, so no item reaches the default handling.
		 case R.id.jieTuBaoChun:
			 StaticValues.getCurScreen(SZJYSettingActivity.this);
		        break;
		}
		return true;
	}

}
