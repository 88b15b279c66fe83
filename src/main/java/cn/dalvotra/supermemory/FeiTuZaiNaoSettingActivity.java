/*
 * Builds a settings screen where the user picks one of four resources (buttons 1–4), a display
 * option (5–7), a hint option (8–10), a number range and a speed (11–15), then opens
 * FeiTuZaiNaoActivity. Every widget reference and every chosen value is kept in static fields of
 * StaticValues, so this shared state is what the next screen reads. Selection within each row is
 * kept by hand: click handlers check their own button and uncheck the others. The
 * checkedRadioButtonN helpers also relabel, hide and show dependent buttons and reset the range
 * fields. The finish handler turns the checked buttons into two pairing codes and a zero-based
 * range of at least four items.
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
import android.widget.EditText;
import android.widget.RadioButton;

public class FeiTuZaiNaoSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fei_tu_zai_nao_setting);

		// Widget references go into static fields, so they are overwritten each time onCreate
		// runs, and every helper below reaches the widgets only through them; all of these lookups
		// must finish before initAllRadioButtons runs.
		StaticValues.radioButton1 = (RadioButton) findViewById(R.id.FTZhuangSelect1);
		StaticValues.radioButton2 = (RadioButton) findViewById(R.id.FTZhuangSelect2);
		StaticValues.radioButton3 = (RadioButton) findViewById(R.id.FTZhuangSelect3);
		StaticValues.radioButton4 = (RadioButton) findViewById(R.id.FTZhuangSelect4);
		
		StaticValues.radioButton5 = (RadioButton) findViewById(R.id.FTflyingSelect1);
		StaticValues.radioButton6 = (RadioButton) findViewById(R.id.FTflyingSelect2);
		StaticValues.radioButton7 = (RadioButton) findViewById(R.id.FTflyingSelect3);
		
		StaticValues.radioButton8 = (RadioButton) findViewById(R.id.FThitingSelect1);
		StaticValues.radioButton9 = (RadioButton) findViewById(R.id.FThitingSelect2);
		StaticValues.radioButton10 = (RadioButton) findViewById(R.id.FThitingSelect3);
		
		StaticValues.radioButton11 = (RadioButton) findViewById(R.id.FTSpeedSelect0);
		StaticValues.radioButton12 = (RadioButton) findViewById(R.id.FTSpeedSelect1);
		StaticValues.radioButton13 = (RadioButton) findViewById(R.id.FTSpeedSelect2);
		StaticValues.radioButton14 = (RadioButton) findViewById(R.id.FTSpeedSelect3);
		StaticValues.radioButton15 = (RadioButton) findViewById(R.id.FTSpeedSelect4);

		StaticValues.editText1 = (EditText) findViewById(R.id.FTQuJian1);
		StaticValues.editText2 = (EditText) findViewById(R.id.FTQuJian2);
		
		StaticValues.button1 = (Button) findViewById(R.id.FTfinishSetting);
		StaticValues.button2 = (Button) findViewById(R.id.FTEndBack);

		// Dereferences the static fields set above, so it must come after every findViewById; it
		// selects resource 1 and the middle speed.
		initAllRadioButtons();
		
		// These repeat the defaults that checkedRadioButton1 already wrote through
		// initAllRadioButtons.
		StaticValues.editText1.setText(String.valueOf(0));
		StaticValues.editText2.setText(String.valueOf(109));
		
		// Resource row: each click unchecks the other three resources, rebuilds both option rows
		// for that resource and resets the range fields.
		StaticValues.radioButton1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton1();
			}
		});
		StaticValues.radioButton2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton2();
			}
		});
		StaticValues.radioButton3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton3();
			}
		});
		StaticValues.radioButton4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton4();
			}
		});

		// Display row: handlers 5 and 6 act only while resource 1 or 3 is checked; under resources
		// 2 and 4 the click changes nothing else.
		StaticValues.radioButton5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton5();
			}
		});
		StaticValues.radioButton6.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton6();
			}
		});
		StaticValues.radioButton7.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton7();
			}
		});

		// Hint row: handlers 8 and 9 act only under resource 1 or 3, and toggle visibility of
		// display buttons so that some pairs cannot be chosen together.
		StaticValues.radioButton8.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton8();
			}
		});
		StaticValues.radioButton9.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton9();
			}
		});
		StaticValues.radioButton10.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkedRadioButton10();
			}
		});

		// Speed row: each handler checks its own button and clears the other four, so exactly one
		// speed stays checked.
		StaticValues.radioButton11.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton14.setChecked(false);
				StaticValues.radioButton15.setChecked(false);
			}
		});
		StaticValues.radioButton12.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(true);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton14.setChecked(false);
				StaticValues.radioButton15.setChecked(false);
			}
		});
		StaticValues.radioButton13.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(true);
				StaticValues.radioButton14.setChecked(false);
				StaticValues.radioButton15.setChecked(false);
			}
		});
		StaticValues.radioButton14.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton14.setChecked(true);
				StaticValues.radioButton15.setChecked(false);
			}
		});
		StaticValues.radioButton15.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton14.setChecked(false);
				StaticValues.radioButton15.setChecked(true);
			}
		});

		StaticValues.button1.setOnClickListener(new View.OnClickListener() {//点击完成设置按钮触发的函数
			@Override
			public void onClick(View v) {
				//根据所选资源与选项确定区间范围和配对方式
				int DEF_MIN = 0;
				int DEF_MAX = 109;
				// The resource fixes the allowed bounds and both pairing codes. Under resource 1,
				// if neither 5 nor 6 is checked, feiTuSelectPeiDui1 and feiTuSelectPeiDui2 keep
				// whatever values they held before.
				if(StaticValues.radioButton1.isChecked()){
					DEF_MIN = 0;
					DEF_MAX = 109;
					if(StaticValues.radioButton5.isChecked()){
						StaticValues.feiTuSelectPeiDui1 = 2;
						if(StaticValues.radioButton8.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 1;
						}else {
							StaticValues.feiTuSelectPeiDui2 = 3;
						}
					}else if(StaticValues.radioButton6.isChecked()){
						StaticValues.feiTuSelectPeiDui1 = 3;
						StaticValues.feiTuSelectPeiDui2 =1;
					}
				}else if(StaticValues.radioButton2.isChecked()){
					DEF_MIN = 1;
					DEF_MAX = 36;
					// Resources 2 and 4 ignore the option rows and always use fixed codes, 9 and 8
					// or 11 and 10.
					StaticValues.feiTuSelectPeiDui1 = 9;
					StaticValues.feiTuSelectPeiDui2 = 8;
				}else if(StaticValues.radioButton3.isChecked()){
					DEF_MIN = 1;
					DEF_MAX = 34;
					// Under resource 3 the first code follows the display button (5, 6, else 7).
					// Hint 8 always gives 4; otherwise the second code is one of the two codes in
					// 5–7 that differ from the first. For example, display 6 with hint 9 gives 6
					// and 5.
					if(StaticValues.radioButton5.isChecked()){
						StaticValues.feiTuSelectPeiDui1 = 5;
						if(StaticValues.radioButton8.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 4;
						}else if(StaticValues.radioButton9.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 6;
						}else{
							StaticValues.feiTuSelectPeiDui2 = 7;
						}
					}else if(StaticValues.radioButton6.isChecked()){
						StaticValues.feiTuSelectPeiDui1 = 6;
						if(StaticValues.radioButton8.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 4;
						}else if(StaticValues.radioButton9.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 5;
						}else{
							StaticValues.feiTuSelectPeiDui2 = 7;
						}
					}else{
						StaticValues.feiTuSelectPeiDui1 = 7;
						if(StaticValues.radioButton8.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 4;
						}else if(StaticValues.radioButton9.isChecked()){
							StaticValues.feiTuSelectPeiDui2 = 6;
						}else{
							StaticValues.feiTuSelectPeiDui2 = 5;
						}
					}
				}else if(StaticValues.radioButton4.isChecked()){
					DEF_MIN = 1;
					DEF_MAX = 374;
					StaticValues.feiTuSelectPeiDui1 = 11;
					StaticValues.feiTuSelectPeiDui2 = 10;
				}else{
					// After this dialog the handler still goes on with the default bounds 0 and
					// 109 and unchanged pairing codes.
					AlertDialogWin.showAlertDialog(FeiTuZaiNaoSettingActivity.this, "飞图设置功能异常", "未发现选择的资源桩！\n请联系小明（QQ：12345678）", "确定");
				}
				//获取输入内容，转换为数值，区间在资源级别范围内
				int inputFt1 = 0,inputFt2 = 374;
				// Empty or non-numeric text leaves the defaults 0 and 374 in place; only a stack
				// trace is printed and the user sees no message.
				try{
					inputFt1 = Integer.parseInt(StaticValues.editText1.getText().toString());
				}catch (Exception e){
					e.printStackTrace();
				}
				try{
					inputFt2 = Integer.parseInt(StaticValues.editText2.getText().toString());
				}catch (Exception e){
					e.printStackTrace();
				}
				//检验是否在区间范围内
				if(inputFt1 < DEF_MIN) inputFt1 = DEF_MIN;
				// Clamping runs before the swap so both ends lie in [DEF_MIN, DEF_MAX]. Example:
				// resource 2 with inputs "50" and "0" becomes 36 and 1, then the swap gives 1 and
				// 36.
				if(inputFt1 > DEF_MAX) inputFt1 = DEF_MAX;
				if(inputFt2 < DEF_MIN) inputFt2 = DEF_MIN;
				if(inputFt2 > DEF_MAX) inputFt2 = DEF_MAX;
				//检验顺序，从小到大
				if(inputFt1 > inputFt2){
					// Reversed input is accepted and swapped, so begin is never greater than end.
					int ftTmp = inputFt1;
					inputFt1 = inputFt2;
					inputFt2 = ftTmp;
				}
				// Subtracting 1 makes the range zero-based for resources 2–4, e.g. 1..36 becomes
				// 0..35, while resource 1 already counts from 0; the length end - begin + 1 is
				// unchanged.
				if(StaticValues.radioButton1.isChecked()){//第一个资源从0开始，其他的从1开始
					StaticValues.feiTuSelectBegin = inputFt1;
					StaticValues.feiTuSelectEnd = inputFt2;
				}else{
					StaticValues.feiTuSelectBegin = inputFt1 - 1;
					StaticValues.feiTuSelectEnd = inputFt2 - 1;
				}
				//获取播放速度
				if(StaticValues.radioButton11.isChecked()) StaticValues.feiTuSelectSpeed = 0;
				else if(StaticValues.radioButton12.isChecked()) StaticValues.feiTuSelectSpeed = 1;
				else if(StaticValues.radioButton13.isChecked()) StaticValues.feiTuSelectSpeed = 2;
				else if(StaticValues.radioButton14.isChecked()) StaticValues.feiTuSelectSpeed = 3;
				else if(StaticValues.radioButton15.isChecked()) StaticValues.feiTuSelectSpeed = 4;
				else StaticValues.feiTuSelectSpeed = 2;//默认为2

				//注意：区间要求大于等于4
				if((StaticValues.feiTuSelectEnd - StaticValues.feiTuSelectBegin + 1) < 4){
					// The pairing, range and speed fields were already written before this check,
					// so a rejected setting still leaves its values in StaticValues. Example:
					// begin 0, end 2 gives 3 items and this dialog; the screen stays open.
					AlertDialogWin.showAlertDialog(FeiTuZaiNaoSettingActivity.this, "错误设置选项提示", "区间不得小于4，请重新选择区间！", "确定");
				}else{
					// Only a range of four or more items reaches FeiTuZaiNaoActivity, which reads
					// the StaticValues fields set above; finish drops this settings screen.
					Intent intent = new Intent(FeiTuZaiNaoSettingActivity.this, FeiTuZaiNaoActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// 下方的返回按钮
		StaticValues.button2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Same effect as the hardware back key handled in onKeyDown.
				Intent intent=new Intent(FeiTuZaiNaoSettingActivity.this, SuperMemoryActivity.class);
				startActivity(intent);
				finish();
			}
		  });

	}

  //初始化所有选项按钮函数
  private void initAllRadioButtons(){
	  // Speed button 13 is the starting speed, which matches the fallback value 2 used in the
	  // finish handler.
	  checkedRadioButton1();

	  StaticValues.radioButton11.setChecked(false);
	  StaticValues.radioButton12.setChecked(false);
	  StaticValues.radioButton13.setChecked(true);
	  StaticValues.radioButton14.setChecked(false);
	  StaticValues.radioButton15.setChecked(false);
  }
  
	/**
	 * Resource 1 shows display 5 and 6 and hint 8 and 9, hides 7 and 10, and sets the fields to
	 * 0..109, the same bounds the finish handler enforces for this resource.
	 */
	private void checkedRadioButton1(){
		StaticValues.radioButton1.setChecked(true);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(false);
		
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("图像");
		StaticValues.radioButton6.setVisibility(View.VISIBLE);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("名称");
		StaticValues.radioButton7.setVisibility(View.GONE);
		
		StaticValues.radioButton8.setChecked(true);
		StaticValues.radioButton8.setText("序号");
		StaticValues.radioButton9.setVisibility(View.VISIBLE);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton9.setText("名称");
		StaticValues.radioButton10.setVisibility(View.GONE);
		
		StaticValues.editText1.setText(String.valueOf(0));
		StaticValues.editText2.setText(String.valueOf(109));
	}
	/**
	 * Buttons 6, 9 and 10 are hidden without being unchecked; their state does not matter because
	 * the finish handler ignores the option rows for resource 2.
	 */
	private void checkedRadioButton2(){
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(true);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(false);
		
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("计名");
		StaticValues.radioButton6.setVisibility(View.GONE);
		StaticValues.radioButton7.setVisibility(View.GONE);
		
		StaticValues.radioButton8.setChecked(true);
		StaticValues.radioButton8.setText("序号");
		StaticValues.radioButton9.setVisibility(View.GONE);
		StaticValues.radioButton10.setVisibility(View.GONE);
		
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(36));
	}
	/**
	 * Resource 3 shows all three buttons in both rows, each reset to its first choice, with range
	 * 1..34.
	 */
	private void checkedRadioButton3(){
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(true);
		StaticValues.radioButton4.setChecked(false);

		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("省名");
		StaticValues.radioButton6.setVisibility(View.VISIBLE);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton6.setText("省会");
		StaticValues.radioButton7.setVisibility(View.VISIBLE);
		StaticValues.radioButton7.setChecked(false);
		StaticValues.radioButton7.setText("简称");

		StaticValues.radioButton8.setChecked(true);
		StaticValues.radioButton8.setText("序号");
		StaticValues.radioButton9.setVisibility(View.VISIBLE);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton9.setText("省会");
		StaticValues.radioButton10.setVisibility(View.VISIBLE);
		StaticValues.radioButton10.setChecked(false);
		StaticValues.radioButton10.setText("简称");
		
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(34));
	}
	/**
	 * Like resource 2, with range 1..374; 374 is also the parse-failure default for the upper
	 * field.
	 */
	private void checkedRadioButton4(){
		StaticValues.radioButton1.setChecked(false);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(true);
		
		StaticValues.radioButton5.setChecked(true);
		StaticValues.radioButton5.setText("正文");
		StaticValues.radioButton6.setVisibility(View.GONE);
		StaticValues.radioButton7.setVisibility(View.GONE);
		
		StaticValues.radioButton8.setChecked(true);
		StaticValues.radioButton8.setText("序号");
		StaticValues.radioButton9.setVisibility(View.GONE);
		StaticValues.radioButton10.setVisibility(View.GONE);
		
		StaticValues.editText1.setText(String.valueOf(1));
		StaticValues.editText2.setText(String.valueOf(374));
	}
	
	/**
	 * Under resource 1 this re-shows hint 9, which checkedRadioButton6 hides. Under resource 3 the
	 * hint buttons 9 and 10 are relabelled with the two names other than the chosen display.
	 */
	private void checkedRadioButton5(){
		if(StaticValues.radioButton1.isChecked()){
			StaticValues.radioButton5.setChecked(true);
			StaticValues.radioButton6.setChecked(false);
			StaticValues.radioButton9.setVisibility(View.VISIBLE);
		}else if(StaticValues.radioButton3.isChecked()){
			StaticValues.radioButton5.setChecked(true);
			StaticValues.radioButton6.setChecked(false);
			StaticValues.radioButton7.setChecked(false);
			StaticValues.radioButton9.setText("省会");
			StaticValues.radioButton10.setText("简称");
		}
	}
	/**
	 * Under resource 1 this hides hint 9, so display 6 can only pair with hint 8, which matches
	 * the single code pair 3 and 1 in the finish handler.
	 */
	private void checkedRadioButton6(){
		if(StaticValues.radioButton1.isChecked()){
			StaticValues.radioButton5.setChecked(false);
			StaticValues.radioButton6.setChecked(true);
			StaticValues.radioButton9.setVisibility(View.GONE);
		}else if(StaticValues.radioButton3.isChecked()){
			StaticValues.radioButton5.setChecked(false);
			StaticValues.radioButton6.setChecked(true);
			StaticValues.radioButton7.setChecked(false);
			StaticValues.radioButton9.setText("省名");
			StaticValues.radioButton10.setText("简称");
		}
	}
	/**
	 * Button 7 is visible only under resource 3, so no resource check is made here.
	 */
	private void checkedRadioButton7(){
		StaticValues.radioButton5.setChecked(false);
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton7.setChecked(true);
		StaticValues.radioButton9.setText("省会");
		StaticValues.radioButton10.setText("省名");
	}
	
	/**
	 * Under resource 1 this re-shows display 6; under resource 3 it shows both 6 and 7, undoing
	 * what checkedRadioButton9 and checkedRadioButton10 hid.
	 */
	private void checkedRadioButton8(){
		if(StaticValues.radioButton1.isChecked()){
			StaticValues.radioButton8.setChecked(true);
			StaticValues.radioButton9.setChecked(false);
			StaticValues.radioButton6.setVisibility(View.VISIBLE);
		}else if(StaticValues.radioButton3.isChecked()){
			StaticValues.radioButton8.setChecked(true);
			StaticValues.radioButton9.setChecked(false);
			StaticValues.radioButton10.setChecked(false);
			StaticValues.radioButton6.setVisibility(View.VISIBLE);
			StaticValues.radioButton7.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Under resource 3, display 6 is hidden only if it is not the current display, so the checked
	 * display never disappears.
	 */
	private void checkedRadioButton9(){
		if(StaticValues.radioButton1.isChecked()){
			StaticValues.radioButton8.setChecked(false);
			StaticValues.radioButton9.setChecked(true);
			StaticValues.radioButton6.setVisibility(View.GONE);
		}else if(StaticValues.radioButton3.isChecked()){
			StaticValues.radioButton8.setChecked(false);
			StaticValues.radioButton9.setChecked(true);
			StaticValues.radioButton10.setChecked(false);
			if(!StaticValues.radioButton6.isChecked()) StaticValues.radioButton6.setVisibility(View.GONE);
			StaticValues.radioButton7.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Reachable only under resource 3; display 7 is hidden unless it is the current display, and
	 * display 6 is shown again.
	 */
	private void checkedRadioButton10(){
		StaticValues.radioButton8.setChecked(false);
		StaticValues.radioButton9.setChecked(false);
		StaticValues.radioButton10.setChecked(true);
		if(!StaticValues.radioButton7.isChecked()) StaticValues.radioButton7.setVisibility(View.GONE);
		StaticValues.radioButton6.setVisibility(View.VISIBLE);
	}
	
	
  /*
   * The menu items
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true makes the inflated menu visible.
    getMenuInflater().inflate(R.menu.fei_tu_zai_nao_setting, menu);
    return true;
  }
  
  
  /*
   * The response for each menu item selected
   */
  @Override  
  public boolean onOptionsItemSelected(MenuItem item) {  
       // allSetting opens SysSettingActivity without finishing this screen, and jieTuBaoChun hands
       // this activity to StaticValues.getCurScreen. Every id, even an unmatched one, returns
       // true.
       switch (item.getItemId()) { 
        case R.id.allSetting:
          Intent intent=new Intent(FeiTuZaiNaoSettingActivity.this, SysSettingActivity.class);
		  startActivity(intent);
          break;
        case R.id.jieTuBaoChun:
   		  StaticValues.getCurScreen(FeiTuZaiNaoSettingActivity.this);   
          break;
        }
        return true;  
   }

  
 @Override 
 public boolean onKeyDown(int keyCode, KeyEvent event) { 
	 // Back opens SuperMemoryActivity and finishes this screen, then still passes the event on to
	 // the superclass.
	 if (keyCode == KeyEvent.KEYCODE_BACK) { 
		 startActivity(new Intent(FeiTuZaiNaoSettingActivity.this, SuperMemoryActivity.class));
		 finish();
	 } 
	return super.onKeyDown(keyCode, event); 
 }
 
 
}
