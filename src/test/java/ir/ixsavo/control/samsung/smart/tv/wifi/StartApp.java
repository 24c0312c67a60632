/*
 * Launches MainActivity as the launcher does, one lifecycle step at a time, with TvStandIn running
 * and serverHost set to the loopback address. It prints the step it reached. It then renders the
 * window to target/screen.png. A failing step is caught and reported rather than ending the run,
 * so the picture is still drawn and shows the screen as far as it got.
 */
package ir.ixsavo.control.samsung.smart.tv.wifi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.TvStandIn;

/**
 * The README's start command: launches MainActivity as the launcher does (create, start, resume)
 * with the TV stand-in running at serverHost, prints how far it got and saves a picture of the
 * screen to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.GRANT)) {
			// commit() writes synchronously, so the address is stored before the activity is
			// built.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("serverHost", "127.0.0.1").commit();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
			// step is set before each lifecycle call, so the catch names the call that threw.
			String step = "onCreate";
			try {
				controller.create();
				System.out.println("START: onCreate done: the remote screen is built");
				step = "onStart";
				controller.start();
				System.out.println("START: onStart done");
				step = "onResume";
				controller.resume();
				System.out.println("START: onResume done: the app is running");
			} catch (RuntimeException e) {
				// Only the top stack frame is printed, which is where the failing call threw.
				System.out.println("START: stopped in " + step + ": " + e + " at " + e.getStackTrace()[0]);
			}
			// The decor view is measured and laid out at exactly 720 by 1280 pixels. That is the
			// 360 by 640 dp configuration at xhdpi's density of 2.
			View screen = controller.get().getWindow().getDecorView();
			screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 720, 1280);
			// ARGB_8888 uses 4 bytes per pixel. Native graphics mode makes draw produce real
			// pixels.
			Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			// The stream is closed by try-with-resources. The target directory must already exist
			// for FileOutputStream to open the file.
			try (OutputStream out = new FileOutputStream("target/screen.png")) {
				// PNG is lossless, so the quality value of 100 has no effect.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("START: picture of the screen saved to target/screen.png");
		}
	}
}
