/*
 * Defines the SQLite database record.db at schema version 1 with one table that holds an
 * auto-increment id and three text columns for a record's name, time and content. onCreate builds
 * the table, and onUpgrade makes no change.
 */
package com.software.yuanliuhongyua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper extends SDSQLiteOpenHelper {
	
	public static final String DB_NAME = "record.db";
	public static final String TABLE_NAME = "data";
	public static final String ID = "id";
	public static final String COL_NAME = "recName"; //记录名称
	public static final String COL_TIME = "recTime";//记录时间
	public static final String COL_CONTENT = "recContent";//记录内容
	
	public DBHelper(Context context) {
		super(context,DB_NAME,null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes the statement skip an existing table instead of failing.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ " ("
				+ ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_NAME
				+ "  TEXT ,"
				+ COL_TIME
				+ "  TEXT ,"
				+ COL_CONTENT
				+ " TEXT)";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
