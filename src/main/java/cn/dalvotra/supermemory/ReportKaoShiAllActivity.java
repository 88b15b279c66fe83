/*
 * Builds one summary screen for seven test types. onCreate fetches the data for keys 110, 36, 34,
 * 374, 12, 52 and 25 and draws all of them as one multi-series line chart on the top third of the
 * screen. It then colors seven legend labels and fills a two-column table with one row per type.
 * Each row comes from two stored parameters: the number of tests taken and the best result. Back
 * returns to ChengJiZhongXinActivity, and the menu offers the StaticValues.getCurScreen action.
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

/**实时得到考试的汇总成绩
 *
 */
public class ReportKaoShiAllActivity extends Activity {

	/**
	 * Unlike the single-test screens, this clears only the activity's own mImageView and leaves
	 * StaticValues.imageView1 as it was, then returns to ChengJiZhongXinActivity and finishes.
	 */
	private void finishRun(){
		mImageView=null;
		startActivity(new Intent(this, ChengJiZhongXinActivity.class));
		this.finish();
	}
	ImageView mImageView=null;
	/**
	 * Table cells are named by row and column. The first digit is the row, filled below from the
	 * Zhuang110, Ji36, Sheng34, SZJ, GR12, Puke and SJ25 keys in that order. The second digit is 1
	 * for the count and 2 for the best result.
	 */
	TextView mTextView11=null;
	TextView mTextView12=null;
	TextView mTextView21=null;
	TextView mTextView22=null;
	TextView mTextView31=null;
	TextView mTextView32=null;
	TextView mTextView41=null;
	TextView mTextView42=null;
	TextView mTextView51=null;
	TextView mTextView52=null;
	TextView mTextView61=null;
	TextView mTextView62=null;
	TextView mTextView71=null;
	TextView mTextView72=null;
	/**
	 * These are the seven legend labels; only their text colors are set here.
	 */
	TextView mTextView1=null;
	TextView mTextView2=null;
	TextView mTextView3=null;
	TextView mTextView4=null;
	TextView mTextView5=null;
	TextView mTextView6=null;
	TextView mTextView7=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_kao_shi_all);
		mImageView=(ImageView)findViewById(R.id.reportKaoshiallView);
		mTextView11=(TextView)findViewById(R.id.reportKaoshiallItem11);
		mTextView12=(TextView)findViewById(R.id.reportKaoshiallItem12);
		mTextView21=(TextView)findViewById(R.id.reportKaoshiallItem21);
		mTextView22=(TextView)findViewById(R.id.reportKaoshiallItem22);
		mTextView31=(TextView)findViewById(R.id.reportKaoshiallItem31);
		mTextView32=(TextView)findViewById(R.id.reportKaoshiallItem32);
		mTextView41=(TextView)findViewById(R.id.reportKaoshiallItem41);
		mTextView42=(TextView)findViewById(R.id.reportKaoshiallItem42);
		mTextView51=(TextView)findViewById(R.id.reportKaoshiallItem51);
		mTextView52=(TextView)findViewById(R.id.reportKaoshiallItem52);
		mTextView61=(TextView)findViewById(R.id.reportKaoshiallItem61);
		mTextView62=(TextView)findViewById(R.id.reportKaoshiallItem62);
		mTextView71=(TextView)findViewById(R.id.reportKaoshiallItem71);
		mTextView72=(TextView)findViewById(R.id.reportKaoshiallItem72);
		mTextView1=(TextView)findViewById(R.id.reportKaoshiallItem1);
		mTextView2=(TextView)findViewById(R.id.reportKaoshiallItem2);
		mTextView3=(TextView)findViewById(R.id.reportKaoshiallItem3);
		mTextView4=(TextView)findViewById(R.id.reportKaoshiallItem4);
		mTextView5=(TextView)findViewById(R.id.reportKaoshiallItem5);
		mTextView6=(TextView)findViewById(R.id.reportKaoshiallItem6);
		mTextView7=(TextView)findViewById(R.id.reportKaoshiallItem7);
		this.setTitle("成绩中心——考试成绩汇总");
		this.setTitleColor(Color.BLUE);
		//下面七个TextView逐行的设置颜色：每一次考试使用哪一种颜色的折线图。
		mTextView1.setTextColor(Color.rgb(255, 0, 0));
		// Labels 1 to 7 line up by position with the arrays passed to getZheXianTu below (110, 36,
		// 34, 374, 12, 52, 25), so any reorder has to be made in both places.
		mTextView2.setTextColor(Color.rgb(255, 165, 0));
		mTextView3.setTextColor(Color.rgb(255, 255, 0));
		mTextView4.setTextColor(Color.rgb(0, 255, 0));
		mTextView5.setTextColor(Color.rgb(0, 255, 255));
		mTextView6.setTextColor(Color.rgb(0, 0, 255));
		mTextView7.setTextColor(Color.rgb(108, 0, 108));
		// The arrays start as null so each one still has a value if the fetch below stops part
		// way.
		int [] returnData110=null;
		int [] returnData36=null;
		int [] returnData34=null;
		int [] returnData374=null;
		int [] returnData12=null;
		int [] returnData52=null;
		int [] returnData25=null;
		// All seven fetches share one try block, so if one throws, the rest are skipped and their
		// arrays reach getZheXianTu as null.
		try {
			returnData110=StaticValues.getAllTestChengJi4ZheXianTu(this,110);
			returnData36=StaticValues.getAllTestChengJi4ZheXianTu(this,36);
			returnData34=StaticValues.getAllTestChengJi4ZheXianTu(this,34);
			returnData374=StaticValues.getAllTestChengJi4ZheXianTu(this,374);
			returnData12=StaticValues.getAllTestChengJi4ZheXianTu(this,12);
			returnData52=StaticValues.getAllTestChengJi4ZheXianTu(this,52);
			returnData25=StaticValues.getAllTestChengJi4ZheXianTu(this,25);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Drawable mydrawble;
		// A drawing failure is caught and shown in an alert with the exception's message and
		// toString. The image then stays empty, but the table below is still filled.
		try {
			mydrawble=StaticValues.getZheXianTu(this, StaticValues.getWinWidth(this), StaticValues.getWinHeight(this)/3, returnData110,returnData36,returnData34,returnData374,returnData12,returnData52,returnData25,"考试成绩汇总报表");
			mImageView.setImageDrawable(mydrawble);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this,"绘制折线图异常",
					"错误信息： "+e.getMessage()+e.toString(), "确定");
		}

		// An empty count means this type has no recorded test, so both cells show the no-record
		// text. Otherwise the count is shown as it is and the best result gets the seconds suffix;
		// for example, count "3" and best "45" display as 3 and 45秒.
		String showString11=StaticValues.getParameterValue(this,"Zhuang110KaoshiCiShu");
		String showString12=StaticValues.getParameterValue(this,"Zhuang110KaoshiZuiHaoChengJi");
		// Only the count decides the branch; once a count exists, the best-result string is shown
		// whatever it holds.
		if (showString11.equals("")){
			mTextView11.setText("无考试记录！");
			mTextView12.setText("无考试记录！");
		}
		else {
			mTextView11.setText(showString11);
			mTextView12.setText(showString12+"秒");
		}
		// showString11 and showString12 are reused for every row, so each pair is read again just
		// before its own check.
		showString11=StaticValues.getParameterValue(this,"Ji36KaoshiCiShu");
		showString12=StaticValues.getParameterValue(this,"Ji36KaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView21.setText("无考试记录！");
			mTextView22.setText("无考试记录！");
		}
		else {
			mTextView21.setText(showString11);
			mTextView22.setText(showString12+"秒");
		}
		showString11=StaticValues.getParameterValue(this,"Sheng34KaoshiCiShu");
		showString12=StaticValues.getParameterValue(this,"Sheng34KaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView31.setText("无考试记录！");
			mTextView32.setText("无考试记录！");
		}
		else {
			mTextView31.setText(showString11);
			mTextView32.setText(showString12+"秒");
		}
		showString11=StaticValues.getParameterValue(this,"SZJKaoshiCiShu");
		showString12=StaticValues.getParameterValue(this, "SZJKaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView41.setText("无考试记录！");
			mTextView42.setText("无考试记录！");
		}
		else {
			mTextView41.setText(showString11);
			mTextView42.setText(showString12+"秒");
		}
		showString11=StaticValues.getParameterValue(this,"GR12KaoshiCiShu");
		showString12=StaticValues.getParameterValue(this,"GR12KaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView51.setText("无考试记录！");
			mTextView52.setText("无考试记录！");
		}
		else {
			mTextView51.setText(showString11);
			mTextView52.setText(showString12+"秒");
		}
		showString11=StaticValues.getParameterValue(this,"PukeKaoshiCiShu");
		showString12=StaticValues.getParameterValue(this,"PukeKaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView61.setText("无考试记录！");
			mTextView62.setText("无考试记录！");
		}
		else {
			mTextView61.setText(showString11);
			mTextView62.setText(showString12+"秒");
		}
		showString11=StaticValues.getParameterValue(this,"SJ25KaoshiCiShu");
		showString12=StaticValues.getParameterValue(this,"SJ25KaoshiZuiHaoChengJi");
		if (showString11.equals("")){
			mTextView71.setText("无考试记录！");
			mTextView72.setText("无考试记录！");
		}
		else {
			mTextView71.setText(showString11);
			mTextView72.setText(showString12+"秒");
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report_kao_shi_all, menu);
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
		// Every menu item is reported as handled, including items with no case.
		return true;
	}

}
