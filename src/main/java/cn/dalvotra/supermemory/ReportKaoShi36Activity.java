/*
 * Shows the stored results for test type 36 as a line chart across the top third of the screen,
 * with a text listing below it. Both views are filled once in onCreate. The back key returns to
 * ChengJiZhongXinActivity, and the options menu offers the StaticValues.getCurScreen action.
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

/**实时得到36的考试成绩
 */
public class ReportKaoShi36Activity extends Activity {

	/**
	 * Clears the shared StaticValues.imageView1 first, then opens ChengJiZhongXinActivity and
	 * finishes this screen so it is not left on the back stack.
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
		setContentView(R.layout.activity_report_kao_shi36);
		mImageView=(ImageView)findViewById(R.id.reportKaoshi36View);
		mTextView=(TextView)findViewById(R.id.reportKaoshi36Detail);
		this.setTitle("成绩中心——36计考试成绩");
		this.setTitleColor(Color.BLUE);
		int [] returnData=StaticValues.getAllTestChengJi4ZheXianTu(this,36);
		// The chart is as wide as the window and one third of its height; its data is the array
		// fetched above under key 36.
		Drawable mydrawble=StaticValues.getZheXianTu(this, StaticValues.getWinWidth(this), StaticValues.getWinHeight(this)/3, returnData,"36计考试成绩报表");
        mImageView.setImageDrawable(mydrawble);
		String showData="";
		try {
			// If reading the listing throws, showData stays empty, so the text view is cleared
			// instead of the screen failing.
			showData = StaticValues.getAllTestChengJi(this, 36);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTextView.setText(showData);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report_kao_shi36, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
			finishRun();
		// The back key is still passed to super after finishRun has already started the next
		// screen.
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
