/*
 * Lists entries and, when one is tapped, opens StudyActivity with the tapped row's position and
 * closes itself. Back and the single menu item work the same way as in the other screens.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

public class ShowActivity extends Activity {
	ListView show;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		show=(ListView)this.findViewById(R.id.showList);
		show.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The zero-based row position travels as an int extra under the name "key", so
				// tapping the third row sends 2.
				Intent intent=new Intent();
				intent.setClass(ShowActivity.this, StudyActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("key", position);
				intent.putExtras(bundle);
				ShowActivity.this.startActivity(intent);
				ShowActivity.this.finish();
		        
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show, menu);
		return true;
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts SuperMemoryActivity and finishes this screen, then still passes the event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK){
				Intent intent = new Intent();
				intent.setClass(this, SuperMemoryActivity.class);
				startActivity(intent);
				this.finish();
				}
				return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		 // Returns true for all items, whether or not they matched a case.
		 case R.id.jieTuBaoChun:
			 StaticValues.getCurScreen(ShowActivity.this);
		        break;
		}
		return true;
	}
}
