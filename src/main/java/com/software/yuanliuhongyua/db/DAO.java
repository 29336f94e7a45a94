/*
 * Reads rows of the "data" table from a SQLite file at a fixed app path and, in one maintenance
 * pass, rewrites its capacityValue column from the capacity text. Each public method opens its own
 * connection through getDatabase(true), walks a Cursor to build plain objects or strings, then
 * closes the cursor and the database before returning, so callers never hold an open cursor. The
 * query methods take caller-built SQL and must receive the columns they read by name, while
 * updateCapacityValue reads columns by position and so depends on the table's column order.
 */
package com.software.yuanliuhongyua.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.software.yuanliuhongyua.bean.TempResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DAO
{
    /**
     * Created on the first getInstance call; later calls return the same stateless object.
     */
    private static DAO instance = null;
    private static final String DB_PATH = "/data/data/com.software.yuanliuhongyua/databases/yl.db";
    private DAO(){}
    
    public static DAO getInstance()
    {
       if (instance == null) {        
          instance = new DAO();
       }
       return instance;
    }			    
    
    public SQLiteDatabase getDatabase(boolean mustExist)
    {
		// With mustExist true the file is opened read-write, and opening fails if it does not
		// exist; otherwise an empty database is created on first use. Every query method here
		// passes true.
		if (mustExist) {
		    return SQLiteDatabase.openDatabase(DB_PATH, null,
		    		SQLiteDatabase.OPEN_READWRITE);
		} else{                    	  		
		    return SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
		}		
	}
    
    @SuppressLint("Recycle")
	public List<TempResult> queryCapacity(String sql, String[] selectionArgs){
		List<TempResult> groupItems = new ArrayList<TempResult>();
		SQLiteDatabase db = getDatabase(true);				
		// selectionArgs fill the ? placeholders in sql in order, and null is allowed when there
		// are none; an empty result gives an empty list.
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while(cursor.moveToNext()){
			// getColumnIndex returns -1 when the SELECT lacks the column, and reading index -1
			// throws, so the query must include both capacityValue and nominalCapacity.
			double capacityValue = cursor.getDouble(cursor.getColumnIndex(Constant.CAPACITY_VALUE));			
			String nominalCapacity = cursor.getString(cursor.getColumnIndex(Constant.NOMINAL_CAPACITY));
			TempResult info = new TempResult(capacityValue, nominalCapacity);
			groupItems.add(info);
		}
		cursor.close();
		db.close();
		return groupItems;		
    }

    @SuppressLint("Recycle")
	public List<String> query(String columnName, String sql, String[] selectionArgs){
		List<String> groupItems = new ArrayList<String>();
		SQLiteDatabase db = getDatabase(true);				
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while(cursor.moveToNext()){
			// Gives one string per row from the single named column, in cursor order and with
			// duplicates kept.
			String info = cursor.getString(cursor.getColumnIndex(columnName));
			groupItems.add(info);
		}
		cursor.close();
		db.close();
		return groupItems;		
    }
    
    @SuppressLint("Recycle")
	public List<DBInfo> query(String sql, String[] selectionArgs){
		List<DBInfo> groupItems = new ArrayList<DBInfo>();
		SQLiteDatabase db = getDatabase(true);				
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		while(cursor.moveToNext()){
			// All eighteen columns read here must be in the SELECT, as with "select * from data",
			// or the lookup fails.
			String type = cursor.getString(cursor.getColumnIndex(Constant.TYPE));
			String productName = cursor.getString(cursor.getColumnIndex(Constant.PRODUCT_NAME));
			String orderNormType = cursor.getString(cursor.getColumnIndex(Constant.ORDER_NORM_TYPE));
			String quality = cursor.getString(cursor.getColumnIndex(Constant.QUALITY));
			String voltage = cursor.getString(cursor.getColumnIndex(Constant.VOLTAGE));
			String size = cursor.getString(cursor.getColumnIndex(Constant.SIZE));
			String nominalCapacity = cursor.getString(cursor.getColumnIndex(Constant.NOMINAL_CAPACITY));
			String capacity = cursor.getString(cursor.getColumnIndex(Constant.CAPACITY));	
			double capacityValue = cursor.getDouble(cursor.getColumnIndex(Constant.CAPACITY_VALUE));	
			String minTemp = cursor.getString(cursor.getColumnIndex(Constant.MIN_TEMP));
			String maxTemp = cursor.getString(cursor.getColumnIndex(Constant.MAX_TEMP));
			String allowBias = cursor.getString(cursor.getColumnIndex(Constant.ALLOW_BIAS));	
			String tempFeature = cursor.getString(cursor.getColumnIndex(Constant.TEMP_FEATURE));	
			String genSpec = cursor.getString(cursor.getColumnIndex(Constant.GEN_SPEC));	
			String executeStandard = cursor.getString(cursor.getColumnIndex(Constant.EXECUTE_STANDARD));	
			String techCondition = cursor.getString(cursor.getColumnIndex(Constant.TECH_CONDITION));	
			String mediumMateria = cursor.getString(cursor.getColumnIndex(Constant.MEDIUM_MATERIA));					
			String polarity = cursor.getString(cursor.getColumnIndex(Constant.POLARITY));	
			DBInfo info = new DBInfo(type, productName, orderNormType, quality, voltage, size,
					nominalCapacity, capacity, capacityValue, minTemp, maxTemp, allowBias,
					tempFeature, genSpec, executeStandard, techCondition, mediumMateria, polarity);
			groupItems.add(info);
		}
		cursor.close();
		db.close();
		return groupItems;		
    }
    
    /**
     * A text column read as a blob holds the string's UTF-8 bytes and its terminating NUL, which
     * is dropped so that the text is written back unchanged.
     */
    private static String blobText(Cursor cursor, int column) throws UnsupportedEncodingException {
        byte[] bytes = cursor.getBlob(column);
        // Only one trailing zero byte is removed; a blob without one, or an empty blob, is decoded
        // whole.
        int length = bytes.length > 0 && bytes[bytes.length - 1] == 0 ? bytes.length - 1 : bytes.length;
        // Naming the charset as a string is what raises the checked UnsupportedEncodingException
        // that callers must handle.
        return new String(bytes, 0, length, "UTF-8");
    }

    // 将容量文本换算为以pF为单位的数值并写回capacityValue列
    public void updateCapacityValue(){
    	SQLiteDatabase db = getDatabase(true);				
		// The positional reads below assume this column order: 0 type, 1 to 7 text, 8
		// capacityValue, 9 to 17 text, 18 id.
		String sql = "select * from data";
		Cursor cursor = db.rawQuery(sql, null);
		String type;
		String productName;
		String orderNormType;
		String quality;
		String voltage;
		String size;
		String nominalCapacity;
		String capacity; 
		// Each row starts from its own stored value, so a row whose capacity has no pF, nF or μF
		// suffix keeps it.
		double capacityValue = 0d;
		String minTemp;
		String maxTemp;
		String allowBias;		
		String tempFeature;	
		String genSpec;
		String executeStandard;
		String techCondition;
		String mediumMateria; 
		String polarity;	
		int id;
		while(cursor.moveToNext()){
			try {				
				type = cursor.getString(0);	
				capacityValue = cursor.getDouble(8);
				// Text columns are read as blobs and decoded as UTF-8; a NULL cell gives a null
				// blob and blobText throws, and the row is skipped.
				productName = blobText(cursor, 1);  
				orderNormType = blobText(cursor, 2);	
				quality =  blobText(cursor, 3);
				voltage =  blobText(cursor, 4);
				size =  blobText(cursor, 5);
				nominalCapacity=  blobText(cursor, 6);
				capacity=  blobText(cursor, 7);	
				minTemp =  blobText(cursor, 9);
				maxTemp =  blobText(cursor, 10);
				allowBias =  blobText(cursor, 11); 			
				tempFeature =  blobText(cursor, 12);
				genSpec =  blobText(cursor, 13);
				executeStandard =  blobText(cursor, 14);
				techCondition =  blobText(cursor, 15);
				mediumMateria =  blobText(cursor, 16);
				polarity =  blobText(cursor, 17);
				id = cursor.getInt(18);
				// Example: "4.7nF" becomes 4.7*1000 = 4700 pF; "2.2μF" becomes 2200000 pF. Text
				// with extra characters makes parseDouble throw NumberFormatException, and the
				// row is skipped, keeping its values.
				if (capacity.contains("pF")) {
					capacityValue = Double.parseDouble(capacity.replace("pF", ""));
					
				}else if (capacity.contains("nF")) {
					capacityValue = Double.parseDouble(capacity.replace("nF", ""))*1000;
					
				}else if(capacity.contains("μF")){
					capacityValue = Double.parseDouble(capacity.replace("μF", ""))*1000000;
					
				}
				// The whole row is rewritten, not just capacityValue, so its text columns are
				// stored again as the decoded strings, and the id from column 18 picks the row.
				// With no transaction each update commits on its own, so rows finished before a
				// later failure stay updated.
				db.execSQL("update data set type=?,productName=?,orderNormType=?,quality=?, "
						+ "voltage=?, size=?, nominalCapacity=?, capacity=?, capacityValue=?,"
						+ "minTemp=?,maxTemp=?, allowBias=?,tempFeature=?,genSpec=?, "
						+ "executeStandard=?, techCondition=?, mediumMateria=?, polarity=? where id=?",
						new Object[]{type,productName,orderNormType,quality,voltage,size,nominalCapacity,
				capacity,capacityValue,minTemp,maxTemp,allowBias,tempFeature,genSpec,executeStandard,
				techCondition,mediumMateria,polarity,id});	
				// Logged at error level with tag "sql" for each updated row id.
				Log.e("sql", "ok"+id);
			} catch (UnsupportedEncodingException | RuntimeException e) {
				e.printStackTrace();
			}			
		}
		cursor.close();
		db.close();
    }
}
