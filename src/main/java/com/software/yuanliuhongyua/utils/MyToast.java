/*
 * Shows a message as a short toast from any context.
 */
package com.software.yuanliuhongyua.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
