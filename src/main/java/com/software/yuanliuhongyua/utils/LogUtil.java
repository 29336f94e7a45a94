/*
 * Writes error-level log lines in debug builds only; release builds drop them.
 */
package com.software.yuanliuhongyua.utils;

import android.util.Log;

import com.software.yuanliuhongyua.BuildConfig;

public class LogUtil {

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
