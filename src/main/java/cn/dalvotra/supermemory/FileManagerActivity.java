/*
 * Shows the entries that StaticValues.ListFileDir returns for StaticValues.dirName in a ListView
 * and lets the user pick one. onCreate fetches the names, wraps each in a one-key map, binds them
 * through a SimpleAdapter and installs the handlers. A tap stores the chosen name in
 * StaticValues.selectedResourcePath, so the pick is handed on through shared static state rather
 * than through the result intent. Confirm, Back and the back key all end the same way, returning
 * result code 1 with the launching intent.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManagerActivity extends Activity {

	TextView textView1 = null;
	Button button1 = null;
	Button button2 = null;
	ListView showFiles = null;
	/**
	 * Filled once in onCreate; row position n in the list is index n here, which the click handler
	 * relies on.
	 */
	String[] fileNameList = null;
	SelectedRowAdapter adapter = null;
	/**
	 * The intent that started this activity, sent back unchanged as the result data.
	 */
	Intent intent1 = null;
	
	
	/**
	 * Result code 1 is set whichever way the screen is left, so the caller cannot tell confirm
	 * from back by the code alone.
	 */
	private void finishRun() {
		showFiles = null;
		setResult(1,intent1);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manager);
		showFiles = (ListView) findViewById(R.id.fileManagerList);
		textView1 = (TextView) findViewById(R.id.fileManagerSelected);
		button1 = (Button) findViewById(R.id.fileManagerConfirm);
		button2 = (Button) findViewById(R.id.fileManagerBack);		
		intent1 = getIntent();
		
		try {
			fileNameList = StaticValues.ListFileDir(StaticValues.dirName);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerActivity.this, "获取文件列表失败", e.getMessage() + e.toString(), "确定");			
		}
		// If the listing failed, fileNameList is still null, the loop below throws, its catch
		// shows an alert, and the adapter is then built over this empty list.
		List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		try {	
			for (int i = 0; i < fileNameList.length; i++) {
				Map<String, String> listItem = new HashMap<String, String>();
				listItem.put("filename", fileNameList[i]);
				listItems.add(listItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerActivity.this, "生成Map文件列表失败", e.getMessage() + e.toString(), "确定");
		}

	    try {    	
			// The "filename" key here must match the key put into each row map above, or nothing
			// is bound into R.id.filename.
			adapter = new SelectedRowAdapter(FileManagerActivity.this, listItems,	
					R.layout.items_filemanager, 
					new String[] { "filename"},
					new int[] { R.id.filename }, Color.GREEN);
	    } catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerActivity.this, "获取适配器失败", e.getMessage() + e.toString(), "确定");			
		}


		try {
			showFiles.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerActivity.this, "为列表赋值失败", e.getMessage() + e.toString(), "确定");			
		}	
	
		showFiles.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
			@Override  
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {  
			StaticValues.selectedResourcePath = fileNameList[position];
			adapter.selectedPosition = position;
		    textView1.setText("当前选择：" + fileNameList[position]);
			// Highlight the selected row among the visible rows
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				// Child indexes count only on-screen rows, so the tapped position is offset by the
				// first visible one: with rows 10 onward shown and row 12 tapped, child 2 turns
				// green.
				if (position == parent.getFirstVisiblePosition() + i) {
					view.setBackgroundColor(Color.GREEN);					
				} else {
					view.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		  }
		});

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
		    	finishRun();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
		    	finishRun();
			}
		});
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.file_manager, menu);
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 finishRun();
	 }
	  // After finishRun has called finish, the key is still passed to the default handler.
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		  default:
			break;
	}
	// True is returned for every item, including ones not handled.
	return true;
	}
}
