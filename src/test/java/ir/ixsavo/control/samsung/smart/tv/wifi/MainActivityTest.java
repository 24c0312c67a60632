package ir.ixsavo.control.samsung.smart.tv.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void onCreateBuildsTheRemoteScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		ImageView remote = activity.findViewById(R.id.fg_img);
		assertTrue(remote.getDrawable() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.touch_img).getVisibility());
		touch(remote, MotionEvent.ACTION_DOWN, 208, 776);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.touch_img).getVisibility());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
