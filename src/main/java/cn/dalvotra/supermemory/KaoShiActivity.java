/*
 * Shows a menu of seven exam entries and opens the chosen exam screen. It binds the layout's
 * TextViews into shared StaticValues fields, labels them through setReadme, and wires each one to
 * start a specific activity and then finish this one. Three entries open only when the stored
 * parameter isRegistered equals "true"; otherwise an alert appears. The ID line is built from the
 * parameter stored under the QQName key, which putRecord writes. The back key returns to
 * SuperMemoryActivity, and the menu hands off to StaticValues.getCurScreen or to
 * SysSettingActivity.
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
import android.view.View.OnClickListener;
import android.widget.TextView;

public class KaoShiActivity extends Activity {

	boolean isLive = true;
	String configFileName = StaticValues.kaoshiFileName;
	/**
	 * Key used both by onCreate to read the exam ID and by putRecord to write it, so renaming it
	 * loses IDs saved under the old key.
	 */
	String kaoshiQQName = "QQName";
	/**
	 * Stays empty when no ID is stored, which leaves the login prompt text in place.
	 */
	String curQQName = "";
	/**
	 * Starts the main activity and closes this one; the back key uses it.
	 */
	private void finishRun() {
		isLive = false;

		Intent intent = new Intent(this, SuperMemoryActivity.class);

		startActivity(intent);

		finish();
	}
	/**
	 * Sizes and labels the seven entry views and the hint view through the StaticValues fields. It
	 * must run only after onCreate has assigned those fields. textView8 is left to onCreate.
	 */
	private void setReadme() {
		StaticValues.textView1.setTextSize(20);
		StaticValues.textView2.setTextSize(20);
		StaticValues.textView3.setTextSize(20);
		StaticValues.textView4.setTextSize(20);
		StaticValues.textView5.setTextSize(20);
		StaticValues.textView6.setTextSize(20);
		StaticValues.textView7.setTextSize(20);

		StaticValues.textView9.setTextSize(20);

		StaticValues.textView1.setText("22\u7ea7\uFF1A"
				+ "99999"
				+ "\u79D2");
		StaticValues.textView2.setText("33\u7ea7\uFF1A"
				+ "99999"
				+ "\u79D2");
		StaticValues.textView3.setText("44\u7ea7\uFF1A"
				+ "12\u56FE99999"
				+ "\u79D2");
		StaticValues.textView4.setText("44\u7ea7\uFF1A"
				+ "99999"
				+ "\u79D2");
		StaticValues.textView5.setText("55\u7ea7\uFF1A"
				+ "\u4E0D\u9650\u65f6");
		StaticValues.textView6.setText("66\u7ea7\uFF1A"
				+ "99999"
				+ "\u79D2");
		StaticValues.textView7.setText("77\u7ea7\uFF1A"
				+ "99999"
				+ "\u79D2");
		// Replaces every label written above, so with the limit cancelled no time text remains on
		// any entry.
		if(StaticValues.cancelTimeLimit){
			StaticValues.textView1.setText("22\u7ea7");
			StaticValues.textView2.setText("33\u7ea7");
			StaticValues.textView3.setText("33\u7ea7\u53ca44\u7ea7");
			StaticValues.textView4.setText("44\u7ea7");
			StaticValues.textView5.setText("55\u7ea7");
			StaticValues.textView6.setText("66\u7ea7");
			StaticValues.textView7.setText("77\u7ea7");
		}

		StaticValues.textView9.setText("提示：升级需要按要求将通关截图传至memory-site.example，并提交合格的通关心得。");

		// Entries 1, 3, 5 and 7 get the same background, striping the list.
		StaticValues.textView1.setBackgroundColor(Color.rgb(220, 234, 192));
		StaticValues.textView3.setBackgroundColor(Color.rgb(220, 234, 192));
		StaticValues.textView5.setBackgroundColor(Color.rgb(220, 234, 192));
		StaticValues.textView7.setBackgroundColor(Color.rgb(220, 234, 192));

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kao_shi);
		// The views go into static StaticValues fields rather than locals, so each creation
		// rebinds them to the current layout for setReadme and the listeners.
		StaticValues.textView1 = (TextView) findViewById(R.id.guan1);
		StaticValues.textView2 = (TextView) findViewById(R.id.guan2);
		StaticValues.textView3 = (TextView) findViewById(R.id.guan3);
		StaticValues.textView4 = (TextView) findViewById(R.id.guan4);
		StaticValues.textView5 = (TextView) findViewById(R.id.guan5);
		StaticValues.textView6 = (TextView) findViewById(R.id.guan6);
		StaticValues.textView7 = (TextView) findViewById(R.id.guan7);
		StaticValues.textView8 = (TextView) findViewById(R.id.QQName);
		StaticValues.textView9 = (TextView) findViewById(R.id.shengjiInfo);

		// Has to follow the bindings above because it reads the same fields.
		setReadme();
		StaticValues.textView8.setTextSize(18);// 设置字体大小
		StaticValues.textView8.setBackgroundColor(Color.rgb(100, 85, 200));
		StaticValues.textView8.setTextColor(Color.WHITE);
		// Default text, replaced below only when a non-empty ID is stored.
		StaticValues.textView8.setText("请先登录示例网设定考试ID");

		// Each entry finishes this activity after starting its target, so coming back needs the
		// target to start KaoShiActivity again, as KaoshiGRSettingActivity's back button does.
		StaticValues.textView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KaoShiActivity.this,
						KaoShi110Activity.class);

				startActivity(intent);

				finish();
			}
		});
		StaticValues.textView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KaoShiActivity.this,
						KaoShi36JiActivity.class);

				startActivity(intent);

				finish();
			}
		});
		StaticValues.textView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration is an exact string compare; any stored value other than "true"
				// shows the dialog and keeps this screen open.
				if (StaticValues.getParameterValue(KaoShiActivity.this, "isRegistered").equals("true")) {
					// Opens the screen where the grid size is chosen before the exam starts.
					Intent intent = new Intent(KaoShiActivity.this,
							KaoshiGRSettingActivity.class);
					startActivity(intent);
					finish();
				} else {
					AlertDialogWin.showAlertDialog(KaoShiActivity.this,
							"功能限制提示！！", "此功能只对注册版用户开放，您目前的版本没有注册。注册版请联系：\nQQ: 10000001（客服甲）\nQQ：10000002（客服乙）\n",
							"确定");
				}
			}
		});
		StaticValues.textView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KaoShiActivity.this,
						KaoShi34ShengActivity.class);

				startActivity(intent);

				finish();
			}
		});
		StaticValues.textView5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StaticValues.getParameterValue(KaoShiActivity.this, "isRegistered").equals("true")) {
					Intent intent = new Intent(KaoShiActivity.this,
							KaoShiPuKeActivity.class);

					startActivity(intent);

					// 需要初始化扑克时再启动一次
					if(StaticValues.getParameterValue(KaoShiActivity.this, "needInitPuKe").equals("true")){
						// The flag is cleared before the second start, so KaoShiPuKeActivity is
						// launched twice in a row only once each time the flag is set to "true".
						StaticValues.setParameterValue(KaoShiActivity.this, "needInitPuKe", "false");
						startActivity(intent);
					}

					finish();
				} else {
					AlertDialogWin.showAlertDialog(KaoShiActivity.this,
							"功能限制提示！！", "此功能只对注册版用户开放，您目前的版本没有注册。注册版请联系：\nQQ: 10000001（客服甲）\nQQ：10000002（客服乙）\n",
							"确定");
				}
			}
		});
		StaticValues.textView6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (StaticValues.getParameterValue(KaoShiActivity.this, "isRegistered").equals("true")) {
					Intent intent = new Intent(KaoShiActivity.this,
							KaoShiShouJiActivity.class);

					startActivity(intent);
					finish();
				} else {
					AlertDialogWin.showAlertDialog(KaoShiActivity.this,
							"功能限制提示！！", "此功能只对注册版用户开放，您目前的版本没有注册。注册版请联系：\nQQ: 10000001（客服甲）\nQQ：10000002（客服乙）\n",
							"确定");
				}
			}
		});
		StaticValues.textView7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KaoShiActivity.this,
						KaoShiSanZiJingActivity.class);

				startActivity(intent);

				finish();
			}
		});

		// Any exception from the parameter reads is printed, and the label keeps whatever text it
		// last received.
		try {
			curQQName = StaticValues.getParameterValue(this, kaoshiQQName);
			if (!curQQName.equals("")) {
				StaticValues.textView8.setText("考试ID【" + curQQName + "】");
				if (
						StaticValues.getParameterValue(KaoShiActivity.this, "isRegistered").equals("true")
						) {
					// Registered users see the stored levelRegistered value joined directly before
					// the ID inside the brackets; for example, level "A" and ID "abc" give 【Aabc】.
					StaticValues.textView8.setText("考试ID【" + StaticValues.getParameterValue(KaoShiActivity.this, "levelRegistered") + "" + curQQName + "】");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kao_shi, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back starts the main activity and finishes this one; super still receives the same event
		// afterwards, and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finishRun();

		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.jieTuBaoChun:

			StaticValues.getCurScreen(this);

			break;

		case R.id.allSetting:

			Intent intent = new Intent(this, SysSettingActivity.class);

			startActivity(intent);

			break;
		default:
			break;

		}
		// Every selection is reported as handled, even for ids that match no case.
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including returns to a still-existing instance, not just on first
		// creation.
		StaticValues.initApplication(this);
	}
	/**
	 * Saves the ID under the key onCreate reads, so it shows the next time this screen is created;
	 * the current label is not updated.
	 */
	public void putRecord(String QQName) {

		StaticValues.setParameterValue(this, kaoshiQQName, QQName);

	}
}
