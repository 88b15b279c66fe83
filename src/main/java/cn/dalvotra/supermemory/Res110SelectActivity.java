/*
 * Lets the user choose which 110 resource package is active and delete packages that were added,
 * while the built-in one is always listed first. onCreate builds the list from the built-in name
 * plus the names in StaticValues.res110PkgNameHash. Tapping a row stores the choice in
 * StaticValues and saves it to the config file. The delete button opens a confirmation, then
 * runDelRes resets the choice to the built-in package, purges the package from every StaticValues
 * table under its integer key, deletes its cached picture files and removes it from the config.
 * Every exit path goes through finishRun, which returns result code 1 with the launching intent.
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

public class Res110SelectActivity extends Activity {

	TextView textView1 = null;
	Button button1 = null;
	Button button2 = null;
	Button button3 = null;
	ListView showFiles = null;
	String[] fileNameList = null;
	SelectedRowAdapter adapter = null;
	Intent intent1 = null;
	/**
	 * Name of the row last tapped; runDelRes deletes this one, so deleting before any tap targets
	 * the built-in entry and is refused.
	 */
	String whichOne = "110谐音桩（系统自带）";

	/**
	 * Shared exit for the buttons, the back key and the tips dialog; the caller always receives
	 * result code 1 with the intent this activity was started with.
	 */
	private void finishRun() {
		showFiles = null;
		setResult(1, intent1);
		finish();
	}

	private void showConfirmWin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除确认：").setMessage("确定要删除该资源？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						runDelRes();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	/**
	 * Shown after a deletion: confirming leaves, while cancelling opens a fresh copy of this
	 * screen so its list is rebuilt without the deleted package.
	 */
	private void showTips() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("资源删除操作完成").setMessage("是否返回系统设置窗口？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishRun();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The new instance is started before finishRun closes this one, so the
						// user stays on a reloaded selection screen.
						Intent intent = new Intent(Res110SelectActivity.this,
								Res110SelectActivity.class);
						startActivity(intent);
						finishRun();
					}
				}).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res110_select);
		showFiles = (ListView) findViewById(R.id.Res110List);
		textView1 = (TextView) findViewById(R.id.Res110Selected);
		button1 = (Button) findViewById(R.id.Res110Confirm);
		button3 = (Button) findViewById(R.id.Res110Del);
		button2 = (Button) findViewById(R.id.Res110Back);
		/*---------------------收纳资源名称----------------------*/
		try {
			intent1 = getIntent();
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "getIntent失败", e.getMessage()
					+ e.toString(), "确定");
		}
		// One extra slot because row 0 is always the built-in package.
		fileNameList = new String[StaticValues.res110PkgNameHash.size() + 1];
		fileNameList[0] = "110谐音桩（系统自带）";
		if (StaticValues.res110PkgNameHash.size() > 0) {
			// Rows follow the package numbers upward; numbers freed by a deletion are skipped, so
			// with packages under keys 1 and 3 the array is [built-in, key 1, key 3].
			for (int i = 0, n = 1; n < fileNameList.length; i++) {
				if (StaticValues.res110PkgNameHash.containsKey(i))
					fileNameList[n++] = StaticValues.res110PkgNameHash.get(i);
			}
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		/*---------------------生成资源名称列表----------------------*/
		try {
			for (int i = 0; i < fileNameList.length; i++) {
				map = new HashMap<String, String>();
				map.put("filename", fileNameList[i]);
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "生成资源列表失败", e.getMessage()
					+ e.toString(), "确定");
		}
		/*---------------------生成适配器----------------------*/
		try {

			adapter = new SelectedRowAdapter(this, list,
					R.layout.items_filemanager, new String[] { "filename" },
					new int[] { R.id.filename }, Color.GREEN);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "获取适配器失败", e.getMessage()
					+ e.toString(), "确定");
		}
		try {
			showFiles.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(this, "为列表赋值失败", e.getMessage()
					+ e.toString(), "确定");
		}
		/*---------------------设置点击效果----------------------*/
		showFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice takes effect at once in StaticValues and is also saved under
				// "cur110ResName" so it persists.
				StaticValues.ResNameFor110 = fileNameList[position];
				whichOne = fileNameList[position];
				adapter.selectedPosition = position;
				StaticValues.putJinDuZhi(StaticValues.configFileName,
						"cur110ResName",
						StaticValues.ResNameFor110, Res110SelectActivity.this);
				// Only row 0 is the built-in package; any row above 0 clears the default flag.
				StaticValues.isDefault110Res = true;
				if (position > 0) {
					StaticValues.isDefault110Res = false;
				}
				textView1.setText("当前设置：" + fileNameList[position]);
				// only the visible rows exist as child views
				for (int i = 0; i < parent.getChildCount(); i++) {
					View view1 = parent.getChildAt(i);
					// Child views are indexed from the first visible row, so with row 3 at the top
					// and row 5 tapped, child 2 is turned green and the rest are cleared.
					if (position == i + parent.getFirstVisiblePosition()) {
						view1.setBackgroundColor(Color.GREEN);
					} else {
						view1.setBackgroundColor(Color.TRANSPARENT);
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
		// The back button behaves exactly like the confirm button; the choice was already saved
		// when the row was tapped.
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishRun();
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirmWin();
			}
		});
		textView1.setText("当前设置：" + StaticValues.ResNameFor110);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.res110_select, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result before the default back handling runs, so the caller still gets code 1.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果是返回键
			finishRun();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			// The only menu action hands this activity to StaticValues.getCurScreen; every other
			// item is ignored, yet true is still returned.
			StaticValues.getCurScreen(this);
			break;
		default:
			break;
		}
		return true;
	}

	public void runDelRes() {
		if (whichOne.equals("110谐音桩（系统自带）")) {
			AlertDialogWin.showAlertDialog(this, "删除资源操作没有执行",
					"原因：不允许删除系统自带资源！", "确定");
		} else {
			// The active choice falls back to the built-in package first, both in memory and in
			// the config file, so it can never point at the package being removed.
			StaticValues.ResNameFor110 = "110谐音桩（系统自带）";
			StaticValues.isDefault110Res = true;
			StaticValues.putJinDuZhi(StaticValues.configFileName,
					"cur110ResName", "110谐音桩（系统自带）", this);
			// Stays -1 when the name has no key in res110PkgNameHash1; every later lookup then
			// tests key -1.
			int delKey = -1;
			if (StaticValues.res110PkgNameHash1.containsKey(whichOne)) {
				delKey = StaticValues.res110PkgNameHash1.get(whichOne); // 准备要删除的KEY
				// The package is keyed by integer in res110PkgNameHash but by name in
				// res110PkgNameHash1, so it is removed from both directions.
				StaticValues.res110PkgNameHash.remove(Integer.valueOf(delKey));
				StaticValues.res110PkgNameHash1.remove(whichOne);
			}
			if (StaticValues.res110PicHash.containsKey(delKey)) { // 删除缓存文件夹中内容
				Hashtable<Integer, String> pathHash = StaticValues.res110PicHash
						.get(delKey);
				// Picture paths are read under keys 0 through size-1; a file that is already gone
				// is skipped.
				for (int i = 0; i < pathHash.size(); i++) {
					String pathString = pathHash.get(i);
					File file = new File(pathString);
					if (file.exists()) {
						try {
							file.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The inner table is emptied before the outer entry is removed.
				pathHash.clear();
				StaticValues.res110PicHash.remove(delKey);
			}
			if (StaticValues.res110PkgFileNameHash.containsKey(delKey)) {
				StaticValues.res110PkgFileNameHash.remove(delKey);
			}
			if (StaticValues.resPkgTypeHash.containsKey(delKey)) {
				StaticValues.resPkgTypeHash.remove(delKey);
			}
			if (StaticValues.resPkgNumberHash.containsKey(delKey)) {
				StaticValues.resPkgNumberHash.remove(delKey);
			}
			if (StaticValues.res110PicXuHaoHash.containsKey(delKey)) {
				StaticValues.res110PicXuHaoHash.remove(delKey);
			}
			if (StaticValues.res110PicZhuangHaoHash.containsKey(delKey)) {
				StaticValues.res110PicZhuangHaoHash.remove(delKey);
			}
			if (StaticValues.res110PicNameHash.containsKey(delKey)) {
				StaticValues.res110PicNameHash.remove(delKey);
			}
			// A failure here is only logged, so the tips dialog is still shown.
			try {
				StaticValues.delResZhi(StaticValues.configFileName,
						StaticValues.res110ResName, whichOne,
						Res110SelectActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showTips();
		}
	}
}
