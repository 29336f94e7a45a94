package com.software.yuanliuhongyua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DAO;
import com.software.yuanliuhongyua.db.DBInfo;
import com.software.yuanliuhongyua.db.RecordDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Starts the app as its launcher does, with AsyncTasks run on demand and fresh shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The app's data folder. firstLaunch wipes it so the splash screen copies and seeds everything
	 * again.
	 */
	protected static final File APP_DIR = new File("/data/data/com.software.yuanliuhongyua");
	protected PausedExecutorService background;

	@Before
	public void resetState() throws Exception {
		// Static state shared by all tests in a run; reset here so one test's choices do not carry
		// into the next.
		Constant.isAdd = false;
		Constant.projName = null;
		Constant.tempItem = null;
		Constant.tempInfo = null;
		Constant.tempList = new ArrayList<DBInfo>();
		// Clears RecordDAO's cached instance by reflection, so getInstance builds a new one for
		// this test's application. The field name must match.
		Field dao = RecordDAO.class.getDeclaredField("dao");
		dao.setAccessible(true);
		dao.set(null, null);
		// AsyncTasks wait in this queue and run only when idle() runs them.
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void resetExecutor() {
		// Gives AsyncTask its normal executor back for whatever runs afterwards.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	/** Runs the pending AsyncTasks and main-thread work until none is left. */
	protected void idle() {
		// Loops because main-thread work can queue new AsyncTasks, and finished tasks post back to
		// the main thread.
		do {
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.hasQueuedTasks());
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that `from` asked for, as the system would. */
	protected Activity follow(Activity from) {
		// Takes the intent off the queue, so each started activity is followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Launches the app from its launcher activity and returns the main screen it opens. */
	protected NewMainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The cast fails if the splash screen opens anything but the main screen.
		return (NewMainActivity) follow(start(SplashActivity.class, intent));
	}

	protected NewMainActivity firstLaunch() {
		deleteAll(APP_DIR);
		return launch();
	}

	protected static FragmentActivity home(NewMainActivity main) {
		// The home tab runs as an embedded activity under the tag "iHome".
		return (FragmentActivity) main.getLocalActivityManager().getActivity("iHome");
	}

	/** The view of page `n` of the pager in `activity`. */
	protected static View page(FragmentActivity activity, int n) {
		// FragmentPagerAdapter tags its fragments with the pager id and the position. A page that
		// has not been created yet gives null here.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n).getView();
	}

	/** The filter page of category `n` on the home tab. */
	protected View categoryPage(NewMainActivity main, int n) {
		((ViewPager) home(main).findViewById(R.id.pager)).setCurrentItem(n);
		// Lets the pager create the page before it is looked up.
		idle();
		return page(home(main), n);
	}

	/** Taps a tile of category `n` and returns the picker it opens. */
	protected Activity openPicker(NewMainActivity main, int n, int tile) {
		categoryPage(main, n).findViewById(tile).performClick();
		// Pickers are started by the home tab's activity, not by the main screen.
		return follow(home(main));
	}

	/** Filters category `n` by a quality grade from the top grid of its picker. */
	protected void chooseQuality(NewMainActivity main, int n, String grade) {
		Activity picker = openPicker(main, n, R.id.tvQuality);
		GridView grid = (GridView) picker.findViewById(R.id.gv1);
		// indexOf gives -1 when the grid does not offer the grade.
		grid.performItemClick(null, items(grid).indexOf(grade), 0);
		returnResult(home(main), picker);
	}

	/** Hands a finished activity's result back to the one that asked for it, as the system does. */
	protected void returnResult(Activity requester, Activity picker) {
		assertTrue(picker.isFinishing());
		// Robolectric does not deliver results by itself; the picker's own intent carries the
		// request it was started with.
		shadowOf(requester).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** Stops and starts an activity again, as leaving it and coming back does. */
	protected void restart(Activity activity) {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		// Goes from pause to resume without destroying the activity, so it keeps its fields.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
		instrumentation.callActivityOnRestart(activity);
		instrumentation.callActivityOnStart(activity);
		instrumentation.callActivityOnResume(activity);
		idle();
	}

	protected void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Meta state 0 means no modifier keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	protected void swipe(View view, float fromX, float toX, float y) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, y);
		// The midpoint move gives the view two steps of travel; for example, 300 to 100 passes
		// through 200.
		touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
		touch(view, MotionEvent.ACTION_MOVE, toX, y);
		touch(view, MotionEvent.ACTION_UP, toX, y);
	}

	protected void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** The items an adapter view offers, as text. */
	protected static List<String> items(AdapterView<?> view) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// A null item reads as "null".
			list.add(String.valueOf(view.getAdapter().getItem(i)));
		}
		return list;
	}

	protected static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				// Children go first, because a directory must be empty before it can be deleted.
				// Failed deletes are ignored.
				deleteAll(c);
			}
		}
		f.delete();
	}

	/** Catalogue rows as the app reads them. */
	protected static List<DBInfo> products(String where, String... args) {
		// `where` goes into the SQL as text; values belong in args, behind ? marks.
		return DAO.getInstance().query("SELECT * FROM data WHERE " + where, args);
	}

	protected static RecordItem project(String name) {
		return RecordDAO.getInstance(RuntimeEnvironment.getApplication()).getRecordByName(name);
	}

	/** Saves a project as made on 2026-12-12 at 14:05. */
	protected static void saveProject(String name, List<DBInfo> infos) {
		// A fixed time, so saved projects look the same on every run.
		long time = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 14, 5).getTimeInMillis();
		RecordDAO.getInstance(RuntimeEnvironment.getApplication()).insert(new RecordItem(name, time, infos));
	}

	/** The shown view whose text is exactly `text`. */
	protected static View viewWithText(View root, String text) {
		List<View> found = new ArrayList<View>();
		collect(root, text, found);
		// The first match in depth-first order. Hidden views, and everything under them, are
		// skipped.
		assertNotNull("no view shows " + text, found.isEmpty() ? null : found.get(0));
		return found.get(0);
	}

	private static void collect(View v, String text, List<View> found) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), text, found);
			}
		}
	}

	protected static List<String> texts(View... views) {
		List<String> list = new ArrayList<String>();
		for (View v : views) {
			list.add(((TextView) v).getText().toString());
		}
		return list;
	}

	protected static List<String> list(String... items) {
		// A fixed-size list, for comparing with assertEquals.
		return Arrays.asList(items);
	}
}
