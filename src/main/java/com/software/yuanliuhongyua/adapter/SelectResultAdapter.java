/*
 * Lists the rows in the shared static Constant.tempList, each with an order type, an execution
 * standard and an optional checkbox, and records which rows the user ticks. The rows are read from
 * tempList on every getCount, getItem and getView. The selection lives in this adapter's own
 * selectedList, so ticks survive row recycling and hiding the checkboxes.
 */
package com.software.yuanliuhongyua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DBInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectResultAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	private boolean showCheck = true;
	/**
	 * Holds the ticked DBInfo objects in the order they were ticked. contains and remove match
	 * items using DBInfo's equals.
	 */
	private List<DBInfo> selectedList;

	public SelectResultAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		selectedList = new ArrayList<DBInfo>();
	}

	/**
	 * Returns the adapter's own list rather than a copy. The caller therefore sees later ticks and
	 * unticks, and its own edits change which boxes show as checked.
	 */
	public List<DBInfo> getSelectedItems() {
		return selectedList;
	}

	/**
	 * Hiding the checkboxes keeps the current selection. notifyDataSetChanged redraws the visible
	 * rows with the new visibility.
	 */
	public void setShowCheck(boolean showCheck) {
		this.showCheck = showCheck;
		notifyDataSetChanged();
	}

	/**
	 * One listener is shared by all rows. It finds its row's item through the checkbox tag set in
	 * getView, then adds that item on a tick and removes it on an untick.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			DBInfo info = (DBInfo) buttonView.getTag();
			if (isChecked) {
				selectedList.add(info);
			} else {
				selectedList.remove(info);
			}
		}
	};

	@Override
	public int getCount() {
		return Constant.tempList.size();
	}

	@Override
	public Object getItem(int position) {
		return Constant.tempList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids shift whenever tempList changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.select_result_item, null);
			holder = new ViewHolder();
			holder.tvOrderType = (TextView) v.findViewById(R.id.tvOrderType);
			holder.tvTechStandard = (TextView) v.findViewById(R.id.tvTechStandard);
			holder.cb = (CheckBox) v.findViewById(R.id.cb);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		DBInfo bean = Constant.tempList.get(position);
		holder.cb.setVisibility(showCheck ? View.VISIBLE : View.GONE);
		// Setting the tag before anything else lets the listener find the right item. A recycled
		// row's checkbox takes the new item's state with the listener detached, so rebinding
		// changes no selection.
		holder.cb.setTag(bean);
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(selectedList.contains(bean));
		holder.cb.setOnCheckedChangeListener(listener);
		holder.tvOrderType.setText(bean.getOrderNormType());
		holder.tvTechStandard.setText(bean.getExecuteStandard());
		return v;
	}

	class ViewHolder {
		TextView tvOrderType;
		TextView tvTechStandard;
		CheckBox cb;
	}

}
