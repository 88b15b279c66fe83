/*
 * Lets the user configure an LLK session and then launches LLKActivity with the choices stored in
 * StaticValues fields. onCreate stores every widget in StaticValues fields and attaches listeners.
 * The radio buttons pick a data set, reset the pairing checkboxes and fill in a default range. The
 * checkbox listeners keep checkNum in step with the boxes the user toggles, and cuoWuJianCe
 * reports the count. button1 turns exactly two checked boxes plus the clamped range into
 * StaticValues.LLKSelectPeiDui1/2 and LLKSelectBegin/End before starting LLKActivity.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class LLKSettingActivity extends Activity {
	
	/**
	 * Number of currently checked pairing boxes in the visible group. It starts at 2 because
	 * onCreate pre-checks checkBox1 and checkBox2. setChecked does not fire OnClickListener, so
	 * every programmatic check change must also set this count by hand.
	 */
	int checkNum = 0;
	/**
	 * Index (1 to 4) of the last radio button handled, so that clicking the already chosen one
	 * does not reset the checkboxes.
	 */
	int curSelected = 1;
	
	/**
	 * Shows a green "Okay!" in textView3 when exactly two boxes are checked. Otherwise it shows
	 * red text with the current count, for example 3 after ticking a third box.
	 */
	private void cuoWuJianCe() {
		if (checkNum == 2) {
			StaticValues.textView3.setTextColor(Color.rgb(0, 255,0));
			StaticValues.textView3.setText("Okay!");
		}
		else {
			StaticValues.textView3.setTextColor(Color.rgb(255, 0, 0));
			StaticValues.textView3.setText("提示：配对项数量应该为2，目前为：" + checkNum);
		}
		return;
	}
	
	/**
	 * Shows checkBox1-3 for shuZiZhuang and checkBox4-7 for sheng34. For any other selection it
	 * hides all seven boxes and their two labels, so ji36 and sanZiJing use a fixed pairing.
	 */
	public void initCheckBox() {
		if (StaticValues.radioGroup1.getCheckedRadioButtonId() == R.id.shuZiZhuang) {
			StaticValues.textView2.setVisibility(View.VISIBLE);
			StaticValues.textView3.setVisibility(View.VISIBLE);
			StaticValues.checkBox1.setVisibility(View.VISIBLE);
			StaticValues.checkBox2.setVisibility(View.VISIBLE);
			StaticValues.checkBox3.setVisibility(View.VISIBLE);
			StaticValues.checkBox4.setVisibility(View.GONE);
			StaticValues.checkBox5.setVisibility(View.GONE);
			StaticValues.checkBox6.setVisibility(View.GONE);
			StaticValues.checkBox7.setVisibility(View.GONE);
		}
		else if (StaticValues.radioGroup1.getCheckedRadioButtonId() == R.id.sheng34) {
			StaticValues.textView2.setVisibility(View.VISIBLE);
			StaticValues.textView3.setVisibility(View.VISIBLE);
			StaticValues.checkBox1.setVisibility(View.GONE);
			StaticValues.checkBox2.setVisibility(View.GONE);
			StaticValues.checkBox3.setVisibility(View.GONE);
			StaticValues.checkBox4.setVisibility(View.VISIBLE);
			StaticValues.checkBox5.setVisibility(View.VISIBLE);
			StaticValues.checkBox6.setVisibility(View.VISIBLE);
			StaticValues.checkBox7.setVisibility(View.VISIBLE);
		}
		else {
			StaticValues.textView2.setVisibility(View.GONE);
			StaticValues.textView3.setVisibility(View.GONE);
			StaticValues.checkBox1.setVisibility(View.GONE);
			StaticValues.checkBox2.setVisibility(View.GONE);
			StaticValues.checkBox3.setVisibility(View.GONE);
			StaticValues.checkBox4.setVisibility(View.GONE);
			StaticValues.checkBox5.setVisibility(View.GONE);
			StaticValues.checkBox6.setVisibility(View.GONE);
			StaticValues.checkBox7.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llksetting);
		
		StaticValues.textView1 = (TextView)findViewById(R.id.ziYuanZhuangXuanZe);
		StaticValues.radioGroup1 = (RadioGroup)findViewById(R.id.whichZhuang);
		StaticValues.radioButton1 = (RadioButton)findViewById(R.id.shuZiZhuang);
		StaticValues.radioButton2 = (RadioButton)findViewById(R.id.sheng34);
		StaticValues.radioButton3 = (RadioButton)findViewById(R.id.ji36);
		StaticValues.radioButton4 = (RadioButton)findViewById(R.id.sanZiJing);
		
		StaticValues.textView2 = (TextView)findViewById(R.id.peiDuiXuanXiang);
		StaticValues.textView3 = (TextView)findViewById(R.id.cuoWuTiShi);

		StaticValues.checkBox1 = (CheckBox)findViewById(R.id.fujiaZhuangHao);
		StaticValues.checkBox2 = (CheckBox)findViewById(R.id.fujiaZhuangTu);
		StaticValues.checkBox3 = (CheckBox)findViewById(R.id.fujiaZhuangMing);
		StaticValues.checkBox4 = (CheckBox)findViewById(R.id.fujiaShengHao);
		StaticValues.checkBox5 = (CheckBox)findViewById(R.id.fujiaShengMing);
		StaticValues.checkBox6 = (CheckBox)findViewById(R.id.fujiaShengHui);
		StaticValues.checkBox7 = (CheckBox)findViewById(R.id.fujiaJianMing);

		
		StaticValues.editText1 = (EditText)findViewById(R.id.LLKQuJian1);
		StaticValues.editText2 = (EditText)findViewById(R.id.LLKQuJian2);
		
		StaticValues.button1 = (Button)findViewById(R.id.finishSettingLLK);
		StaticValues.button2 = (Button)findViewById(R.id.EndBack);
		
		// Runs before the default checks below, so visibility follows whichever radio button the
		// layout starts with checked.
		initCheckBox();
		StaticValues.button1.setWidth(190);
		StaticValues.button2.setWidth(190);
		// Matches the two boxes checked just below, so that button1 is accepted without any user
		// changes.
		checkNum = 2;
		curSelected = 1;
		
		StaticValues.checkBox1.setChecked(true);
		StaticValues.checkBox2.setChecked(true);
		StaticValues.editText1.setText("0");
		StaticValues.editText2.setText("109");
		
		StaticValues.radioButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A RadioButton toggles itself before its click listener runs, so initCheckBox
				// already sees the new group selection. The reset happens only on an actual
				// change, but the range text is refilled on every click.
				if (curSelected != 1) {
					checkNum = 2;
					curSelected = 1;
					StaticValues.checkBox1.setChecked(true);
					StaticValues.checkBox2.setChecked(true);
					StaticValues.checkBox3.setChecked(false);
					StaticValues.textView3.setText("");
					initCheckBox();
				}
				StaticValues.editText1.setText("0");
				StaticValues.editText2.setText("109");
			}});
		StaticValues.radioButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (curSelected != 2) {
					// The hidden checkBox1-3 keep their old states. This is harmless because
					// checkNum is reset and button1 reads only the group that belongs to the
					// checked radio button.
					checkNum = 2;
					curSelected = 2;
					StaticValues.checkBox4.setChecked(false);
					StaticValues.checkBox5.setChecked(true);
					StaticValues.checkBox6.setChecked(true);
					StaticValues.checkBox7.setChecked(false);
					StaticValues.textView3.setText("");
					initCheckBox();
				}
				StaticValues.editText1.setText("1");
				StaticValues.editText2.setText("34");
			}});
		StaticValues.radioButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (curSelected != 3) {
					// This group has no visible boxes, so forcing the count to 2 is what lets
					// button1 accept the selection.
					checkNum = 2;
					curSelected = 3;
					StaticValues.textView3.setText("");
					initCheckBox();
				}
				StaticValues.editText1.setText("1");
				StaticValues.editText2.setText("36");
			}});
		StaticValues.radioButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (curSelected != 4) {
					checkNum = 2;
					curSelected = 4;
					StaticValues.textView3.setText("");
					initCheckBox();
					// Unlike the other three buttons, the range is refilled only when the
					// selection changes, so clicking again keeps a range the user edited.
					StaticValues.editText1.setText("1");
					StaticValues.editText2.setText("374");
				}
			}});
		
		StaticValues.checkBox1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box has already toggled when onClick runs, so a checked state means the user
				// just added one.
				if (StaticValues.checkBox1.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox2.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox3.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox4.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox5.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox6.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		StaticValues.checkBox7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StaticValues.checkBox7.isChecked()) {
					checkNum++;
				}
				else {
					checkNum--;
				}
				cuoWuJianCe();
			}});
		
		
		
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int low = 0;
				int high = 109;
				boolean needAdd = false;
				// With exactly two boxes checked, the pairing codes are assigned in box order: the
				// first checked box goes to LLKSelectPeiDui1 and the next one to LLKSelectPeiDui2.
				// For example, with checkBox1 cleared and checkBox2 and checkBox3 checked, the
				// result is 2 and 3.
				if (checkNum == 2) {
					switch (StaticValues.radioGroup1.getCheckedRadioButtonId()) {
					case R.id.shuZiZhuang:
						// Only this data set takes its range as typed (0..109). All other sets are
						// entered starting at 1 and shifted down by one below.
						needAdd = true;
						if (StaticValues.checkBox1.isChecked()) {
							StaticValues.LLKSelectPeiDui1 = 1;
							if (StaticValues.checkBox2.isChecked()) {
								StaticValues.LLKSelectPeiDui2 = 2;
							}
							else {
								StaticValues.LLKSelectPeiDui2 = 3;
							}
						}
						else {
							StaticValues.LLKSelectPeiDui1 = 2;
							StaticValues.LLKSelectPeiDui2 = 3;
						}
						low = 0;
						high = 109;
						break;
					case R.id.sheng34:
						// If box 4 is unchecked, then because two boxes are checked, the pair must
						// come from boxes 5, 6 and 7. The final else therefore covers only the 6
						// and 7 combination.
						if (StaticValues.checkBox4.isChecked()) {
							StaticValues.LLKSelectPeiDui1 = 4;
							if (StaticValues.checkBox5.isChecked()) {
								StaticValues.LLKSelectPeiDui2 = 5;
							}
							else if (StaticValues.checkBox6.isChecked()) {
								StaticValues.LLKSelectPeiDui2 = 6;
							}
							else {
								StaticValues.LLKSelectPeiDui2 = 7;
							}
						}
						else if (StaticValues.checkBox5.isChecked()) {
							StaticValues.LLKSelectPeiDui1 = 5;
							if (StaticValues.checkBox6.isChecked()) {
								StaticValues.LLKSelectPeiDui2 = 6;
							}
							else {
								StaticValues.LLKSelectPeiDui2 = 7;
							}
						}
						else {
							StaticValues.LLKSelectPeiDui1 = 6;
							StaticValues.LLKSelectPeiDui2 = 7;
						}
						low = 1;
						high = 34;
						break;
					case R.id.ji36:
						StaticValues.LLKSelectPeiDui1 = 8;
						StaticValues.LLKSelectPeiDui2 = 9;
						low = 1;
						high = 36;
						break;
					case R.id.sanZiJing:
						StaticValues.LLKSelectPeiDui1 = 10;
						StaticValues.LLKSelectPeiDui2 = 11;
						low = 1;
						high = 374;						
						break;
					default:
						StaticValues.LLKSelectPeiDui1 = 1;
						StaticValues.LLKSelectPeiDui2 = 2;
						break;
					}
					// Text that does not parse as an int falls back to 0 for the start and 374 for
					// the end, and the clamps below then pull these into the data set's range.
					int low2;
					try {
						low2 = Integer.parseInt(StaticValues.editText1.getText().toString());						
					} catch (Exception e) {
						e.printStackTrace();
						low2 = 0;
					}
					int high2;
					try {
						high2 = Integer.parseInt(StaticValues.editText2.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
						high2 = 374;
					}
					// Both ends are clamped to [low, high] and swapped if reversed. Example for
					// sheng34 with inputs 40 and 0: low2 becomes 34 and high2 becomes 1, the swap
					// gives 1..34, and after the shift below Begin is 0 and End is 33.
					if (low2 < low) low2 = low;
					if (low2 > high) low2 = high;
					if (high2 < low) high2 = low;
					if (high2 > high) high2 = high;
					if (low2 > high2) {
						int temp = low2;
						low2 = high2;
						high2 = temp;
					}
					// needAdd is true only for shuZiZhuang. For the other sets, subtracting 1
					// turns the 1-based range the user typed into 0-based bounds.
					if (needAdd) {
						StaticValues.LLKSelectBegin = low2;
						StaticValues.LLKSelectEnd = high2;
					}
					else {
						StaticValues.LLKSelectBegin = low2 - 1;
						StaticValues.LLKSelectEnd = high2 - 1;
					}
					
					// Each step is wrapped separately so that a failure is shown through
					// AlertDialogWin with its message and the remaining steps still run.
					Intent intent = null;
					try {
						intent = new Intent(LLKSettingActivity.this, LLKActivity.class);
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(LLKSettingActivity.this, "建立通道异常！", e.getMessage()+e.toString(), "确定");
					}
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(LLKSettingActivity.this, "切换连连看开始异常！", e.getMessage()+e.toString(), "确定");
					}
					try {
						// Finishing after the start keeps this settings screen out of the back
						// stack behind the game.
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						AlertDialogWin.showAlertDialog(LLKSettingActivity.this, "连连看设置结束异常！", e.getMessage()+e.toString(), "确定");
					}
					
				}
				else {// exactly two pairing options must be selected
					// Reached when checkNum is not 2. Nothing is stored and no screen changes.
					AlertDialogWin.showAlertDialog(LLKSettingActivity.this, "配对提示", "配对数量不正确，必须为2！当前选择数量为：" + checkNum, "确定");
				}
				
			}});
		
		StaticValues.button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to SuperMemoryActivity and drops this screen, which is the same as the
				// back key in onKeyDown.
				Intent intent = new Intent(LLKSettingActivity.this, SuperMemoryActivity.class);
				startActivity(intent);
				finish();
				
			}});
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restored view states replace the defaults set in onCreate, so the count, the selection
		// index and the visible group are rebuilt from the restored widgets.
		int id = StaticValues.radioGroup1.getCheckedRadioButtonId();
		checkNum = 2;
		if (id == R.id.shuZiZhuang || id == R.id.sheng34) {
			CheckBox[] boxes = (id == R.id.shuZiZhuang)
					? new CheckBox[] {StaticValues.checkBox1, StaticValues.checkBox2, StaticValues.checkBox3}
					: new CheckBox[] {StaticValues.checkBox4, StaticValues.checkBox5, StaticValues.checkBox6, StaticValues.checkBox7};
			curSelected = (id == R.id.shuZiZhuang) ? 1 : 2;
			checkNum = 0;
			for (CheckBox box : boxes) {
				if (box.isChecked()) {
					checkNum++;
				}
			}
			cuoWuJianCe();
		}
		else if (id == R.id.ji36) {
			curSelected = 3;
		}
		else if (id == R.id.sanZiJing) {
			curSelected = 4;
		}
		initCheckBox();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.llksetting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// jieTuBaoChun hands this activity to StaticValues.getCurScreen, and allSetting opens
		// SysSettingActivity on top of this screen without finishing it. Every item is reported as
		// handled.
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			startActivity(new Intent(this, SysSettingActivity.class));//点击进入参数设置
			break;
		}
        return true;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		// Back goes explicitly to SuperMemoryActivity instead of relying on the back stack, since
		// the activities here finish themselves when switching. The key event is still passed on
		// to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	startActivity(new Intent(LLKSettingActivity.this, SuperMemoryActivity.class));
	    	finish();
	    }
		return super.onKeyDown(keyCode, ev);
	}

}
