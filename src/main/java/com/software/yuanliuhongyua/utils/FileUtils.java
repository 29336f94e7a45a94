/*
 * Copies a raw resource packaged with the app into a file, creating the target folder when needed.
 */
package com.software.yuanliuhongyua.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Copies the raw resource rawId to dir + name, making the folder first.
	 */
	public static void copyFile(Context context, String dir, String name, int rawId) throws IOException {
		File folder = new File(dir);
		// An existing folder is reused. If mkdirs fails, the failure is reported as an IOException
		// before any file is opened.
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		InputStream in = context.getResources().openRawResource(rawId);
		OutputStream out = new FileOutputStream(new File(folder, name));
		try {
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at the end of the stream, which ends the loop. Each chunk of up to
			// 8192 bytes is written as it is read.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
