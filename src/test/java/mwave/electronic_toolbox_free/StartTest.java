/*
 * Looks up the activity that answers a MAIN/LAUNCHER intent for this package, starts it under
 * Robolectric with that intent and checks that it is mwcalculator_pro running inside a global_var
 * application. It then draws the window's decor view into a bitmap. NATIVE graphics mode makes
 * that drawing produce real pixels, and the target folder must already exist because
 * FileOutputStream does not create it.
 */
package mwave.electronic_toolbox_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a launcher would and writes a picture of its first screen to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherStartsPageOneAndShowsIt() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// Exactly one activity may answer the intent, so found.get(0) is the launcher entry.
		assertEquals(1, found.size());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		Activity start = Robolectric.buildActivity(cls, launch).setup().get();
		assertSame(mwcalculator_pro.class, start.getClass());
		assertSame(global_var.class, start.getApplication().getClass());

		View screen = start.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on setup() having taken
		// the activity through resume and visible with a laid-out window.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
