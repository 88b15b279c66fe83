/*
 * Works the same way as the 374 report, but uses 25 for both the line-chart data and the detailed
 * text record. The chart spans the window width and a third of its height, above the text. The
 * options menu saves a screenshot, and Back clears the shared image field and reopens the score
 * center.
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

public class ReportKaoShiShoujiActivity extends Activity {
	ImageView mImageView = null;
	TextView mTextView = null;

	/**
	 * Reached only through Back. It nulls StaticValues.imageView1, starts ChengJiZhongXinActivity
	 * and finishes this screen.
	 */
	private void finishRun() {
		StaticValues.imageView1 = null;
		startActivity(new Intent(this,ChengJiZhongXinActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_kao_shi_shouji);
		mImageView = (ImageView) this.findViewById(R.id.reportKaoshishoujiView);
		mTextView = (TextView) this.findViewById(R.id.reportKaoshishoujiDetail);
		setTitle("成绩中心——手机号考试成绩");  
		setTitleColor(Color.BLUE); 
		// 取得成绩
		int[] chengJi = StaticValues.getAllTestChengJi4ZheXianTu(this,
				25);
		mImageView.setImageDrawable(StaticValues.getZheXianTu(this,
				StaticValues.getWinWidth(this), StaticValues.getWinHeight(this) / 3, chengJi,
				"手机号考试成绩报表"));
		// 详细记录文本视图
		String detailString = "";
		// An exception here is printed and otherwise ignored, leaving the text view with an empty
		// string.
		try {
			detailString = StaticValues.getAllTestChengJi(this,
					25);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTextView.setText(detailString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report_kao_shi_shouji, menu);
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
