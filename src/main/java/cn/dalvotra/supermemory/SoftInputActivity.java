/*
 * Shows a SoftInputNumberWithoutTextView keypad sized to the screen width and 500 in height with a
 * 确定 label, and looks up a DestText text view.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

public class SoftInputActivity extends Activity {
	SoftInputNumberWithoutTextView softinputTest=null;
	TextView DestView=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_input);
		DestView=(TextView)findViewById(R.id.DestText);
		softinputTest=(SoftInputNumberWithoutTextView)findViewById(R.id.soft_input);
		// Sizing must follow setContentView, since the keypad view can only be found once the
		// layout is inflated.
		softinputTest.setWidthHeight(StaticValues.getWinWidth(SoftInputActivity.this), 500, "确定", this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.soft_input, menu);
		return true;
	}


}
