/*
 * Lists the 110 resource packages and deletes the one the user picks. The package is removed from
 * the shared StaticValues tables, its pictures are deleted from disk, and its saved configuration
 * entry is removed. The built-in entry comes first in the list, followed by the names in
 * res110PkgNameHash. Tapping a row stores the name in whichOne and highlights the row, and the
 * confirm button acts on that name. After every confirm, a dialog either returns to the caller or
 * relaunches this screen so the list is rebuilt.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/*删除110资源包*/
public class Res110DeleteActivity extends Activity {
	TextView textView1 = null;
	Button button1 = null;
	Button button2 = null;
	ListView showFiles = null;//资源文件列表
	String[] fileNameList = null;//资源文件名
	SelectedRowAdapter adapter = null;
	Intent intent1 = null;
	/**
	 * Holds the name of the row tapped last. Confirm compares it with the built-in label and
	 * refuses to delete that package.
	 */
	String whichOne = "";
	
	/**
	 * Sends the launching intent back with result code 1. The caller gets this same code whether
	 * or not anything was deleted.
	 */
	private void finishRun(){
		showFiles = null;		
		setResult(1, intent1);
		Res110DeleteActivity.this.finish();
	}
	
	private void showTips(){
		new AlertDialog.Builder(this)
		.setTitle("资源删除操作完成")
		.setMessage("是否返回系统设置窗口？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						finishRun();
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// Cancel starts a fresh copy of this screen before finishing. That
						// rebuilds the list, which no longer contains the deleted package.
						Intent intent = new Intent(
								Res110DeleteActivity.this,
								Res110DeleteActivity.class);
						startActivity(intent);
						finishRun();
					}
				}).create()
		.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res110_delete);
		showFiles = (ListView)this.findViewById(R.id.DelRes110List);
		textView1 = (TextView) findViewById(R.id.DelRes110Selected);
		button1 = (Button) findViewById(R.id.DelRes110Confirm);
		button2 = (Button) findViewById(R.id.DelRes110Back);
		
		try{
			intent1 = this.getIntent();
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "getIntent失败", e.getMessage()+e.toString(), "确定");
		}
		// 初始化资源文件名列表
		fileNameList = new String[StaticValues.res110PkgNameHash.size() + 1];
		fileNameList[0] = "110谐音桩（系统自带）";
		if (StaticValues.res110PkgNameHash.size() > 0) {
			for (int i = 0, n = 1; n < fileNameList.length; i++) {
				if (StaticValues.res110PkgNameHash.containsKey(i))
					fileNameList[n++] = StaticValues.res110PkgNameHash.get(i);
			}
		}
		
		List<Map<String, String>> lstImageItem = new ArrayList<Map<String, String>>();
		try {
			
			for (int i = 0; i < fileNameList.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("filename", fileNameList[i]);
				lstImageItem.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成资源列表失败", e.getMessage()+e.toString(), "确定");
		}
		try{
			adapter = new SelectedRowAdapter(this, lstImageItem,
					R.layout.items_filemanager, new String[] { "filename" }, new int[] {
							R.id.filename }, Color.RED);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "获取适配器失败", e.getMessage()+e.toString(), "确定");
		}
		try{
			showFiles.setAdapter(adapter);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "为列表赋值失败", e.getMessage()+e.toString(), "确定");
		}
		
		showFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Position indexes fileNameList directly, because the adapter rows were built from
				// it in the same order.
				whichOne = fileNameList[position];//用户选择的资源包名称
				adapter.selectedPosition = position;
				textView1.setText("当前选择删除目标："+fileNameList[position]);
		        for (int i = 0; i <a.getCount(); i++) { 
		        	View item = a.getChildAt(i); 
		        	// 不在屏幕上的行没有子视图
		        	if (item == null) {
		        		continue;
		        	}
		        	// The tapped row turns red and every other visible row is cleared, so only one
		        	// row looks selected.
		        	if (position == a.getFirstVisiblePosition() + i) {  
		        		item.setBackgroundColor(Color.RED); 
		        	}else{
		        		item.setBackgroundColor(Color.TRANSPARENT); 
		        	}
		        }
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(whichOne.equals("110谐音桩（系统自带）")){
					AlertDialogWin.showAlertDialog(Res110DeleteActivity.this, "删除资源操作没有执行", "原因：不允许删除系统自带资源！", "确定");
				}else{
				
					// 删除当前资源名
					if(StaticValues.ResNameFor110.equals(whichOne)){
						StaticValues.ResNameFor110 = "110谐音桩（系统自带）";
						StaticValues.isDefault110Res = true;
						// 保存当前资源名的设定
						StaticValues.putJinDuZhi(
								StaticValues.configFileName,
								"cur110ResName",
								"110谐音桩（系统自带）",
								Res110DeleteActivity.this);
					}
					// 删除资源包
					int resPkgNumber = -1;
					// The package number must be read before the name-to-number entry is removed,
					// because it is the key for every table cleared below. It stays -1 when the
					// name has no entry.
					if(StaticValues.res110PkgNameHash1.containsKey(whichOne)){
						resPkgNumber = StaticValues.res110PkgNameHash1.get(whichOne);
						// 删除资源包包名Hash表中的包名
						StaticValues.res110PkgNameHash.remove(resPkgNumber);
						// 删除包名到编号Hash表中的该项
						StaticValues.res110PkgNameHash1.remove(whichOne);
					}
					if(StaticValues.res110PicHash.containsKey(resPkgNumber)){
						Hashtable<Integer,String> hashtable1 = StaticValues.res110PicHash.get(resPkgNumber);
						File afile = null;
						// Picture paths are read by keys 0 to size-1. A file is deleted only if it
						// exists, and a failed delete is printed while the loop goes on.
						for(int i=0; i<hashtable1.size(); i++){
							// 删除图片
							afile = new File(hashtable1.get(i));
							if(afile.exists()){
								try{
									afile.delete();
								}catch(Exception e){
									e.printStackTrace();
								}
								
							}
						}
						// Both the inner path table and its outer entry are emptied, so no path
						// for this package remains in res110PicHash.
						hashtable1.clear();
						StaticValues.res110PicHash.remove(resPkgNumber);
					}
					// The remaining per-package tables use the same number as their key. Each
					// entry is removed only when present.
					if(StaticValues.res110PkgFileNameHash.containsKey(resPkgNumber)){
						StaticValues.res110PkgFileNameHash.remove(resPkgNumber);
					}
					if(StaticValues.resPkgTypeHash.containsKey(resPkgNumber)){
						StaticValues.resPkgTypeHash.remove(resPkgNumber);
					}
					if(StaticValues.resPkgNumberHash.containsKey(resPkgNumber)){
						StaticValues.resPkgNumberHash.remove(resPkgNumber);
					}
					if(StaticValues.res110PicXuHaoHash.containsKey(resPkgNumber)){
						StaticValues.res110PicXuHaoHash.remove(resPkgNumber);
					}
					if(StaticValues.res110PicZhuangHaoHash.containsKey(resPkgNumber)){
						StaticValues.res110PicZhuangHaoHash.remove(resPkgNumber);
					}
					if(StaticValues.res110PicNameHash.containsKey(resPkgNumber)){
						StaticValues.res110PicNameHash.remove(resPkgNumber);
					}
					// 删除资源包信息
					try{
						// Removes the package's record from the config file. A failure is printed
						// and still lets the dialog below appear.
						StaticValues.delResZhi(StaticValues.configFileName,StaticValues.res110ResName,whichOne,Res110DeleteActivity.this);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// The dialog is shown even when the built-in package was refused.
				showTips();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishRun();
			}
		});
		
		textView1.setText("当前设置："+StaticValues.ResNameFor110);
	}
	
	/**
	 * Relaunches this screen and finishes the current one. This is the same refresh that the
	 * dialog's cancel button performs.
	 */
	public void setNewAdapter(){
		startActivity(new Intent(
				Res110DeleteActivity.this,
				Res110DeleteActivity.class));
		finishRun();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.res110_delete, menu);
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

	/**
	 * Back goes through finishRun, so the caller still receives result code 1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}
}
