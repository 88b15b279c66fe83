/*
 * Shows the results for one of the 8, 10 or 12 variants, chosen by the shared
 * StaticValues.gurouReportType, which has to be set before this screen starts. That value picks
 * the title and is also the key for both the chart data and the text listing. The chart spans the
 * window width and a third of its height. Back returns to ChengJiZhongXinActivity, and the menu
 * offers the StaticValues.getCurScreen action.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

/**实时得到骨肉8、10、12的考试成绩
 *
 */
public class ReportKaoShiGuRouActivity extends Activity {

	/**
	 * Clears StaticValues.imageView1, then opens ChengJiZhongXinActivity and finishes this screen.
	 */
	private void finishRun(){
		StaticValues.imageView1=null;
		startActivity(new Intent(this, ChengJiZhongXinActivity.class));
		this.finish();
	}
	ImageView mImageView=null;
	TextView mTextView=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_kao_shi_gu_rou);
		mImageView=(ImageView)findViewById(R.id.reportKaoshigurouView);
		mTextView=(TextView)findViewById(R.id.reportKaoshigurouDetail);
		// Only 8, 10 and 12 set a title. Any other value leaves the default title, yet the data
		// below is still fetched under that value.
		switch (StaticValues.gurouReportType){
			case 8:this.setTitle("成绩中心——骨肉相连8图成绩");break;
			case 10:this.setTitle("成绩中心——骨肉相连10图成绩");break;
			case 12:this.setTitle("成绩中心——骨肉相连12图成绩");break;
		}
		this.setTitleColor(Color.BLUE);
		int [] returnData=StaticValues.getAllTestChengJi4ZheXianTu(this,StaticValues.gurouReportType);
		Drawable mydrawble=StaticValues.getZheXianTu(this, StaticValues.getWinWidth(this), StaticValues.getWinHeight(this)/3, returnData,"骨肉相连考试成绩报表");
        mImageView.setImageDrawable(mydrawble);
		String showData="";
		try {
			// If this throws, showData stays empty and the text view is cleared instead of the
			// screen failing.
			showData = StaticValues.getAllTestChengJi(this, StaticValues.gurouReportType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTextView.setText(showData);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report_kao_shi_gu_rou, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
			finishRun();
		// The back key is still passed to super after finishRun has started the next screen.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.jieTuBaoChun:
				StaticValues.getCurScreen(this);
				break;
		}
		// Returns true for every item, so any menu event counts as handled.
		return true;
	}

}
