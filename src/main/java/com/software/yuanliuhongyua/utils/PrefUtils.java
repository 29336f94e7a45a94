/*
 * Reads and writes ints and booleans in one private preferences file named config. The file is
 * reached through the application instance, so these calls work only after MyApp.onCreate has run.
 * A missing int reads as 0, and each write commits at once.
 */
package com.software.yuanliuhongyua.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.software.yuanliuhongyua.MyApp;

/**
 * The app's shared preferences.
 */
public class PrefUtils {
	private static final String PREF_NAME = "config";

	private static SharedPreferences getPrefs() {
		return MyApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key) {
		return getPrefs().getInt(key, 0);
	}

	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getPrefs().edit().putBoolean(key, value).commit();
	}
}
