/*
 * Stores and loads RecordItem objects in the table built by DBHelper. Each record takes one row
 * that holds its name, its time as decimal text, and a content column made of each DBInfo's
 * getContent line joined by backticks. Every method opens its own connection through
 * getConnection, runs one statement or query, and closes it. Records are looked up by name, and
 * update, rename and delete act on all rows with that name. Reading reverses the encoding: it
 * splits on backticks, then on commas, and passes the fields to the 18-field DBInfo constructor.
 */
package com.software.yuanliuhongyua.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.software.yuanliuhongyua.bean.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来操作数据库用的
 */
public class RecordDAO {
	
	private static final String TAG = "RecordDAO";
	private Context context;
	/**
	 * The single shared instance is created on the first getInstance call and keeps that first
	 * context for every later database open.
	 */
	private static RecordDAO dao = null;
	
	private RecordDAO(Context context){
		this.context = context;
	}
	
	/**
	 * Later calls return the same object and ignore their context argument.
	 */
	public static RecordDAO getInstance(Context context){
		if(dao == null)
			dao = new RecordDAO(context); 
		return dao;
	}
	
	/**
	 * 0 opens for reading and 1 for writing; any other value, or a failure while opening, returns
	 * null, and every caller here uses the result without checking. A failure is logged with its
	 * cause.
	 */
	public SQLiteDatabase getConnection(int type){
		SQLiteDatabase db = null;
		try{
			if(type == 0)
				db = new DBHelper(context).getReadableDatabase();
			else if(type == 1)
				db = new DBHelper(context).getWritableDatabase();
		}catch(Exception e){
			Log.e(TAG, "getConnection failed", e);
		}
		return db;
	}
	
	/**
	 * 更新记录的名称
	 * @param oldName
	 * @param newName
	 */
	public void resetName(String oldName,String newName){
		SQLiteDatabase db = getConnection(1);
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_NAME, newName);
		// Every row named oldName is renamed. When none match, nothing changes and no error is
		// raised.
		db.update(DBHelper.TABLE_NAME, cv, DBHelper.COL_NAME +" =? ", new String[]{oldName});
		db.close();
	}
	
	/**
	 * 更新记录内容
	 * @param recName
	 * @param recList
	 */
	public void updateRec(String recName,List<DBInfo> recList){
		SQLiteDatabase db = getConnection(1);
		StringBuilder sb = new StringBuilder();
		// Items are joined with a backtick and none trails the last, so two items A and B give
		// "A`B", and an empty list gives "".
		for (int i = 0; i < recList.size(); i++) {
			DBInfo info = recList.get(i);
			if(i != recList.size() -1)
				sb.append(info.getContent()).append("`");
			else
				sb.append(info.getContent());
		}
		String content = sb.toString();
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_CONTENT, content);
		// Only the content column changes, and the stored time stays as it was.
		db.update(DBHelper.TABLE_NAME, cv, DBHelper.COL_NAME+"=?", new String []{recName});
		db.close();
	}

	public void insert(RecordItem record){
		SQLiteDatabase db = getConnection(1);
		String name = record.getName();
		// The long time is stored as decimal text, and the read methods turn it back with
		// Long.valueOf.
		String time = String.valueOf(record.getTime());
		List<DBInfo> clearList = record.getInfoList();
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < clearList.size(); i++) {
			DBInfo info = clearList.get(i);
			if(i != clearList.size() -1)
				sb.append(info.getContent()).append("`");
			else
				sb.append(info.getContent());
		}
		ContentValues cv = new ContentValues();
		cv.put(DBHelper.COL_NAME, name); 
		cv.put(DBHelper.COL_TIME, time);
		cv.put(DBHelper.COL_CONTENT, sb.toString());
		// The table has no unique constraint on the name, so inserting an existing name adds a
		// second row.
		db.insert(DBHelper.TABLE_NAME, null, cv);
		db.close();
	}
	
	
	/**
	 * 根据名称查询
	 * @param name
	 * @return
	 */
	public RecordItem getRecordByName(String name){
		RecordItem item = null;
		SQLiteDatabase db = getConnection(0);
		String sql = "SELECT * FROM " + DBHelper.TABLE_NAME + " WHERE "+DBHelper.COL_NAME+"=?";
		Cursor c = db.rawQuery(sql, new String[]{name});
		// Only the first matching row is read. When there is no match, the method returns null.
		if(c.moveToFirst()){
			String timeStr = c.getString(c.getColumnIndex(DBHelper.COL_TIME));
			String content = c.getString(c.getColumnIndex(DBHelper.COL_CONTENT));
			// An empty content gives one empty part, which has too few fields and is skipped, so
			// the record comes back with an empty list.
			String [] infos = content.split("`");
			List<DBInfo> infoList = new ArrayList<DBInfo>();
			if(infos != null && infos.length > 0){
				for (String info:infos) {
					String [] params = info.split(",", -1);
					// The limit -1 keeps trailing empty fields. A part with fewer than 18 fields is
					// skipped without an error. Any extra fields are ignored.
					if(params.length >= 18){//每条数据有18个字段
						// A ninth field that is not a number makes Double.valueOf throw, and
						// nothing here catches it.
						DBInfo i = new DBInfo(params[0],params[1],params[2],params[3], params[4], params[5], params[6],
								params[7], Double.valueOf(params[8]), params[9], params[10], params[11], params[12], params[13],
								params[14], params[15], params[16],params[17]);
						infoList.add(i);
					}
				}
			}
			// The time column must hold a decimal long, as insert writes it, or Long.valueOf
			// throws.
			item = new RecordItem(name,Long.valueOf(timeStr),infoList);
		}
		c.close();
		db.close();
		return item;
	}
	
	public List<RecordItem> queryAll(){
		List<RecordItem> itemList = new ArrayList<RecordItem>();
		SQLiteDatabase db = getConnection(0);
		Cursor c = db.rawQuery("SELECT * FROM " + DBHelper.TABLE_NAME, null);
		// Each row is decoded the same way as in getRecordByName and added in cursor order.
		while (c.moveToNext()) {
			String name = c.getString(c.getColumnIndex(DBHelper.COL_NAME));
			String timeStr = c.getString(c.getColumnIndex(DBHelper.COL_TIME));
			String content = c.getString(c.getColumnIndex(DBHelper.COL_CONTENT));
			String [] infos = content.split("`");
			List<DBInfo> infoList = new ArrayList<DBInfo>();
			if(infos != null && infos.length > 0){
				for (String info:infos) {
					String [] params = info.split(",", -1);
					if(params.length >= 18){//每条数据有18个字段
						DBInfo i = new DBInfo(params[0],  params[1], params[2],params[3], params[4], params[5], params[6],
								params[7], Double.valueOf(params[8]), params[9], params[10], params[11], params[12], params[13],
								params[14], params[15], params[16],params[17]);
						infoList.add(i);
					}
				}
			}
			RecordItem item = new RecordItem(name,Long.valueOf(timeStr),infoList);
			itemList.add(item);
		}
		c.close();
		db.close();
		Log.e(TAG, "itemList.size="+itemList.size());
		return itemList;
	}
	
	/**
	 * 根据name 删除
	 * @param name
	 */
	public void delete(String name){
		SQLiteDatabase db = getConnection(1);
		// count is the number of rows removed, and it is zero when no row has that name.
		int count = db.delete(DBHelper.TABLE_NAME, DBHelper.COL_NAME + "=?",new String []{name});
		Log.e(TAG, "delete,name="+name+",count = "+count);
		db.close();
	}

}
