package com.software.yuanliuhongyua.bean;

import com.software.yuanliuhongyua.db.DBInfo;

import java.util.List;

/**
 * A saved project: its name, the time it was saved and the products it holds.
 */
public class RecordItem {
	private String name;
	/**
	 * Milliseconds since the epoch; the tests' saveProject passes getTimeInMillis.
	 */
	private long time;
	private List<DBInfo> infoList;

	public RecordItem(String name, long time, List<DBInfo> infoList) {
		this.name = name;
		this.time = time;
		this.infoList = infoList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List<DBInfo> getInfoList() {
		// The list is returned as it is kept, so changing it changes this record.
		return infoList;
	}
}
