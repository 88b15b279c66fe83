/*
 * Serves as the score-centre screen: its buttons lead to the per-test report screens, a login
 * panel, an uploader for pending scores and a web ranking page. Every navigation button starts its
 * target activity and then finishes this one, so Back is never used to return here. Most views are
 * stored in StaticValues fields rather than in this class, so StaticValues code (login_dalvotra, for
 * one) can reach the same widgets. onCreate must finish wiring those fields before setLoginWinShow
 * or loginTring run, since both read them.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotra.supermemory.tools.DatabaseManager;

public class ChengJiZhongXinActivity extends Activity {
	/**
	 * Container of the login panel; setLoginWinShow toggles it together with the name, password
	 * and submit views.
	 */
	LinearLayout loginTiShi = null;
	
	Button ReportShow = null;
	Button ReportUploadPC = null;
	/**
	 * The GuRou buttons are kept locally, unlike the 12-point one stored in StaticValues, but all
	 * three open the same report screen.
	 */
	Button GuRou8 = null;
	Button GuRou10 = null;
	
	/**
	 * Used by the Return button and the Back key so that leaving always goes to
	 * SuperMemoryActivity rather than to whatever screen came before.
	 */
	private void finishRun(){
    	this.startActivity(new Intent(this, SuperMemoryActivity.class));
    	this.finish();
    }
	
	/**
	 * Reads both fields separately so a failure in one still lets the other be read; a failed read
	 * leaves that value as an empty string, and login_dalvotra is still called with it.
	 */
	public void loginTring(){
		String name="";
		String password="";
		try{
			name = StaticValues.editText1.getText().toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			password = StaticValues.editText2.getText().toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
        // The login result is reported through textView1 and this activity, and the upload button
        // later checks LoginJiyi8Status for the outcome.
        StaticValues.login_dalvotra(name, password, StaticValues.textView1, this);
        
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chen_ji_zhong_xin);
		// These static fields must be set before setLoginWinShow below, which writes to editText1,
		// editText2, textView1 and button11.
		StaticValues.button1 = (Button)this.findViewById(R.id.Report110);
		StaticValues.button2 = (Button)this.findViewById(R.id.Report36);
		StaticValues.button3 = (Button)this.findViewById(R.id.Report34);
		StaticValues.button4 = (Button)this.findViewById(R.id.Report374);
		StaticValues.button5 = (Button)this.findViewById(R.id.Reportgurou12);
		GuRou8 = (Button)this.findViewById(R.id.Reportgurou8);
		GuRou10 = (Button)this.findViewById(R.id.Reportgurou10);
		StaticValues.button6 = (Button)this.findViewById(R.id.Reportpuke);
		StaticValues.button7 = (Button)this.findViewById(R.id.Reportshouji);
		StaticValues.button8 = (Button)this.findViewById(R.id.ReportKaoshi);
		StaticValues.button9 = (Button)this.findViewById(R.id.ReportUpload);
		StaticValues.button10 = (Button)this.findViewById(R.id.ReportLogin);
		StaticValues.button0 = (Button)this.findViewById(R.id.ReportReturn);
		StaticValues.editText1 = (EditText)this.findViewById(R.id.Login_QQName);
		StaticValues.editText2 = (EditText)this.findViewById(R.id.Login_password);
		StaticValues.button11 = (Button)this.findViewById(R.id.LoginSubmit);
		StaticValues.button12 = (Button)this.findViewById(R.id.LoginGone);
		ReportShow = (Button)this.findViewById(R.id.ReportShow);
		ReportUploadPC = (Button)this.findViewById(R.id.ReportUploadPC);
		
		loginTiShi = (LinearLayout)this.findViewById(R.id.LoginWin);
		StaticValues.textView1 = (TextView)this.findViewById(R.id.LoginInfo);
		
		// Starts with the login panel hidden but its fields already filled from the stored QQName
		// and JYBLoginPass values.
		setLoginWinShow(false);
		this.setTitle("成绩中心");
		this.setTitleColor(Color.BLUE);
		
		 
		StaticValues.button0.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
	        	finishRun();
		 }});
		StaticValues.button1.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShi110Activity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		StaticValues.button2.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShi36Activity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		StaticValues.button3.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShi34Activity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		StaticValues.button4.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiSanZiJingActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		StaticValues.button5.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			// All three GuRou buttons open ReportKaoShiGuRouActivity, so the 12, 8 or 10 written
			// here before startActivity is what tells them apart.
			StaticValues.gurouReportType = 12;
			Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiGuRouActivity.class);//动作，目标
			startActivity(intent);//提交动作
			ChengJiZhongXinActivity.this.finish();
		 }});
		GuRou8.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			StaticValues.gurouReportType = 8;
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiGuRouActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		GuRou10.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			StaticValues.gurouReportType = 10;
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiGuRouActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		 StaticValues.button6.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiPukeActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		 StaticValues.button7.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiShoujiActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		 StaticValues.button8.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 Intent intent =new Intent(ChengJiZhongXinActivity.this,ReportKaoShiAllActivity.class);//动作，目标
			 startActivity(intent);//提交动作
			 ChengJiZhongXinActivity.this.finish();
		 }});
		StaticValues.button9.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 
			 
			 // Only the exact status text "登录成功！" counts as logged in; any other value, including
			 // the state before any attempt, shows the not-logged-in dialog.
			 if(StaticValues.LoginJiyi8Status.equals("登录成功！")){
				 String QQName = StaticValues.getParameterValue(ChengJiZhongXinActivity.this, "QQName");
				 Cursor cur = null;
				 String kaoshiName,kaoshiFinishTime,kaoshiChengJi;
				 boolean uploadFailed = false;
				 try{
					 SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
					 // Selects only rows whose uploaded column is "No", with the name, finish time
					 // and score needed for each upload call.
					 cur = db.query("kaoshi_table", new String[]{"name","finishtime","chengji"},
							 	"uploaded=?", new String[]{"No"}, null, null, null);
					while(cur.moveToNext()){
						kaoshiName = cur.getString(cur.getColumnIndex("name"));
						kaoshiFinishTime = cur.getString(cur.getColumnIndex("finishtime"));
						kaoshiChengJi = cur.getString(cur.getColumnIndex("chengji"));
						// Calls upLoad once per pending row, passing "Android" as the source and
						// the test name converted by transKaoshiName; the loop keeps no count of
						// what was sent.
						StaticValues.upLoad(QQName, "Android", StaticValues.transKaoshiName(kaoshiName), kaoshiChengJi, kaoshiFinishTime, ChengJiZhongXinActivity.this);
					}
				 }catch(Exception e){
					 e.printStackTrace();
					 uploadFailed = true;
				 }finally{
					 // If the query throws, cur stays null and close throws too; that exception is
					 // caught and printed here, so the click handler still goes on to the dialog.
					 try{
						 cur.close();
					 }catch(Exception e){
						 e.printStackTrace();
					 }
				 }
				 // Shown after the loop; an exception that cut the loop short shows a failure notice
				 // instead.
				 AlertDialogWin.showAlertDialog(ChengJiZhongXinActivity.this, "上传提交提示",
						 uploadFailed ? "部分成绩未能提交上传，请稍后重试。" : "所有成绩都已经提交上传!", "确定");
			 }else{
				 AlertDialogWin.showAlertDialog(ChengJiZhongXinActivity.this, "未登录提示", "尚未登录示例站点，请先登录再上传数据。", "确定");
			 }
		 }});
		StaticValues.button10.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 // Opening the panel also reloads the stored name, password and status text.
			 setLoginWinShow(true);
		 }});
		StaticValues.button11.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 loginTring();
		 }});	
		StaticValues.button12.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 setLoginWinShow(false);
		 }});		
		ReportShow.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		 {  public void onClick(View v){
			 openBrowser();
		 }});		
		String phoneId = StaticValues.getShouJiInfo(this);
		
		// can56 comes from canInstalled for this device id; the three comparisons below add exact
		// matches on fixed id strings.
		boolean can56 = StaticValues.canInstalled(this, phoneId, "94c2274d805fdd08");
		
		boolean can45 = false,can123=false,can789=false;
		
		if(phoneId.equals("0FCBhqLa7Q+v+Bu/spJtpIhRCeCZOVBG")){
			can45 = true;
		}
		
		if(phoneId.equals("dqOq2Hn9lK1B6P6Vl4YNkO6/gqGEw3/S")){
			can123 = true;
		}
		
		if(phoneId.equals("LM9DIWZoUQ+iouCni3ycUbS3UjW3J4Ww")){
			can789 = true;
		}
		
		// PC upload button only for permitted devices
		if(can45 || can123 || can789 || can56){
			
		}else{
			// GONE rather than INVISIBLE, so the button takes up no layout space on devices that
			// match none of the four checks.
			ReportUploadPC.setVisibility(View.GONE);
		}
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chen_ji_zhong_xin, menu);
		return true;
	}
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Back jumps to the main screen first; the event is still passed to the superclass
	        // afterwards.
	        if(keyCode == KeyEvent.KEYCODE_BACK){
	        	finishRun();
	        }	        
	        return super.onKeyDown(keyCode, event);
	    }
	 @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    // Only the screenshot item does any work; every item, known or not, reports the event as
	    // handled.
	    switch (item.getItemId()) {
	        case R.id.jieTuBaoChun://截屏保存
	            StaticValues.getCurScreen(this);
	            break;
	        default:
	            return true;
	    }
	    return true;
	  }
	 protected void openBrowser(){// 打开浏览器并访问指定的网址
		 Uri uri = Uri.parse("http://www.supermemory.example/vip/bang.html");
		 Intent it = new Intent(Intent.ACTION_VIEW, uri);
		 startActivity(it);
	 }
	 
	 /**
	  * Each call resets the status text and both fields from stored values, so anything typed but
	  * not submitted is lost on every open or close.
	  */
	 public void setLoginWinShow(boolean  loginWinShow2){
		 StaticValues.textView1.setText(StaticValues.LoginJiyi8Status);
		 
		 StaticValues.editText1.setText(StaticValues.getParameterValue(this,"QQName"));
		
		 StaticValues.editText2.setText(StaticValues.getParameterValue(this,"JYBLoginPass"));
		 if(loginWinShow2){
			 StaticValues.editText1.setVisibility(View.VISIBLE);
			 StaticValues.editText2.setVisibility(View.VISIBLE);
			 StaticValues.button11.setVisibility(View.VISIBLE);
			 loginTiShi.setVisibility(View.VISIBLE);
		 }else{
			 // INVISIBLE keeps the hidden views' layout space, so the rest of the screen does not
			 // shift when the panel is toggled.
			 StaticValues.editText1.setVisibility(View.INVISIBLE);
			 StaticValues.editText2.setVisibility(View.INVISIBLE);
			 StaticValues.button11.setVisibility(View.INVISIBLE);
			 loginTiShi.setVisibility(View.INVISIBLE);
		 }
	 }
}
