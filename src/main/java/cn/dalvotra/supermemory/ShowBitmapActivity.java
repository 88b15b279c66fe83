/*
 * Landscape twin of ShowBitmapShuActivity: shows the drawable held in StaticValues.showDrawable,
 * the result image of KaoShiGuRou, KaoShiGuRou8 and KaoShiGuRou10, in its own layout and menu.
 * Back, the stored needInitPuKe flag and the recycling on destroy are ShowBitmapShuActivity's.
 */
package cn.dalvotra.supermemory;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

public class ShowBitmapActivity extends ShowBitmapShuActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bitmap);
		myImageView=(ImageView)findViewById(R.id.myBitmapShow);
		myImageView.setImageDrawable(StaticValues.showDrawable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_bitmap, menu);
		return true;
	}
}
