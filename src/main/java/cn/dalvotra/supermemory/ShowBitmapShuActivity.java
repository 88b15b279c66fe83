/*
 * Shows the drawable held in StaticValues.showDrawable. On Back it sets the needInitPuKe parameter
 * to "true" and moves on to KaoShiActivity. The drawable is shared state placed there before
 * launch, and onDestroy recycles its bitmap, so a drawable shown here cannot be drawn again and a
 * new one must be set before the next launch.
 */
package cn.dalvotra.supermemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

public class ShowBitmapShuActivity extends Activity {
	ImageView myImageView=null;
	private void finishRun(){
		// The flag is stored before the start so the value is already in place when KaoShiActivity
		// is created.
		StaticValues.setParameterValue(ShowBitmapShuActivity.this, "needInitPuKe", "true");
		startActivity(new Intent(ShowBitmapShuActivity.this,KaoShiActivity.class));
		ShowBitmapShuActivity.this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bitmap_shu);
		myImageView=(ImageView)findViewById(R.id.myBitmapShowShu);
		myImageView.setImageDrawable(StaticValues.showDrawable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_bitmap_shu, menu);
		return true;
	}
	@Override 
	protected void onDestroy(){
		if(StaticValues.showDrawable!=null){
			// Only bitmaps of a BitmapDrawable are recycled; other drawable types are left as they
			// are, and the static reference itself is never cleared.
			if(StaticValues.showDrawable instanceof BitmapDrawable){
				BitmapDrawable dr=(BitmapDrawable) StaticValues.showDrawable;
				Bitmap bmp=dr.getBitmap();
				if(bmp!=null)bmp.recycle();
			}
		}
		myImageView=null;
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back always goes forward to KaoShiActivity through finishRun, and the event is still
		  // passed to super afterwards.
		  if(keyCode==KeyEvent.KEYCODE_BACK){
			  finishRun();
		  }
		 return super.onKeyDown(keyCode, event);
	}
}
