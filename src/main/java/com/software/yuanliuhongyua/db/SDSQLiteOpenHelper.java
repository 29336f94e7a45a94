/*
 * Opens or creates a SQLite file in the app's external files folder and brings its schema to the
 * wanted version. A new file, which stores version 0, goes to the subclass's onCreate. Any other
 * differing version goes to onUpgrade with the old and new numbers.
 */
package com.software.yuanliuhongyua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * Like SQLiteOpenHelper, but the database file lives in the app's external files folder.
 */
public abstract class SDSQLiteOpenHelper {

	private final Context context;
	private final String name;
	private final CursorFactory factory;
	private final int version;

	public SDSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public SQLiteDatabase getWritableDatabase() {
		File dir = context.getExternalFilesDir(null);
		dir.mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), factory);
		int current = db.getVersion();
		if (current != version) {
			// The schema work and the new version number commit together. If a callback throws,
			// endTransaction rolls both back and the next open tries again.
			db.beginTransaction();
			try {
				if (current == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, current, version);
				}
				db.setVersion(version);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}

	public SQLiteDatabase getReadableDatabase() {
		// Readers open the same way as writers, so they also run any pending create or upgrade.
		return getWritableDatabase();
	}
}
