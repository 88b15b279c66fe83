/*
 * Debug screen with four text fields and two buttons; the first button shows, in the first text
 * field, the progress summary that StaticValues.getJinDuAll builds from the llkfeituFileName data
 * for this activity. The back key returns to the main menu through finishRun, and the options menu
 * offers the shared screen capture.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class TestFunctionActivity extends Activity {

	TextView textView1=null;
	TextView textView2=null;
	TextView textView3=null;
	TextView textView4=null;
	Button button1=null;
	Button button2=null;
	
	String filename=StaticValues.kaoshiFileName; 
	/**
	 * Built when the activity object is created, before onCreate runs, from the exam file name
	 * held in StaticValues.
	 */
	File file=new File(filename);	
	
    /**
     * Starts the main menu and closes this screen, so leaving always lands on the main menu.
     */
    private void finishRun(){
		Intent intent = new Intent(this, SuperMemoryActivity.class);
		startActivity(intent);
		finish();
	}  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_function);
		textView1=(TextView) findViewById(R.id.debugtext1);
		textView2=(TextView) findViewById(R.id.debugtext2);
		textView3=(TextView) findViewById(R.id.debugtext3);
		textView4=(TextView) findViewById(R.id.debugtext4);
		button1=(Button) findViewById(R.id.debugbutton1);
		button2=(Button) findViewById(R.id.debugbutton2);
		
		button1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String jindu=StaticValues.getJinDuAll(StaticValues.llkfeituFileName, TestFunctionActivity.this);
				textView1.setText(jindu);		
			}
			
		});		
		
		
		
		button2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		
			
			}
			
		});	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_function, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishRun the key still reaches the default handling, whose result is returned.
		if(keyCode==KeyEvent.KEYCODE_BACK){
	     finishRun();
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		  case R.id.jieTuBaoChun:
	    		StaticValues.getCurScreen(TestFunctionActivity.this);
	    		
	   		     break;
			
		}
		return true;
	}

}
