/*
 * Checks, under Robolectric with native graphics, that the package's launch intent names
 * SuperMemoryActivity, that the menu built from that intent shows the register label and leaves
 * the StaticValues.dirName directory in place, and that the laid-out window can be drawn and saved
 * as a PNG.
 */
package cn.dalvotra.supermemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the launcher activity as the host starts it, and a picture of the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherStartsMainMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.dalvotra.supermemory");
		assertEquals(SuperMemoryActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// is laid out before it is drawn below.
		SuperMemoryActivity menu = Robolectric.buildActivity(SuperMemoryActivity.class, launch).setup().get();
		assertEquals("点这注册", ((TextView) menu.findViewById(R.id.registerView)).getText().toString());
		assertTrue(new File(StaticValues.dirName).isDirectory());

		View decor = menu.getWindow().getDecorView();
		// The size comes from that layout; a zero width or height would make createBitmap throw
		// before anything is saved.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The file lands in target under the working directory, and the length check only proves
		// that some bytes were written.
		File out = new File(System.getProperty("user.dir"), "target/main-menu.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		assertTrue(out.length() > 0);
	}
}
