/*
 * Builds the settings screen that leads into FFKActivity: the user picks one of five resource
 * sets, one column in each of two pairing groups, and a numeric range. Every widget reference is
 * written into a StaticValues static field, and the results reach the next screen through
 * StaticValues.FFKSelectPeiDui1/2 and FFKSelectBegin/End, which putRecord also saves to the config
 * file. onCreate first sets defaults and wires the click handlers, then overwrites the defaults
 * from any saved record, and finally applies the membership restriction. The save handler packs
 * resource plus column into one code from 1 to 12, and the restore switches unpack that same code,
 * so the two tables must change together.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

public class FFKSettingActivity extends Activity{

	/**
	 * Holds which resource button (1–5) is active. The resource handlers compare against it, so a
	 * repeat click on the current resource leaves the user's column and range edits alone. It
	 * starts at 1 to match radioButton1 being checked in onCreate.
	 */
	int curSelected = 1;
	/**
	 * These four copy the StaticValues selections when the instance is constructed, so with no
	 * saved record they keep whatever the statics held before this screen opened. The restore
	 * block overwrites them from the config file, and its switches and range fields then read
	 * these fields.
	 */
	int peidui1 = StaticValues.FFKSelectPeiDui1;
	int peidui2 = StaticValues.FFKSelectPeiDui2;
	int begin = StaticValues.FFKSelectBegin;
	int end = StaticValues.FFKSelectEnd;

	
	/**
	 * Writes the four selection statics as decimal strings under fixed keys into
	 * StaticValues.configFileName. The restore block in onCreate reads back exactly these four
	 * keys, so renaming a key here means renaming it there too.
	 */
	private void putRecord(){
		StaticValues.putJinDuZhi(StaticValues.configFileName, "FFKSettingPeidui1", String.valueOf(StaticValues.FFKSelectPeiDui1), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName, "FFKSettingPeidui2", String.valueOf(StaticValues.FFKSelectPeiDui2), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName, "FFKSettingBegin", String.valueOf(StaticValues.FFKSelectBegin), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName, "FFKSettingEnd", String.valueOf(StaticValues.FFKSelectEnd), this);
	}
	
	/**
	 * Order matters here. Widgets must be looked up before any handler or default touches them.
	 * Defaults are set before the saved record is applied so that the record wins. The membership
	 * check runs last so its forced range overrides both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffksetting);
		
		// The thirteen radio buttons form three groups: 1–5 pick the resource, 6–9 the first
		// pairing column, and 10–13 the second. Because these are static fields, each new instance
		// of this screen replaces the references that all the handlers use.
		StaticValues.radioButton1 = (RadioButton) findViewById(R.id.ffkResourceselect1);
		StaticValues.radioButton2 = (RadioButton) findViewById(R.id.ffkResourceselect2);
		StaticValues.radioButton3 = (RadioButton) findViewById(R.id.ffkResourceselect3);
		StaticValues.radioButton4 = (RadioButton) findViewById(R.id.ffkResourceselect4);
		StaticValues.radioButton5 = (RadioButton) findViewById(R.id.ffkResourceselect5);
		StaticValues.radioButton6 = (RadioButton) findViewById(R.id.peiduiSelect11);
		StaticValues.radioButton7 = (RadioButton) findViewById(R.id.peiduiSelect12);
		StaticValues.radioButton8 = (RadioButton) findViewById(R.id.peiduiSelect13);
		StaticValues.radioButton9 = (RadioButton) findViewById(R.id.peiduiSelect14);
		StaticValues.radioButton10 = (RadioButton) findViewById(R.id.peiduiSelect21);
		StaticValues.radioButton11 = (RadioButton) findViewById(R.id.peiduiSelect22);
		StaticValues.radioButton12 = (RadioButton) findViewById(R.id.peiduiSelect23);
		StaticValues.radioButton13 = (RadioButton) findViewById(R.id.peiduiSelect24);
		StaticValues.editText1 = (EditText) findViewById(R.id.FFKQuJian1);
		StaticValues.editText2 = (EditText) findViewById(R.id.FFKQuJian2);
		StaticValues.button1 = (Button) findViewById(R.id.finishSettingFFK);
		StaticValues.button2 = (Button) findViewById(R.id.EndBackFFK);
		
		// setWidth takes pixels, so both buttons are 190 px at any screen density.
		StaticValues.button1.setWidth(190);
		StaticValues.button2.setWidth(190);
		
		// The defaults match resource 1: range 0 to 109, first group on its second option, second
		// group on its first. These are the same values the radioButton1 handler applies.
		curSelected = 1;
		StaticValues.radioButton1.setChecked(true);
		StaticValues.radioButton2.setChecked(false);
		StaticValues.radioButton3.setChecked(false);
		StaticValues.radioButton4.setChecked(false);
		StaticValues.radioButton5.setChecked(false);
		StaticValues.editText1.setText("0");
		StaticValues.editText2.setText("109");
		
		// Resource 1 has only three column options, so the fourth button of each group is hidden.
		StaticValues.radioButton6.setText("序号");
		StaticValues.radioButton7.setText("图像");
		StaticValues.radioButton8.setText("名称");
		StaticValues.radioButton6.setChecked(false);
		StaticValues.radioButton7.setChecked(true);
		StaticValues.radioButton8.setChecked(false);
		StaticValues.radioButton7.setVisibility(View.VISIBLE);
		StaticValues.radioButton8.setVisibility(View.VISIBLE);
		StaticValues.radioButton9.setVisibility(View.GONE);
		
		// The second group gets the same labels as the first but starts on the first option, so by
		// default the two pairing columns differ.
		StaticValues.radioButton10.setText("序号");
		StaticValues.radioButton11.setText("图像");
		StaticValues.radioButton12.setText("名称");
		StaticValues.radioButton10.setChecked(true);
		StaticValues.radioButton11.setChecked(false);
		StaticValues.radioButton12.setChecked(false);
		StaticValues.radioButton11.setVisibility(View.VISIBLE);
		StaticValues.radioButton12.setVisibility(View.VISIBLE);
		StaticValues.radioButton13.setVisibility(View.GONE);
		
		// Each resource handler resets the range fields and relabels the column buttons for its
		// resource. The shown bounds must agree with the min and currentRange the save handler
		// clamps to (resource 1: 0–109, 2: 1–34, 3: 1–36, 4: 1–374, 5: 1–52).
		StaticValues.radioButton1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// This guard makes a repeat click a no-op. Without it, clicking resource 1 again
				// would wipe a typed range and the chosen columns.
				if(curSelected!=1){
					curSelected = 1;
					StaticValues.radioButton1.setChecked(true);
					StaticValues.radioButton2.setChecked(false);
					StaticValues.radioButton3.setChecked(false);
					StaticValues.radioButton4.setChecked(false);
					StaticValues.radioButton5.setChecked(false);
					StaticValues.editText1.setText("0");
					StaticValues.editText2.setText("109");
					
					StaticValues.radioButton6.setText("序号");
					StaticValues.radioButton7.setText("图像");
					StaticValues.radioButton8.setText("名称");
					StaticValues.radioButton6.setChecked(false);
					StaticValues.radioButton7.setChecked(true);
					StaticValues.radioButton8.setChecked(false);
					StaticValues.radioButton7.setVisibility(View.VISIBLE);
					StaticValues.radioButton8.setVisibility(View.VISIBLE);
					StaticValues.radioButton9.setVisibility(View.GONE);
					
					StaticValues.radioButton10.setText("序号");
					StaticValues.radioButton11.setText("图像");
					StaticValues.radioButton12.setText("名称");
					StaticValues.radioButton10.setChecked(true);
					StaticValues.radioButton11.setChecked(false);
					StaticValues.radioButton12.setChecked(false);
					StaticValues.radioButton11.setVisibility(View.VISIBLE);
					StaticValues.radioButton12.setVisibility(View.VISIBLE);
					StaticValues.radioButton13.setVisibility(View.GONE);
				}
			}
		});
		
		// Resource 2 shows all four column options in both groups. Its second group starts with
		// radioButton12 checked rather than with the first option.
		StaticValues.radioButton2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(curSelected!=2){
					curSelected = 2;
					StaticValues.radioButton1.setChecked(false);
					StaticValues.radioButton2.setChecked(true);
					StaticValues.radioButton3.setChecked(false);
					StaticValues.radioButton4.setChecked(false);
					StaticValues.radioButton5.setChecked(false);
					StaticValues.editText1.setText("1");
					StaticValues.editText2.setText("34");
					
					StaticValues.radioButton6.setText("序号");
					StaticValues.radioButton7.setText("全名");
					StaticValues.radioButton8.setText("省会");
					StaticValues.radioButton9.setText("简称");
					StaticValues.radioButton6.setChecked(false);
					StaticValues.radioButton7.setChecked(true);
					StaticValues.radioButton8.setChecked(false);
					StaticValues.radioButton9.setChecked(false);
					StaticValues.radioButton7.setVisibility(View.VISIBLE);
					StaticValues.radioButton8.setVisibility(View.VISIBLE);
					StaticValues.radioButton9.setVisibility(View.VISIBLE);
					
					StaticValues.radioButton10.setText("序号");
					StaticValues.radioButton11.setText("全名");
					StaticValues.radioButton12.setText("省会");
					StaticValues.radioButton13.setText("简称");
					StaticValues.radioButton10.setChecked(false);
					StaticValues.radioButton12.setChecked(true);
					StaticValues.radioButton11.setChecked(false);
					StaticValues.radioButton13.setChecked(false);
					StaticValues.radioButton11.setVisibility(View.VISIBLE);
					StaticValues.radioButton12.setVisibility(View.VISIBLE);
					StaticValues.radioButton13.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Resources 3 and 4 offer two column options, so buttons 8, 9, 12 and 13 are hidden. For
		// these resources the save handler tests only radioButton6 and radioButton10, so any other
		// state counts as the second option.
		StaticValues.radioButton3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(curSelected!=3){
					curSelected = 3;
					StaticValues.radioButton1.setChecked(false);
					StaticValues.radioButton2.setChecked(false);
					StaticValues.radioButton3.setChecked(true);
					StaticValues.radioButton4.setChecked(false);
					StaticValues.radioButton5.setChecked(false);
					StaticValues.editText1.setText("1");
					StaticValues.editText2.setText("36");
					
					StaticValues.radioButton6.setText("序号");
					StaticValues.radioButton7.setText("计名");
					StaticValues.radioButton6.setChecked(false);
					StaticValues.radioButton7.setChecked(true);
					StaticValues.radioButton7.setVisibility(View.VISIBLE);
					StaticValues.radioButton8.setVisibility(View.GONE);
					StaticValues.radioButton9.setVisibility(View.GONE);
					
					StaticValues.radioButton10.setText("序号");
					StaticValues.radioButton11.setText("计名");
					StaticValues.radioButton11.setChecked(false);
					StaticValues.radioButton10.setChecked(true);
					StaticValues.radioButton11.setVisibility(View.VISIBLE);
					StaticValues.radioButton12.setVisibility(View.GONE);
					StaticValues.radioButton13.setVisibility(View.GONE);
				}
			}
		});
		
		StaticValues.radioButton4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(curSelected!=4){
					curSelected = 4;
					StaticValues.radioButton1.setChecked(false);
					StaticValues.radioButton2.setChecked(false);
					StaticValues.radioButton3.setChecked(false);
					StaticValues.radioButton4.setChecked(true);
					StaticValues.radioButton5.setChecked(false);
					StaticValues.editText1.setText("1");
					StaticValues.editText2.setText("374");
					
					StaticValues.radioButton6.setText("序号");
					StaticValues.radioButton7.setText("正文");
					StaticValues.radioButton6.setChecked(false);
					StaticValues.radioButton7.setChecked(true);
					StaticValues.radioButton7.setVisibility(View.VISIBLE);
					StaticValues.radioButton8.setVisibility(View.GONE);
					StaticValues.radioButton9.setVisibility(View.GONE);
					
					StaticValues.radioButton10.setText("序号");
					StaticValues.radioButton11.setText("正文");
					StaticValues.radioButton11.setChecked(false);
					StaticValues.radioButton10.setChecked(true);
					StaticValues.radioButton11.setVisibility(View.VISIBLE);
					StaticValues.radioButton12.setVisibility(View.GONE);
					StaticValues.radioButton13.setVisibility(View.GONE);
				}
			}
		});
		
		// Resource 5 has a single option. The first button of each group is relabelled and checked
		// and all others are hidden, and the save handler writes code 12 for both groups without
		// reading the column buttons.
		StaticValues.radioButton5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(curSelected!=5){
					curSelected = 5;
					StaticValues.radioButton1.setChecked(false);
					StaticValues.radioButton2.setChecked(false);
					StaticValues.radioButton3.setChecked(false);
					StaticValues.radioButton4.setChecked(false);
					StaticValues.radioButton5.setChecked(true);
					StaticValues.editText1.setText("1");
					StaticValues.editText2.setText("52");
					
					StaticValues.radioButton6.setText("图片");
					StaticValues.radioButton6.setChecked(true);
					StaticValues.radioButton7.setVisibility(View.GONE);
					StaticValues.radioButton8.setVisibility(View.GONE);
					StaticValues.radioButton9.setVisibility(View.GONE);
					
					StaticValues.radioButton10.setText("图片");
					StaticValues.radioButton10.setChecked(true);
					StaticValues.radioButton11.setVisibility(View.GONE);
					StaticValues.radioButton12.setVisibility(View.GONE);
					StaticValues.radioButton13.setVisibility(View.GONE);
				}
			}
		});
		
		// Buttons 6–9 keep a single selection by hand. Each click checks its own button and clears
		// the other three, whatever their visibility.
		StaticValues.radioButton6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(false);
			}
		});
		
		StaticValues.radioButton7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(true);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(false);
			}
		});
		
		StaticValues.radioButton8.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(true);
				StaticValues.radioButton9.setChecked(false);
			}
		});
		
		StaticValues.radioButton9.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(true);
			}
		});
		
		// Buttons 10–13 keep a single selection by hand in the same way, independently of the
		// first group.
		StaticValues.radioButton10.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
			}
		});
		
		StaticValues.radioButton11.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
			}
		});
		
		StaticValues.radioButton12.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(true);
				StaticValues.radioButton13.setChecked(false);
			}
		});
		
		StaticValues.radioButton13.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton13.setChecked(true);
			}
		});
		
		// This save handler turns the resource and column buttons into codes 1–12 (resource 1 →
		// 1–3, 2 → 4–7, 3 → 8–9, 4 → 10–11, 5 → 12). It then clamps the typed range, stores it,
		// persists it and moves to FFKActivity. The resource checks are separate ifs, not
		// else-ifs, so if several resource buttons were checked the last one would decide both the
		// range and the codes.
		StaticValues.button1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// These starting values only matter if no resource button is checked, because each
				// branch overwrites them.
				int currentRange = 374;
				int min = 0;
				if(StaticValues.radioButton1.isChecked()){
					currentRange = 109;
					min = 0;
					// Within each resource, the first column button gives the lowest code of its
					// block and the final else gives the highest. A group with nothing checked
					// therefore resolves to its last option.
					if(StaticValues.radioButton6.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui1=1;
					}else if(StaticValues.radioButton7.isChecked()){//依次图像
						
						StaticValues.FFKSelectPeiDui1=2;
					}else{//依次名称
						StaticValues.FFKSelectPeiDui1=3;
					}
					if(StaticValues.radioButton10.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui2=1;
					}else if(StaticValues.radioButton11.isChecked()){//依次图像
						StaticValues.FFKSelectPeiDui2=2;
					}else{//依次名称
						StaticValues.FFKSelectPeiDui2=3;
					}
					
					

				}if(StaticValues.radioButton2.isChecked()){
					// currentRange and min here must equal the bounds the radioButton2 handler
					// writes into the fields. A mismatch would clamp the user's range to the wrong
					// limits.
					currentRange = 34;
					min = 1;
					if(StaticValues.radioButton6.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui1=4;
					}else if(StaticValues.radioButton7.isChecked()){//依次全名
						StaticValues.FFKSelectPeiDui1=5;
					}else if(StaticValues.radioButton8.isChecked()){//依次省会
						StaticValues.FFKSelectPeiDui1=6;
					}else{//依次简称
						StaticValues.FFKSelectPeiDui1=7;
					}
					if(StaticValues.radioButton10.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui2=4;
					}else if(StaticValues.radioButton11.isChecked()){//依次全名
						StaticValues.FFKSelectPeiDui2=5;
					}else if(StaticValues.radioButton12.isChecked()){//依次省会
						StaticValues.FFKSelectPeiDui2=6;
					}else{//依次简称
						StaticValues.FFKSelectPeiDui2=7;
					}
				}if(StaticValues.radioButton3.isChecked()){
					currentRange = 36;
					min = 1;
					if(StaticValues.radioButton6.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui1=8;
					}else{//依次计名
						StaticValues.FFKSelectPeiDui1=9;
					}
					if(StaticValues.radioButton10.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui2=8;
					}else{//依次计明
						StaticValues.FFKSelectPeiDui2=9;
					}
				}if(StaticValues.radioButton4.isChecked()){
					currentRange = 374;
					min = 1;
					if(StaticValues.radioButton6.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui1=10;
					}else{//依次正文
						StaticValues.FFKSelectPeiDui1=11;
					}
					if(StaticValues.radioButton10.isChecked()){//依次序号
						StaticValues.FFKSelectPeiDui2=10;
					}else{//依次正文
						StaticValues.FFKSelectPeiDui2=11;
					}
				}if(StaticValues.radioButton5.isChecked()){
					// Resource 5 ignores the column buttons entirely, and both codes are always
					// 12.
					currentRange = 52;
					min = 1;
					StaticValues.FFKSelectPeiDui1=12;
					StaticValues.FFKSelectPeiDui2=12;
				}
				// These locals shadow the fields of the same name. If a field is empty or not a
				// number, parseInt throws and the trace is printed. The fallback 0 or 374 then
				// goes through the same clamping below.
				int begin = 0;
				int end = 374;
				try{
					begin = Integer.parseInt(StaticValues.editText1.getText().toString());
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					end = Integer.parseInt(StaticValues.editText2.getText().toString());
				}catch(Exception e){
					e.printStackTrace();
				}
				// Both ends are clamped to [min, currentRange] and then swapped if reversed.
				// Example for resource 2 (min 1, range 34): typed 50 and 0 become 34 and 1, then
				// swap to begin 1, end 34.
				if(begin < min){
					begin = min;
				}
				if(begin > currentRange){
					begin = currentRange;
				}
				if(end < min){
					end = min;
				}
				if(end > currentRange){
					end = currentRange;
				}
				if(begin>end){
					int temp;
					temp = begin;
					begin = end;
					end = temp;
				}
				
				// Resource 1 keeps the numbers as typed because its range already starts at 0. The
				// other resources are typed from 1 and stored zero-based, so a typed 1–34 is
				// stored as 0–33. The restore block adds the 1 back for display.
				if(StaticValues.radioButton1.isChecked()){
					StaticValues.FFKSelectBegin = begin;
					StaticValues.FFKSelectEnd = end;
				}else{
					StaticValues.FFKSelectBegin = begin-1;
					StaticValues.FFKSelectEnd = end-1;
				}
				//如果是体验版，则只给显示5个
				if(!StaticValues.getParameterValue(FFKSettingActivity.this, "levelRegistered").equals("SVIP")||!StaticValues.getParameterValue(FFKSettingActivity.this, "isRegistered").equals("true")){
					// Unless levelRegistered is "SVIP" and isRegistered is "true", the range is
					// forced to 0–5 whatever was typed. putRecord runs after this, so these forced
					// values are the ones written to the config file.
					StaticValues.FFKSelectBegin = 0;
					StaticValues.FFKSelectEnd = 5;
				}
				
				// The selection is persisted before leaving so the next onCreate can restore it.
				putRecord();
				//建立预览通道章选中的名称和图片
				Intent intent = null;
				// Each of the three steps below has its own catch. A failure in one shows its own
				// alert, and the following step still runs.
				try{
					intent = new Intent(FFKSettingActivity.this, FFKActivity.class);
				}catch(Exception e){
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(FFKSettingActivity.this,  "建立通道异常！", e.getMessage()+e.toString(), "确定");
				}
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "切换翻翻看开始异常！", e.getMessage()+e.toString(), "确定");
				}
				// finish() removes this screen, so it is not left underneath FFKActivity.
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "翻翻看设置结束异常！", e.getMessage()+e.toString(), "确定");
				}
			}
		});
		
		// Returns to SuperMemoryActivity without saving anything, the same path the back key
		// takes.
		StaticValues.button2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent =  new Intent(FFKSettingActivity.this, SuperMemoryActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// The whole config content is read once as a string, and each key is then looked up in it.
		// A failed read shows an alert and leaves this empty.
		String chaKanJinDu = "";
		try{
			chaKanJinDu = StaticValues.getJinDuAll(StaticValues.configFileName, this);
		}catch(Exception e){
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "获取JinDu异常", e.getMessage()+"\n"+e.toString(), "确定");
		}
		// Empty content skips the restore entirely, so the defaults set above stay in place.
		if(chaKanJinDu.length()>0){
			String peidui1View = "";
			try{
				peidui1View = StaticValues.getJinDuZhi(chaKanJinDu, "FFKSettingPeidui1", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "取类型异常", e.getMessage()+"\n"+e.toString(), "确定");
			}
			// A value of "NONE" is treated as not stored, and the field and static keep their
			// earlier values. Otherwise the parsed value goes both to the field, which drives the
			// switches below, and to the static that the next screen reads.
			if(!peidui1View.equals("NONE")){
				peidui1 = Integer.parseInt(peidui1View);
				StaticValues.FFKSelectPeiDui1 = peidui1;
			}
			String peidui2View = "";
			try{
				peidui2View = StaticValues.getJinDuZhi(chaKanJinDu, "FFKSettingPeidui2", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "取列异常", e.getMessage()+"\n"+e.toString(), "确定");
			}
			if(!peidui2View.equals("NONE")){
				peidui2 = Integer.parseInt(peidui2View);
				StaticValues.FFKSelectPeiDui2 = peidui2;
			}
			String beginView = "";
			try{
				beginView = StaticValues.getJinDuZhi(chaKanJinDu, "FFKSettingBegin", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "取开始异常", e.getMessage()+"\n"+e.toString(), "确定");
			}
			if(!beginView.equals("NONE")){
				// This assigns the instance field begin, not the local in the save handler.
				begin = Integer.parseInt(beginView);
				StaticValues.FFKSelectBegin = begin;
			}
			String endView = "";
			try{
				endView = StaticValues.getJinDuZhi(chaKanJinDu, "FFKSettingEnd", this);
			}catch(Exception e){
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "取结束异常", e.getMessage()+"\n"+e.toString(), "确定");
			}
			if(!endView.equals("NONE")){
				end = Integer.parseInt(endView);
				StaticValues.FFKSelectEnd = end;
			}
			
			// isClearEdit marks resource 1 codes (1–3), whose stored range is shown unchanged.
			// Every other code gets 1 added back for display.
			int isClearEdit = 0;
			// Unpacks the first pairing code into the resource selection, curSelected and the
			// checked column button. Each case repeats the labels and visibility of the matching
			// resource handler, so later clicks start from a consistent state. A code outside 1–12
			// matches no case and leaves the defaults.
			switch(peidui1){
			// Codes 1–3 select resource 1, with code 1 checking the first column button, 2 the
			// second and 3 the third.
			case 1:
				isClearEdit = 1;
				curSelected = 1;
				StaticValues.radioButton1.setChecked(true);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("图像");
				StaticValues.radioButton8.setText("名称");
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			case 2:
				isClearEdit = 1;
				curSelected = 1;
				StaticValues.radioButton1.setChecked(true);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("图像");
				StaticValues.radioButton8.setText("名称");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(true);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			case 3:
				isClearEdit = 1;
				curSelected = 1;
				StaticValues.radioButton1.setChecked(true);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("图像");
				StaticValues.radioButton8.setText("名称");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(true);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			// Codes 4–7 select resource 2 and check its four column buttons in order, 4 being the
			// first.
			case 4:
				curSelected = 2;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(true);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("全名");
				StaticValues.radioButton8.setText("省会");
				StaticValues.radioButton9.setText("简称");
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.VISIBLE);
				break;
			case 5:
				curSelected = 2;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(true);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("全名");
				StaticValues.radioButton8.setText("省会");
				StaticValues.radioButton9.setText("简称");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(true);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.VISIBLE);
				break;
			case 6:
				curSelected = 2;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(true);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("全名");
				StaticValues.radioButton8.setText("省会");
				StaticValues.radioButton9.setText("简称");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(true);
				StaticValues.radioButton9.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.VISIBLE);
				break;
			case 7:
				curSelected = 2;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(true);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("全名");
				StaticValues.radioButton8.setText("省会");
				StaticValues.radioButton9.setText("简称");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton8.setChecked(false);
				StaticValues.radioButton9.setChecked(true);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.VISIBLE);
				StaticValues.radioButton9.setVisibility(View.VISIBLE);
				break;
			// Codes 8–9 select resource 3 and codes 10–11 resource 4, each pair checking the first
			// then the second button.
			case 8:
				curSelected = 3;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(true);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("计名");
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.GONE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			case 9:
				curSelected = 3;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(true);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("计名");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(true);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.GONE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			case 10:
				curSelected = 4;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(true);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("正文");
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setChecked(false);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.GONE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			case 11:
				curSelected = 4;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(true);
				StaticValues.radioButton5.setChecked(false);
				StaticValues.radioButton6.setText("序号");
				StaticValues.radioButton7.setText("正文");
				StaticValues.radioButton6.setChecked(false);
				StaticValues.radioButton7.setChecked(true);
				StaticValues.radioButton7.setVisibility(View.VISIBLE);
				StaticValues.radioButton8.setVisibility(View.GONE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			// Code 12 hides every first-group option except the relabelled first button, exactly
			// as the radioButton5 handler does.
			case 12:
				curSelected = 5;
				StaticValues.radioButton1.setChecked(false);
				StaticValues.radioButton2.setChecked(false);
				StaticValues.radioButton3.setChecked(false);
				StaticValues.radioButton4.setChecked(false);
				StaticValues.radioButton5.setChecked(true);
				StaticValues.radioButton6.setText("图片");
				StaticValues.radioButton6.setChecked(true);
				StaticValues.radioButton7.setVisibility(View.GONE);
				StaticValues.radioButton8.setVisibility(View.GONE);
				StaticValues.radioButton9.setVisibility(View.GONE);
				break;
			
			}
			
			// Unpacks the second pairing code into buttons 10–13 only. The resource buttons and
			// curSelected were already set from peidui1, so a peidui2 from a different block only
			// changes the second group's labels and visibility.
			switch(peidui2){
			case 1:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("图像");
				StaticValues.radioButton12.setText("名称");
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 2:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("图像");
				StaticValues.radioButton12.setText("名称");
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 3:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("图像");
				StaticValues.radioButton12.setText("名称");
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton12.setChecked(true);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 4:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("全名");
				StaticValues.radioButton12.setText("省会");
				StaticValues.radioButton13.setText("简称");
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.VISIBLE);
				break;
			case 5:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("全名");
				StaticValues.radioButton12.setText("省会");
				StaticValues.radioButton13.setText("简称");
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.VISIBLE);
				break;
			case 6:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("全名");
				StaticValues.radioButton12.setText("省会");
				StaticValues.radioButton13.setText("简称");
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton12.setChecked(true);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton13.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.VISIBLE);
				break;
			case 7:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("全名");
				StaticValues.radioButton12.setText("省会");
				StaticValues.radioButton13.setText("简称");
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton12.setChecked(false);
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton13.setChecked(true);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.VISIBLE);
				StaticValues.radioButton13.setVisibility(View.VISIBLE);
				break;
			// For codes 8–11 only radioButton10 and radioButton11 stay visible, matching the
			// two-option resources.
			case 8:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("计名");
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.GONE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 9:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("计名");
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.GONE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 10:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("正文");
				StaticValues.radioButton11.setChecked(false);
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.GONE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 11:
				StaticValues.radioButton10.setText("序号");
				StaticValues.radioButton11.setText("正文");
				StaticValues.radioButton11.setChecked(true);
				StaticValues.radioButton10.setChecked(false);
				StaticValues.radioButton11.setVisibility(View.VISIBLE);
				StaticValues.radioButton12.setVisibility(View.GONE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			case 12:
				StaticValues.radioButton10.setText("图片");
				StaticValues.radioButton10.setChecked(true);
				StaticValues.radioButton11.setVisibility(View.GONE);
				StaticValues.radioButton12.setVisibility(View.GONE);
				StaticValues.radioButton13.setVisibility(View.GONE);
				break;
			
			}
			// Example: a stored resource 2 range of 0–33 displays as 1–34, which is what the user
			// typed before saving. A resource 1 range of 0–109 displays as 0–109.
			if(isClearEdit==1){
				StaticValues.editText1.setText(String.valueOf(begin));
				StaticValues.editText2.setText(String.valueOf(end));
			}else{
				StaticValues.editText1.setText(String.valueOf(begin+1));
				StaticValues.editText2.setText(String.valueOf(end+1));
			}
		}
		
		// This runs every time the screen opens, after the restore. For users who are not both
		// registered and SVIP, the statics are held at 0–5 even though the text fields still show
		// the restored or default range. The same test is repeated on save.
		if(!StaticValues.getParameterValue(this, "levelRegistered").equals("SVIP")||!StaticValues.getParameterValue(this, "isRegistered").equals("true")){
			StaticValues.FFKSelectBegin = 0;
			StaticValues.FFKSelectEnd = 5;
			AlertDialogWin.showAlertDialog(FFKSettingActivity.this,   "功能限制提示！！", "翻翻看训练功能只对注册版SVIP用户开放，您目前不是SVIP用户 。\n体验模式，所有区间设置项无效，将不保存，\n并在第一轮连接完成后自动结束。\n注册版请联系：\nQQ: 10000001（示例客服）\nQQ：10000002（示例联系人）\n", "确定");
		
		}
	}
	
	/**
	 * Inflates R.menu.ffksetting; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ffksetting, menu);
		return true;
	}
	
	/**
	 * jieTuBaoChun calls StaticValues.getCurScreen with this activity. allSetting opens
	 * SysSettingActivity on top of this screen without finishing it. Every item, matched or not,
	 * is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		case R.id.allSetting:
			Intent intentSet = new Intent(FFKSettingActivity.this, SysSettingActivity.class);
			startActivity(intentSet);
			break;
		}
		return true;
	}
	/**
	 * Back starts SuperMemoryActivity and finishes this screen, matching the return button. Other
	 * keys go straight to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(FFKSettingActivity.this, SuperMemoryActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		// The back event is still passed to the superclass after the switch has already finished
		// this screen.
		return super.onKeyDown(keyCode, event);
	}
}
