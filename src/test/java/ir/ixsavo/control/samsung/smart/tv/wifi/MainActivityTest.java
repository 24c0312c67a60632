/*
 * Each test creates MainActivity through a Robolectric controller, drives it with synthetic
 * touches, clicks and direct calls, and checks visibility, dialogs and toasts. Touch points are
 * image pixels that land on keys of the key maps. The main looper is paused, so delayed work such
 * as key repeat and hiding the marker runs only when a test idles it for a set time. The apps test
 * also starts TvStandIn and reads what it recorded.
 */
package ir.ixsavo.control.samsung.smart.tv.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.TvStandIn;

/**
 * The remote screen and its panels. MainActivity stops in onResume, where isNetworkAvailable asks
 * for a system service under a hidden name, so these tests drive a created activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// Pixels of keys on the remote_bg and numpad_bg key maps (also the touch point while the image is
	// not laid out, when its matrix is the identity).
	private static final float[] ENTER = {208, 776}, VOLUP = {65, 435}, NO_KEY = {10, 990};
	/**
	 * Numpad points on the numpad_bg key map: one on the 5 key, one in a corner with no key.
	 */
	private static final float[] NUM_5 = {138, 94}, NUM_NO_KEY = {2, 2};

	/**
	 * JUnit makes a new instance for each test method, so every test gets a fresh controller.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	@Test
	public void onCreateBuildsTheRemoteScreenAndATouchFindsTheKeyUnderIt() {
		MainActivity activity = controller.create().get();
		assertNotNull(((ImageView) activity.findViewById(R.id.fg_img)).getDrawable());
		// All three panels start hidden. apps_layout also takes no space, while the other two keep
		// theirs.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.hdmi_buttons).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.numpad).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.apps_layout).getVisibility());
		View remote = activity.findViewById(R.id.fg_img);
		View marker = activity.findViewById(R.id.touch_img);

		// A touch off every key shows no marker, and a touch on ENTER shows it.
		touch(remote, MotionEvent.ACTION_DOWN, NO_KEY);
		assertEquals(View.GONE, marker.getVisibility());
		touch(remote, MotionEvent.ACTION_DOWN, ENTER);
		assertEquals(View.VISIBLE, marker.getVisibility());
		// Lifting sends the key; sendKey stops at the hidden connectivity service name, and the
		// listener catches that. The marker goes 100 ms later.
		touch(remote, MotionEvent.ACTION_UP, ENTER);
		// 150 ms covers the 100 ms delay before the marker hides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(View.GONE, marker.getVisibility());
	}

	@Test
	public void aHeldRepeatKeyRepeatsAndALiftedOneDoesNot() {
		View remote = controller.create().get().findViewById(R.id.fg_img);
		touch(remote, MotionEvent.ACTION_DOWN, VOLUP);
		// The lift sends the key once, and that failure is caught. The lift also cancels the
		// repeat, so idling for 600 ms must not throw.
		touch(remote, MotionEvent.ACTION_UP, VOLUP);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// This press is never lifted, so the repeat is still scheduled when the looper runs. The
		// escaping NullPointerException shows that the repeat fired.
		touch(remote, MotionEvent.ACTION_DOWN, VOLUP);
		// The repeat reaches sendKey after 500 ms, which stops at isNetworkAvailable (hidden name).
		assertThrows(NullPointerException.class,
				() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)));
	}

	@Test
	public void theNumpadButtonOpensTheNumpadWhoseKeysAreFound() {
		MainActivity activity = controller.create().get();
		// The numpad panel has its own image and its own key map.
		activity.findViewById(R.id.numpad_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.numpad).getVisibility());
		View numpad = activity.findViewById(R.id.numpad_img);
		// The marker tells the two points apart: NUM_NO_KEY misses every key and NUM_5 hits one.
		touch(numpad, MotionEvent.ACTION_DOWN, NUM_NO_KEY);
		assertEquals(View.GONE, activity.findViewById(R.id.touch_img).getVisibility());
		touch(numpad, MotionEvent.ACTION_DOWN, NUM_5);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.touch_img).getVisibility());
	}

	@Test
	public void theGestureLibraryLoadsAndAStrokeItDoesNotKnowSendsNothing() {
		MainActivity activity = controller.create().get();
		// There is no toast before the gesture, so any toast after it would come from the gesture.
		assertNull(ShadowToast.getLatestToast());
		Gesture gesture = new Gesture();
		// A straight horizontal stroke of three points, 100 px and 10 ms apart.
		gesture.addStroke(new GestureStroke(new ArrayList<>(Arrays.asList(
				new GesturePoint(0, 0, 0), new GesturePoint(100, 0, 10), new GesturePoint(200, 0, 20)))));
		// Called directly, as the overlay would be on a finished gesture. An unknown stroke must
		// show no toast.
		activity.onGesturePerformed((GestureOverlayView) activity.findViewById(R.id.gestureOverlayView1), gesture);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void theMenuListsItsEntriesWithTheirMarksAndAChoiceDoesItsWork() {
		// The activity is also started, so that a dialog fragment can be shown.
		MainActivity activity = controller.create().start().get();
		// The menu argument is null because the activity opens its own menu dialog instead of
		// filling a menu.
		activity.onCreateOptionsMenu(null);
		// Runs the pending fragment transaction so that the dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String[] titles = activity.getResources().getStringArray(R.array.menu_dialog);
		assertEquals(titles.length, list.getCount());
		// With no stored flags, entries 0 and 1 are checked and entry 2 is not.
		assertEquals("\u2713 " + titles[0], list.getItemAtPosition(0));
		assertEquals("\u2713 " + titles[1], list.getItemAtPosition(1));
		assertEquals(titles[2], list.getItemAtPosition(2));

		// Entry 2 is the keyboard. MenuDialog calls showTextPanel for it, which shows
		// hdmi_buttons.
		list.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hdmi_buttons).getVisibility());
	}

	@Test
	public void aboutShowsItsBodyAndTheRatingPromptItsRequest() {
		MainActivity activity = controller.create().start().get();
		// Both dialogs use one layout. false shows the body and hides the rating part; true does
		// the reverse.
		activity.showAboutDialog(false);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(View.VISIBLE, about.findViewById(R.id.about_body).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.about_rate).getVisibility());

		activity.showAboutDialog(true);
		AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, rating.findViewById(R.id.about_body).getVisibility());
		assertEquals(View.VISIBLE, rating.findViewById(R.id.about_rate).getVisibility());
	}

	@Test
	public void backClosesTheOpenPanelFirstThenLeaves() {
		MainActivity activity = controller.create().start().visible().get();
		// text_button opens the same panel as the menu's keyboard entry.
		activity.findViewById(R.id.text_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hdmi_buttons).getVisibility());
		// The first back only hides the open panel and keeps the activity. The second back
		// finishes it.
		activity.onBackPressed();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.hdmi_buttons).getVisibility());
		assertTrue(!activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theAppsPanelListsTheTvsAppsAndATapLaunchesOne() throws Exception {
		// try-with-resources closes the TV even when an assertion fails.
		try (TvStandIn tv = TvStandIn.start(TvStandIn.Mode.HJ)) {
			// serverHost is set before create so that AppsLauncher's requests reach the local TV.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("serverHost", "127.0.0.1").commit();
			MainActivity activity = controller.create().start().visible().get();
			activity.findViewById(R.id.apps_button).performClick();
			RecyclerView apps = activity.findViewById(R.id.apps);
			// The apps load on a background thread. The loop idles the looper and sleeps until the
			// progress bar is gone and row 1 is bound, and fails after 10 s.
			long deadline = System.currentTimeMillis() + 10000;
			while (activity.findViewById(R.id.rv_progress_bar).getVisibility() != View.GONE
					|| apps.findViewHolderForAdapterPosition(1) == null) {
				assertTrue(System.currentTimeMillis() < deadline);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			// Of the ids in app_ids, the TV answered OK for two.
			assertEquals(2, apps.getAdapter().getItemCount());
			View netflix = apps.findViewHolderForAdapterPosition(1).itemView;
			// The tag is the app id that the adapter bound to the row.
			assertEquals("Netflix", netflix.getTag());

			// A tap hides the panel, and the launch request follows.
			netflix.performClick();
			assertEquals(View.GONE, activity.findViewById(R.id.apps_layout).getVisibility());
			String item;
			// Earlier items, such as the app queries, are skipped. A null from next ends the loop
			// and fails the assertion.
			while ((item = tv.next(5000)) != null && !item.startsWith("launch")) {
			}
			assertEquals("launch Netflix", item);
		}
	}

	@Test
	public void aFailedAdMobBannerFallsBackToOneIronSourceBannerHoweverOftenItFails() {
		MainActivity activity = controller.create().get();
		ViewGroup slot = activity.findViewById(R.id.banner_view);
		// The banner is the slot's last child.
		AdView adMob = (AdView) slot.getChildAt(slot.getChildCount() - 1);
		// Two failures in a row must still leave exactly one fallback banner in is_banner_frame.
		adMob.getAdListener().onAdFailedToLoad(null);
		adMob.getAdListener().onAdFailedToLoad(null);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.is_banner_frame)).getChildCount());
	}

	private static void touch(View view, int action, float[] point) {
		long now = SystemClock.uptimeMillis();
		// The coordinates are in the view's own space. The last argument, 0, is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
	}
}
