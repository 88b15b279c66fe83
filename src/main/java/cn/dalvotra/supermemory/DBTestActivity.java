/*
 * Provides a test screen for the parameter and exam-score tables, where five buttons pick a table,
 * write sample data, delete rows and show the result. curTableName, set by the first two buttons,
 * decides which table the other three act on. The write button walks through fixed samples using
 * per-table counters, so the data it writes depends on how many times it has been pressed.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dalvotra.supermemory.tools.DatabaseManager;

public class DBTestActivity extends Activity {
	TextView DBTestTestView = null;
	Button DBTestbutton1 = null;
	Button DBTestbutton2 = null;
	Button DBTestbutton3 = null;
	Button DBTestbutton4 = null;
	Button DBTestbutton5 = null;
	
	/**
	 * Starts as parameter_table, so the write, delete and show buttons work before either table
	 * button is pressed.
	 */
	String curTableName = "parameter_table";
	
	/**
	 * Per-table press counters for the write button; they live only as long as this activity
	 * instance, so the sample sequence starts over when the screen is re-created.
	 */
	int tempTime1 = 0,tempTime2=0,tempTime3=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbtest);
		DBTestTestView = (TextView)this.findViewById(R.id.DBTestTestView);
		DBTestbutton1 = (Button)this.findViewById(R.id.DBTestbutton1);
		DBTestbutton2 = (Button)this.findViewById(R.id.DBTestbutton2);
		DBTestbutton3 = (Button)this.findViewById(R.id.DBTestbutton3);
		DBTestbutton4 = (Button)this.findViewById(R.id.DBTestbutton4);
		DBTestbutton5 = (Button)this.findViewById(R.id.DBTestbutton5);
		
		DBTestbutton1.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			curTableName = "parameter_table";
			
		 }});	
		
		DBTestbutton2.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			curTableName = "kaoshi_table";
		 }});	
		DBTestbutton3.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			if(curTableName.equals("parameter_table")){
				// First press writes QQName, second writes a best score of 88 with canModifyQQName
				// "true", and the third and every later press writes 79 with "false".
				if(tempTime1 < 1){
					StaticValues.setParameterValue(DBTestActivity.this, "QQName", "测试用户");
				}else if(tempTime1 < 2){
					StaticValues.setParameterValue(DBTestActivity.this, "Test考试最好成绩", "88");
					StaticValues.setParameterValue(DBTestActivity.this, "canModifyQQName", "true");
				}else{
					StaticValues.setParameterValue(DBTestActivity.this, "Test考试最好成绩", "79");
					StaticValues.setParameterValue(DBTestActivity.this, "canModifyQQName", "false");
				}
				tempTime1++;
			}else if(curTableName.equals("kaoshi_table")){
				// Adds 100, 99, then 79 for every later press, each with its own finish time an
				// hour apart.
				if(tempTime2 < 1){
					StaticValues.addKaoshiCJ(DBTestActivity.this, "Test考试", "2015.09.27 13:35:20", 100);
				}else if(tempTime2 < 2){
					StaticValues.addKaoshiCJ(DBTestActivity.this, "Test考试", "2015.09.27 14:35:20", 99);
				}else{
					StaticValues.addKaoshiCJ(DBTestActivity.this, "Test考试", "2015.09.27 15:35:20", 79);
				}
				tempTime2++;
			}
		 }});
		
		DBTestbutton4.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			
			if(curTableName.equals("parameter_table")){
				
				// Removes a canModifyQQName row only when its value is "false", which is what the
				// third and later parameter writes set; after the second press alone this deletes
				// nothing.
				DatabaseManager.getInstance().openDatabase().delete("parameter_table",
						"name=? and value=?", new String[]{"canModifyQQName","false"});
				
			}else if(curTableName.equals("kaoshi_table")){
				// Deletes score rows whose chengji is greater than the bound value "80"; the row
				// limit is passed as a string argument.
				DatabaseManager.getInstance().openDatabase().delete("kaoshi_table", "chengji>?", new String[]{"80"});
			}
		 }});	

		DBTestbutton5.setOnClickListener(new View.OnClickListener()// 点击时执行动作
		{  public void onClick(View v){
			// Shows only the table picked last, so the output shows whatever the write and delete
			// buttons did to that table.
			if(curTableName.equals("parameter_table")){
				showParameter();
			}else if(curTableName.equals("kaoshi_table")){
				showKaoshi();
			}			
		 }});	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dbtest, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void showKaoshi(){
		DBTestTestView.setText("考试成绩：\n"+ StaticValues.getKaoshiValues(this,"Test考试"));
	}
	
	public void showParameter(){
		// Reads the three keys in the same order as the header names them, one per line.
		DBTestTestView.setText("参数值：（QQName、canModifyQQName、Test考试最好成绩）\n" + 
				StaticValues.getParameterValue(this,"QQName") + "\n" + 
				StaticValues.getParameterValue(this,"canModifyQQName") + "\n" + 
				StaticValues.getParameterValue(this,"Test考试最好成绩"));
	}
	
}
