package cn.dalvotra.supermemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

@SuppressLint("HandlerLeak")
public class PukeActivity extends Activity {
	boolean isLive = true;
	
	Handler handlerSetImageView = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(isLive){
				setZhuangValues(msg.arg1);
				setImageViewValues();	
				if(StaticValues.toggleButton1.isChecked()) {
					refuseSomething4Start();
					handlerSetImageView.post(update_thread);	
				}else{
					allowSomething4Start();
					handlerSetImageView.removeCallbacks(update_thread);
				}
			} else {
				handlerSetImageView.removeCallbacks(update_thread);
			}
		}
	};
	Runnable update_thread = new Runnable() {
		int count = 1;  
	    public void run() {  
	    	if(count < 0){
	    		count = 109;
	    	}
	    	if(count > 109){
	    		count = 0;
	    	}
	        Message msg = handlerSetImageView.obtainMessage();
	        msg.arg1 = count;  
	        handlerSetImageView.sendMessageDelayed(msg, getTimeInterval());  
	          
	        count++;  
	    }  
	}; 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puke);
		
		StaticValues.textView1 = (TextView)findViewById(R.id.pukezhuang);
		StaticValues.imageView1 = (ImageView)findViewById(R.id.pukewin1);
		StaticValues.imageView2 = (ImageView)findViewById(R.id.pukewin2);
		StaticValues.imageView3 = (ImageView)findViewById(R.id.pukewin3);
		StaticValues.imageView4 = (ImageView)findViewById(R.id.pukewin4);
		StaticValues.radioGroup1 = (RadioGroup)findViewById(R.id.pukeSpeed);
		StaticValues.checkBox1 = (CheckBox)findViewById(R.id.showzH);
		StaticValues.checkBox2 = (CheckBox)findViewById(R.id.showzM);
		StaticValues.checkBox3 = (CheckBox)findViewById(R.id.showzT);
		StaticValues.radioGroup2 = (RadioGroup)findViewById(R.id.PaiShu);
		StaticValues.radioGroup3 = (RadioGroup)findViewById(R.id.FuShu);
		StaticValues.toggleButton1 = (ToggleButton)findViewById(R.id.pukekaiguan);
		StaticValues.button1 = (Button)findViewById(R.id.endBack);
		
		StaticValues.checkBox1.setChecked(true);
		StaticValues.checkBox2.setChecked(true);
		StaticValues.checkBox3.setChecked(true);
		
		setZhuangValues(1);
		
		StaticValues.toggleButton1.setChecked(false);		// 默认项
		StaticValues.toggleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticValues.toggleButton1.setTextOff("继续");
				if(StaticValues.toggleButton1.isChecked()) {
					refuseSomething4Start();
					handlerSetImageView.post(update_thread);	
				}else{
					allowSomething4Start();
					handlerSetImageView.removeCallbacksAndMessages(null);
				}
			}
		});
		
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				finishRun();
			} // end onClick
		});
	}

	private void finishRun(){
		isLive = false;
		Intent intent = new Intent(PukeActivity.this, SuperMemoryActivity.class);
		startActivity(intent);
		PukeActivity.this.finish();
		handlerSetImageView.removeCallbacksAndMessages(null);
		StaticValues.textView1 = null;
		StaticValues.radioGroup1 = null;
		StaticValues.radioGroup2 = null;
		StaticValues.radioGroup3 = null;
		StaticValues.checkBox1 = null;
		StaticValues.checkBox2 = null;
		StaticValues.checkBox3 = null;
		StaticValues.toggleButton1 = null;
		StaticValues.button1 = null;
		StaticValues.imageView1 = null;
		StaticValues.imageView2 = null;
		StaticValues.imageView3 = null;
		StaticValues.imageView4 = null;
	}
	
	public void refuseSomething4Start(){
	}
	
	public void allowSomething4Start(){
	}
	
	public void clearImageView() {
		StaticValues.imageView1.setImageDrawable(null);
		StaticValues.imageView2.setImageDrawable(null);
		StaticValues.imageView3.setImageDrawable(null);
		StaticValues.imageView4.setImageDrawable(null);
	}

	public void	setImageViewValues() {
		int paishu = 0;
		switch (StaticValues.radioGroup2.getCheckedRadioButtonId()) {// 判断被选中的是哪个RadioButton
		case R.id.zhang1:
			paishu = 1;
			break;
		case R.id.zhang2:
			paishu = 2;
			break;
		case R.id.zhang3:
			paishu = 3;
			break;
		case R.id.zhang4:
			paishu = 4;
			break;
		default:
			paishu = 1;
			break;
		}
		int fushu = 0;
		switch (StaticValues.radioGroup3.getCheckedRadioButtonId()) {// 判断被选中的是哪个RadioButton
		case R.id.fu1:
			fushu = 1;
			break;
		case R.id.fu2:
			fushu = 2;
			break;
		case R.id.fu3:
			fushu = 3;
			break;
		case R.id.fu4:
			fushu = 4;
			break;
		default:
			fushu = 1;
			break;
		}
		
		
		clearImageView();
		int rndPaiZhuo = 0;
		int rndPai1 = 0;

		 rndPaiZhuo = StaticValues.getRandomAny(0, fushu * 52 - 1);
		 rndPai1 = rndPaiZhuo % 52;	 
		 StaticValues.imageView1.setImageResource(ImageResource.pukeArr[rndPai1]);
		 paishu -= 1;
		 if(paishu > 0){
			 int tempCount1 = 0;
			 do {
				 tempCount1 = StaticValues.getRandomAny(0, fushu * 52 - 1);
			 } while (tempCount1 == rndPaiZhuo);
			 int rndPai2 = tempCount1 % 52;	
			 StaticValues.imageView2.setImageResource(ImageResource.pukeArr[rndPai2]);
			 paishu -= 1;
			 if(paishu > 0){
				 int tempCount2 = 0;
				 do {
					 tempCount2 = StaticValues.getRandomAny(0, fushu * 52 - 1);
				 } while (tempCount2 == rndPaiZhuo || tempCount2 == tempCount1);
				 int rndPai3 = tempCount2 % 52;	
				 StaticValues.imageView3.setImageResource(ImageResource.pukeArr[rndPai3]);
				 paishu -= 1;
				 if(paishu > 0){
					 int tempCount3 = 0;
					 do {
						 tempCount3 = StaticValues.getRandomAny(0, fushu * 52 - 1);
					 } while (tempCount3 == rndPaiZhuo || tempCount3 == tempCount1 || tempCount3 == tempCount2);
					 int rndPai4 = tempCount3 % 52;	
					 StaticValues.imageView4.setImageResource(ImageResource.pukeArr[rndPai4]);
				 }
			 }
		 }
	}
		
	private int getTimeInterval() {
		int timeInter = 3000;
		switch (StaticValues.radioGroup1.getCheckedRadioButtonId()) {	// 判断被选中的是哪个RadioButton
		case R.id.speed3:
			timeInter = 3000;
			break;
		case R.id.speed2:
			timeInter = 2000;
			break;
		case R.id.speed1:
			timeInter = 1000;
			break;
		case R.id.speed0_5:
			timeInter = 500;
			break;
		default:
			timeInter = 3000;
			break;
		}
		return timeInter;
	}

	public void setZhuangValues(int aIndex){
		StaticValues.textView1.setCompoundDrawables(null, null, null, null);
		StaticValues.textView1.setText("");
        if(StaticValues.checkBox3.isChecked()) {
			Drawable d = getResources().getDrawable(ImageResource.images110Arr[ aIndex]);
			d.setBounds(0, 0, 100, 100);  // 必须要设置大小，否则不会显示图片
			StaticValues.textView1.setCompoundDrawables(null, d, null, null);
        } // end if
     
        String str = "";
        if(StaticValues.checkBox1.isChecked()) {
	        // 100..109 show as 00..09, as on the other screens
	        str += aIndex > 99 ? String.valueOf(aIndex).substring(1) : String.valueOf(aIndex);
        	if(StaticValues.checkBox2.isChecked()) {
	        	str += "—>";
		        str += StaticValues.imageNameArr[aIndex];
        	} // end StaticValues.checkBox2.isChecked()
        	
        } else {
        	if(StaticValues.checkBox2.isChecked()) {
	        	str += StaticValues.imageNameArr[aIndex];
        	} // end StaticValues.checkBox2.isChecked()
        } // end StaticValues.checkBox1.isChecked()
        
        StaticValues.textView1.setGravity(Gravity.CENTER);
        StaticValues.textView1.setText(str);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.puke, menu);
		return true;
	}

	
	/**
	 * 按键响应事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			finishRun();
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 功能菜单项
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		default:
			break;
		}
		return true;
	}
}
