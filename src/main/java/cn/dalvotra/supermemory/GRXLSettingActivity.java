/*
 * Edits and saves the GRXL settings: how many items (3 to 12, one radio button each), a start and
 * end index clamped to 0..109, and a content type packed as a bit sum of three check boxes.
 * onCreate binds the views into StaticValues fields and fills defaults. It then overlays any
 * values stored under the four GRXLSetting* keys, read through StaticValues.getJinDuAll and
 * getJinDuZhi. Confirm validates and clamps the input, writes the StaticValues.GRXLSelect* fields,
 * persists them via putRecord and opens GuRouXiangLianActivity. Back and the back key open
 * SuperMemoryActivity instead, and both paths finish this activity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Hashtable;

public class GRXLSettingActivity extends Activity {

	/**
	 * Maps each count 3..12 to its radio button; selectTu and setTu look up every key in that
	 * range, so all ten entries must be present before either is called.
	 */
	Hashtable<Integer, RadioButton> radiobuttonHash = null;
	/**
	 * These four fields copy the static values when the activity is constructed. onCreate replaces
	 * each one only if a stored value exists, and when stored settings exist they drive what the
	 * controls show.
	 */
	int numbers = StaticValues.GRXLSelectShuLiang;
	int begin = StaticValues.GRXLSelectBegin;
	int end = StaticValues.GRXLSelectEnd;
	int resource = StaticValues.GRXLSelectType;
	
	/**
	 * Acts as a hand-built radio group: it checks the button for i, unchecks the other nine and
	 * records i as StaticValues.GRXLSelectShuLiang. An i outside 3..12 unchecks all of them and
	 * leaves the static value unchanged.
	 */
	private void selectTu(int i) {
		for (int j = 3; j <= 12; j++) {
			if (j == i) {
				radiobuttonHash.get(j).setChecked(true);
				StaticValues.GRXLSelectShuLiang = j;
			} else
				radiobuttonHash.get(j).setChecked(false);
		}
	}
	
	
	/**
	 * Makes the same visual update as selectTu but writes nothing to StaticValues, so it only
	 * reflects a value already held.
	 */
	private void setTu(int i) {
		for (int j = 3; j <= 12; j++) {
			if (j == i) {
				radiobuttonHash.get(j).setChecked(true);
			} else
				radiobuttonHash.get(j).setChecked(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grxlsetting);
		// The listeners below reach these controls through the static fields assigned here, so
		// this binding must come first.
		StaticValues.checkBox1 = (CheckBox) findViewById(R.id.Tu110);
		StaticValues.checkBox2 = (CheckBox) findViewById(R.id.XuHao110);
		StaticValues.checkBox3 = (CheckBox) findViewById(R.id.MingCheng110);
		StaticValues.radioButton3 = (RadioButton) findViewById(R.id.GRXL3Tu);
		StaticValues.radioButton4 = (RadioButton) findViewById(R.id.GRXL4Tu);
		StaticValues.radioButton5 = (RadioButton) findViewById(R.id.GRXL5Tu);
		StaticValues.radioButton6 = (RadioButton) findViewById(R.id.GRXL6Tu);
		StaticValues.radioButton7 = (RadioButton) findViewById(R.id.GRXL7Tu);
		StaticValues.radioButton8 = (RadioButton) findViewById(R.id.GRXL8Tu);
		StaticValues.radioButton9 = (RadioButton) findViewById(R.id.GRXL9Tu);
		StaticValues.radioButton10 = (RadioButton) findViewById(R.id.GRXL10Tu);
		StaticValues.radioButton11 = (RadioButton) findViewById(R.id.GRXL11Tu);
		StaticValues.radioButton12 = (RadioButton) findViewById(R.id.GRXL12Tu);
		StaticValues.editText1 = (EditText) findViewById(R.id.GRXLQuJian1);
		StaticValues.editText2 = (EditText) findViewById(R.id.GRXLQuJian2);
		StaticValues.button1 = (Button) findViewById(R.id.GRXLfinishSetting);
		StaticValues.button2 = (Button) findViewById(R.id.GRXLEndBack);
		
		// Filled only after the radio fields above are bound, since the map stores whatever those
		// fields hold at this moment.
		radiobuttonHash = new Hashtable<Integer, RadioButton>();
		radiobuttonHash.put(3, StaticValues.radioButton3);
		radiobuttonHash.put(4, StaticValues.radioButton4);
		radiobuttonHash.put(5, StaticValues.radioButton5);
		radiobuttonHash.put(6, StaticValues.radioButton6);
		radiobuttonHash.put(7, StaticValues.radioButton7);
		radiobuttonHash.put(8, StaticValues.radioButton8);
		radiobuttonHash.put(9, StaticValues.radioButton9);
		radiobuttonHash.put(10, StaticValues.radioButton10);
		radiobuttonHash.put(11, StaticValues.radioButton11);
		
		radiobuttonHash.put(12, StaticValues.radioButton12);
		
		// These defaults are shown when no settings are stored: range 0 to 109, five items, first
		// check box on. selectTu(5) also sets GRXLSelectShuLiang to 5 right away.
		StaticValues.editText1.setText("0");
		StaticValues.editText2.setText("109");
		selectTu(5);
		StaticValues.checkBox1.setChecked(true);
	    
		StaticValues.button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check boxes add 1, 2 and 4, so every combination is a distinct sum from 1 to
				// 7; for example, first and third checked gives 5. The switch at the end of
				// onCreate turns the sum back into check states.
				int checkResult = 0;
				if (StaticValues.checkBox1.isChecked()) {
					checkResult += 1;
				}
				if (StaticValues.checkBox2.isChecked()) {
					checkResult += 2;
				}
				if (StaticValues.checkBox3.isChecked()) {
					checkResult += 4;
				}
				// With nothing checked the click stops here: the alert shows, and nothing is saved
				// and no navigation happens.
				if (checkResult != 0) {
					StaticValues.GRXLSelectType = checkResult;
				} else {
					AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, 
							"设置范围异常", "未设定范围！至少选择图像和序号中的一种。", "确定");
					return;
				}
				
				// These locals shadow the begin and end fields, so the typed range is not copied
				// back into the fields.
				int begin, end;
				try {
					// Unparseable or empty text falls back to 0 here, and to 109 for the end.
					begin = Integer.parseInt(StaticValues.editText1.getText().toString());
		    	} catch (Exception e) {
		    		begin = 0;
		    		e.printStackTrace();	
		    	}
		    	
				try {
					end = Integer.parseInt(StaticValues.editText2.getText().toString());
		    	} catch (Exception e) {
		    		end = 109;
		    		e.printStackTrace();	
		    	}
				// Each bound is clamped to 0..109 and then ordered; for example, begin "120" and
				// end "-5" become 109 and 0, then swap to 0 and 109.
				begin = begin < 0 ? 0 : begin;      
				begin = begin > 109 ? 109 : begin;
				
				end = end < 0 ? 0 : end;
				end = end > 109 ? 109 : end;
				
				if (begin >  end) {
					int temp = begin;
					begin = end;
					end = temp;
				}
				
				StaticValues.GRXLSelectBegin = begin;
				StaticValues.GRXLSelectEnd = end;
				
				// A failed save only shows an alert; the in-memory static values are already set
				// and the next screen still opens.
				try {
					putRecord();
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "保存设置异常！", e.getMessage() + e.toString(), "确定");
				}
				Intent intent1 = new Intent(GRXLSettingActivity.this, GuRouXiangLianActivity.class);
				GRXLSettingActivity.this.startActivity(intent1);		
				GRXLSettingActivity.this.finish();
			}
		});
	    
		StaticValues.button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(GRXLSettingActivity.this, SuperMemoryActivity.class);
				GRXLSettingActivity.this.startActivity(intent1);		
				GRXLSettingActivity.this.finish();
			}
		});
		
		StaticValues.radioButton3.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(3);
			}
		});                                                                                                                                                                          
		StaticValues.radioButton4.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(4);
			}
		});
		StaticValues.radioButton5.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(5);
			}
		});
		StaticValues.radioButton6.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(6);
			}
		});
		StaticValues.radioButton7.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(7);
			}
		});
		StaticValues.radioButton8.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(8);
			}
		});
		StaticValues.radioButton9.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(9);
			}
		});
		StaticValues.radioButton10.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(10);
			}
		});
		StaticValues.radioButton11.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(11);
			}
		});
		StaticValues.radioButton12.setOnClickListener(new View.OnClickListener() {        
			@Override                                                                          
			public void onClick(View v) {     
				selectTu(12);
			}
		});
		// Stays empty if getJinDuAll throws; when the result is empty the whole restore block is
		// skipped and the defaults above stay.
		String jinduall = "";
		try {
			jinduall = StaticValues.getJinDuAll(StaticValues.configFileName, GRXLSettingActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "获取JinDu异常", e.getMessage() + "\n" + e.toString(), "确定");
		}
		

		if (jinduall.length() > 0) {			
       	    String s = "";
       	    try {
				s = StaticValues.getJinDuZhi(jinduall, "GRXLSettingType", this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "取类型异常", e.getMessage() + "\n" + e.toString(), "确定");
			}
       	    
			// The literal "NONE" is treated as a missing key and leaves the current value in
			// place; a stored value is expected to be a decimal integer, as putRecord writes it.
			if (!s.equals("NONE")) {
				resource = Integer.parseInt(s);
				StaticValues.GRXLSelectType = resource;
			}

			String s1 = "";
			try {
				s1 = StaticValues.getJinDuZhi(jinduall, "GRXLSettingNumbers", this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "取列异常", e.getMessage() + "\n" + e.toString(), "确定");
			}
			if (!s1.equals("NONE")) {
				numbers = Integer.parseInt(s1);
				StaticValues.GRXLSelectShuLiang = numbers;
			}

			
			String begins = "";
			try {
				begins = StaticValues.getJinDuZhi(jinduall, "GRXLSettingBegin", this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "取开始异常", e.getMessage() + "\n" + e.toString(), "确定");
			}
			if (!begins.equals("NONE")) {
				begin = Integer.parseInt(begins);
				StaticValues.GRXLSelectBegin = begin;
			}

			String ends = "";
			try {
				ends = StaticValues.getJinDuZhi(jinduall, "GRXLSettingEnd", this);
			} catch (Exception e) {
				e.printStackTrace();
				AlertDialogWin.showAlertDialog(GRXLSettingActivity.this, "取结束异常", e.getMessage() + "\n" + e.toString(), "确定");
			}
			if (!ends.equals("NONE")) {
				end = Integer.parseInt(ends);
				StaticValues.GRXLSelectEnd = end;
			}
        	// Runs only when stored settings exist; it shows the begin and end fields, which hold
        	// either the stored values or those copied at construction.
        	StaticValues.editText1.setText(String.valueOf(begin));
        	StaticValues.editText2.setText(String.valueOf(end));
     	    
        	// setTu is used rather than selectTu, so redrawing the radio buttons does not
        	// overwrite GRXLSelectShuLiang with numbers.
        	setTu(numbers);
        	
     	    // Decodes the 1/2/4 bit sum back into the three check boxes. A value outside 1..7
     	    // matches no case and leaves checkBox1 on as set above, while the other two keep their
     	    // layout state.
     	    switch (resource) {
			    case 1:
				StaticValues.checkBox1.setChecked(true);
				StaticValues.checkBox2.setChecked(false);
				StaticValues.checkBox3.setChecked(false);
				break;  
			    case 2:
				StaticValues.checkBox1.setChecked(false);
				StaticValues.checkBox2.setChecked(true);
				StaticValues.checkBox3.setChecked(false);
				break;  
			    case 3:	
			    StaticValues.checkBox1.setChecked(true);
				StaticValues.checkBox2.setChecked(true);
				StaticValues.checkBox3.setChecked(false);
				break; 
			    case 4:
			    StaticValues.checkBox1.setChecked(false);
				StaticValues.checkBox2.setChecked(false);
				StaticValues.checkBox3.setChecked(true);
				break; 
			    case 5:
			    StaticValues.checkBox1.setChecked(true);
				StaticValues.checkBox2.setChecked(false);
				StaticValues.checkBox3.setChecked(true);
				break; 
			    case 6:
			    StaticValues.checkBox1.setChecked(false);
				StaticValues.checkBox2.setChecked(true);
				StaticValues.checkBox3.setChecked(true);
				break; 
			    case 7:
			   	StaticValues.checkBox1.setChecked(true);
				StaticValues.checkBox2.setChecked(true);
				StaticValues.checkBox3.setChecked(true);
				break; 
     	 }
 }   
	}
	
	/**
	 * Writes the four StaticValues.GRXLSelect* values as decimal strings under the same keys
	 * onCreate reads, so a later visit restores them.
	 */
	private void putRecord() {
		StaticValues.putJinDuZhi(StaticValues.configFileName, "GRXLSettingType",   String.valueOf(StaticValues.GRXLSelectType), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName, "GRXLSettingNumbers", String.valueOf(StaticValues.GRXLSelectShuLiang), this);	
		StaticValues.putJinDuZhi(StaticValues.configFileName, "GRXLSettingBegin",  String.valueOf(StaticValues.GRXLSelectBegin), this);
		StaticValues.putJinDuZhi(StaticValues.configFileName, "GRXLSettingEnd",    String.valueOf(StaticValues.GRXLSelectEnd), this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.grxlsetting, menu);
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 // Goes to the same destination as the Back button; the key event is still passed on to
		 // the default handler afterwards.
		 Intent intent1 = new Intent(GRXLSettingActivity.this, SuperMemoryActivity.class);
		 GRXLSettingActivity.this.startActivity(intent1);		
		 GRXLSettingActivity.this.finish();
	 }
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.jieTuBaoChun:
			StaticValues.getCurScreen(this);
			break;
		// Opens SysSettingActivity on top without finishing this screen, unlike the confirm and
		// back paths.
		case R.id.allSetting:			
			Intent intentG = new Intent(GRXLSettingActivity.this, SysSettingActivity.class);
			GRXLSettingActivity.this.startActivity(intentG);
			break;	
		  default:
			break;
	}
	// Every item, handled or not, is reported as consumed.
	return true;
	}

}
