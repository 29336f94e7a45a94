/*
 * Launches the app the way a launcher would, keeps building each activity the current one starts,
 * and then prints the visible text of the last screen as an indented view tree. AsyncTask work
 * goes to a paused executor, so it runs only when runAll is called, after each activity is set up
 * and before the main looper is drained.
 */
package com.software.yuanliuhongyua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a launcher would, follows each activity it starts and prints the screen
 * reached. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = null;
		// Each pass builds the intent's activity, runs its background tasks, drains the main
		// looper, and takes the next started intent; the loop ends when an activity starts
		// nothing.
		while (intent != null) {
			// Loads the class named by the intent's component, so any activity in the chain can be
			// built.
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// Hidden views and views with no on-screen area are skipped together with their whole
		// subtree.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Only text views with non-empty text are printed; the indent grows by two spaces at each
		// level of nesting, even when a group prints nothing itself.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
