/*
 * Landscape twin of ShowBitmapShuActivity: shows the drawable held in StaticValues.showDrawable,
 * the result image of KaoShiGuRou, KaoShiGuRou8 and KaoShiGuRou10. On Back it sets the
 * needInitPuKe parameter to "true" and moves on to KaoShiActivity; onDestroy recycles the bitmap.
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

public class ShowBitmapActivity extends Activity {
	ImageView myImageView=null;
	private void finishRun(){
		StaticValues.setParameterValue(ShowBitmapActivity.this, "needInitPuKe", "true");
		startActivity(new Intent(ShowBitmapActivity.this,KaoShiActivity.class));
		ShowBitmapActivity.this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bitmap);
		myImageView=(ImageView)findViewById(R.id.myBitmapShow);
		myImageView.setImageDrawable(StaticValues.showDrawable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_bitmap, menu);
		return true;
	}
	@Override 
	protected void onDestroy(){
		if(StaticValues.showDrawable!=null){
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
		  if(keyCode==KeyEvent.KEYCODE_BACK){
			  finishRun();
		  }
		 return super.onKeyDown(keyCode, event);
	}
}
