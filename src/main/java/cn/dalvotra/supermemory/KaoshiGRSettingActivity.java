/*
 * Lets the user pick one of three grid sizes with radio buttons, stores the number in
 * StaticValues.tuNo and starts the matching exam activity. Each radio click sets all three states
 * itself, so only the last one clicked stays checked. The confirm and back buttons both finish
 * this screen after starting the next one.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;

public class KaoshiGRSettingActivity extends Activity {

	/**
	 * Assigned in onCreate and null until then; the listeners rely on all of them being found in
	 * the layout.
	 */
	RadioButton radioButton8 = null, radioButton10 = null, radioButton12 = null;
	Button KaoshiGRXLNanDuSetting = null, KaoshiGRXLNanDuEndBack = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaoshi_grsetting);

		radioButton8 = (RadioButton) findViewById(R.id.GRXLKaoshi8Tu);
		radioButton10 = (RadioButton) findViewById(R.id.GRXLKaoshi10Tu);
		radioButton12 = (RadioButton) findViewById(R.id.GRXLKaoshi12Tu);
		KaoshiGRXLNanDuSetting = (Button) findViewById(R.id.KaoshiGRXLNanDuSetting);
		KaoshiGRXLNanDuEndBack = (Button) findViewById(R.id.KaoshiGRXLNanDuEndBack);


		// Clicking a button checks it and clears the other two; the radio handlers below do the
		// same for their own button.
		radioButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButton8.setChecked(true);
				radioButton10.setChecked(false);
				radioButton12.setChecked(false);

			}
		});

		radioButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButton8.setChecked(false);
				radioButton10.setChecked(true);
				radioButton12.setChecked(false);

			}
		});

		radioButton12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButton8.setChecked(false);
				radioButton10.setChecked(false);
				radioButton12.setChecked(true);

			}
		});


		KaoshiGRXLNanDuSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The three checks are separate ifs. Checking 10, for example, sets tuNo to 10 and
				// targets KaoShiGuRou10Activity, while 12 targets KaoShiGuRouActivity, whose name
				// has no number.
				if (radioButton8.isChecked()) {
					StaticValues.tuNo = 8;
					intent = new Intent(KaoshiGRSettingActivity.this,
							KaoShiGuRou8Activity.class);
				}
				if (radioButton10.isChecked()) {
					StaticValues.tuNo = 10;
					intent = new Intent(KaoshiGRSettingActivity.this,
							KaoShiGuRou10Activity.class);
				}
				if (radioButton12.isChecked()) {
					StaticValues.tuNo = 12;
					intent = new Intent(KaoshiGRSettingActivity.this,
							KaoShiGuRouActivity.class);
				}


				// tuNo is already written by the time the started activity runs.
				startActivity(intent);
				finish();
			}
		});
		KaoshiGRXLNanDuEndBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// KaoShiActivity is started afresh because it finished itself when it opened this
				// screen.
				Intent intent = new Intent(KaoshiGRSettingActivity.this,
						KaoShiActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kaoshi_grsetting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// action_settings is consumed with no effect; other items fall back to the default
			// handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
