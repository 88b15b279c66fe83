/*
 * Shows the score history for one exam as a line chart and a text record. The chart takes the full
 * window width and a third of the window height. Both StaticValues calls get the same 374
 * argument, so the chart and the text describe the same records. The options menu saves a
 * screenshot, and Back leads to ChengJiZhongXinActivity.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class ReportKaoShiSanZiJingActivity extends Activity {
	ImageView mImageView = null;
	TextView mTextView = null;

	/**
	 * Called only from onKeyDown when Back is pressed. It clears the shared
	 * StaticValues.imageView1 field, opens the score center screen and then finishes this one.
	 */
	private void finishRun() {
		StaticValues.imageView1 = null;
		startActivity(new Intent(this,ChengJiZhongXinActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_kao_shi_san_zi_jing);
		mImageView = (ImageView) this.findViewById(R.id.reportKaoshisanzijingView);
		mTextView = (TextView) this.findViewById(R.id.reportKaoshisanzijingDetail);
		setTitle("成绩中心——三字经考试成绩");  
		setTitleColor(Color.BLUE); 
		// 取得成绩
		int[] chengJi = StaticValues.getAllTestChengJi4ZheXianTu(this,
				374);
		// The chart height is the window height divided by 3; for an 1800-pixel-high window the
		// drawable is 600 pixels tall.
		mImageView.setImageDrawable(StaticValues.getZheXianTu(this,
				StaticValues.getWinWidth(this), StaticValues.getWinHeight(this) / 3, chengJi,
				"三字经考试成绩报表"));
		// 详细记录文本视图
		String detailString = "";
		// A failure while building the record text is only printed, so the view shows the empty
		// string set above.
		try {
			detailString = StaticValues.getAllTestChengJi(this,
					374);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTextView.setText(detailString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report_kao_shi_san_zi_jing, menu);
		return true;
	}


	@Override  
	public boolean onOptionsItemSelected(MenuItem item)
	{   
		switch(item.getItemId())
		{
			case R.id.jieTuBaoChun:	
				StaticValues.getCurScreen(this);//截图保存
			break;
		}    
		return true;    
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
}
