/*
 * Runs the same picker flow as the file manager screen, but lists the names that
 * StaticValues.ListFileName returns for the "资源包" folder under StaticValues.dirName. A tap records
 * the name in StaticValues.selectedResourceFile and shows it in the label. Every exit path
 * finishes with result code 1 and the launching intent. Each setup step runs in its own try block,
 * so a failure shows an alert and the later steps still run.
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

public class FileManagerImportActivity extends Activity {

	TextView textView1 = null;
	Button button1 = null;
	Button button2 = null;
	ListView showFiles = null;
	/**
	 * Row positions index directly into this array; it is not refreshed after onCreate.
	 */
	String[] fileNameList = null;
	SelectedRowAdapter adapter = null;
	Intent intent1 = null;
	
	
	/**
	 * The result carries only the launching intent; the chosen name is available only through
	 * StaticValues.selectedResourceFile.
	 */
	private void finishRun() {
		showFiles = null;
		setResult(1,intent1);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manager_import);
		showFiles = (ListView) findViewById(R.id.fileManagerImportList);
		textView1 = (TextView) findViewById(R.id.fileManagerImportSelected);
		button1 = (Button) findViewById(R.id.fileManagerImportConfirm);
		button2 = (Button) findViewById(R.id.fileManagerImportBack);		
		intent1 = getIntent();
		
		try {
			fileNameList = StaticValues.ListFileName(StaticValues.dirName+"/资源包") ;
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerImportActivity.this, "获取文件列表失败", e.getMessage() + e.toString(), "确定");			
		}
		// Built even when the listing failed, so the adapter below always receives a list, which
		// is empty in that case.
		List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
		try {	
			for (int i = 0; i < fileNameList.length; i++) {
				Map<String, String> listItem = new HashMap<String, String>();
				listItem.put("filename", fileNameList[i]);
				listItems.add(listItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerImportActivity.this, "生成Map文件列表失败", e.getMessage() + e.toString(), "确定");
		}

	    try {    	
			adapter = new SelectedRowAdapter(FileManagerImportActivity.this, listItems,	
					R.layout.items_filemanager, 
					new String[] { "filename"},
					new int[] { R.id.filename }, Color.GREEN);
	    } catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerImportActivity.this, "获取适配器失败", e.getMessage() + e.toString(), "确定");			
		}


		try {
			showFiles.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FileManagerImportActivity.this, "为列表赋值失败", e.getMessage() + e.toString(), "确定");			
		}	
	
		showFiles.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
			@Override  
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {  
			// Only the name returned by the listing is stored, with no folder prefix added here.
			StaticValues.selectedResourceFile = fileNameList[position];
			adapter.selectedPosition = position;
		    textView1.setText("当前选择：" + fileNameList[position]);
			// Highlight the selected row among the visible rows
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				// Position is absolute while getChildAt counts from the first on-screen row; for
				// example, with row 4 first visible and row 6 tapped, child 2 is highlighted and
				// the rest cleared.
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
		getMenuInflater().inflate(R.menu.file_manager_import, menu);
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 finishRun();
	 }
	  // The back key also reaches the default handler after finishRun has called finish.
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
	// Returning true for any item tells the framework the selection was consumed.
	return true;
	}
}
