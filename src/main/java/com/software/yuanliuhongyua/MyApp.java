package com.software.yuanliuhongyua;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps the screen size that SplashActivity measures and the activities that
 * register themselves, so that exit() can finish them all.
 */
public class MyApp extends Application {

	/**
	 * Set in onCreate, so it is null until the application object has been created; PrefUtils
	 * reads it.
	 */
	private static MyApp instance;
	/**
	 * Holds every registered activity until exit(), including ones that have already finished.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private int screenWidth;
	private int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApp getInstance() {
		return instance;
	}

	public void addInstance(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared after finishing, so a later exit() does not finish the same activities again.
		activityList.clear();
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
