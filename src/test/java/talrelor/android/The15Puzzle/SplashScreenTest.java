/*
 * Finds the app's only launcher activity through the package manager, starts it under Robolectric,
 * and checks that it is the splash screen: no title bar, a splash image, and nothing started yet.
 * One test then advances the main looper by two seconds and expects the game activity to start and
 * the splash to finish. The other pauses the splash first and expects it to finish without
 * starting anything afterwards.
 */
package talrelor.android.The15Puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Window;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity shows the splash, then starts the game screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@SuppressWarnings("unchecked")
	private ActivityController<Activity> launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The launcher query must resolve exactly one activity, so adding or losing a launcher
		// entry fails here.
		assertEquals(1, found.size());
		// The class is loaded from the resolved activity name, so the test follows whichever
		// activity the manifest marks as launcher.
		Class<Activity> launcher = (Class<Activity>) Class.forName(found.get(0).activityInfo.name);
		// setup() runs create, start and resume, so any delayed post made in those callbacks waits
		// on the paused main looper.
		return Robolectric.buildActivity(launcher, main).setup();
	}

	@Test
	public void splashStartsTheGameAfterTwoSeconds() throws Exception {
		Activity splash = launch().get();
		assertTrue(splash instanceof SplashScreen);
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(splash.findViewById(R.id.splash_screen_img) != null);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Robolectric's main looper runs delayed tasks only when idled; this advances its clock
		// 2000 ms and runs every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(The15Puzzle.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingTheSplashEarlyFinishesIt() throws Exception {
		// Pausing before the two seconds pass must finish the splash at once and leave nothing to
		// start when the clock later advances.
		Activity splash = launch().pause().get();
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
