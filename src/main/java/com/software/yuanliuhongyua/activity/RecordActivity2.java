/*
 * Shows the saved records from RecordDAO as a list, one row per record with its name and time, or
 * an empty-state image when there are none. The list is reloaded on every resume. Tapping a row
 * hands that record to DetailActivity2 through Constant.tempItem. A horizontal swipe on a row
 * reveals its delete button, which removes the record from the database and the list. The row's
 * position, stored both in its holder and in the delete button's tag, is what ties a touch or
 * click back to an entry in itemList.
 */
package com.software.yuanliuhongyua.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.RecordDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordActivity2 extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = "RecordActivity";
	private ListView lv;
	private List<RecordItem> itemList;
	private RelativeLayout rlTitle;
	private TextView tvTitle;
	private LayoutInflater inflater;
	private RecordAdapter adapter;
	private SimpleDateFormat sdf;
	private ImageView ivEmpty;
	private LinearLayout llContent;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_record2);
		inflater = LayoutInflater.from(this);
		// Formats record times down to the minute, with no seconds, in the device's default
		// locale.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
		tvTitle.setText("记录");
		lv = (ListView) findViewById(R.id.lv);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		
	}
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "onStart");

	};
	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume, so changes made on another screen show up on return; a fresh
		// adapter is then built over the new list.
		itemList = RecordDAO.getInstance(this).queryAll();
		// With no records the content area is hidden and only the empty image shows; no adapter is
		// set in that case.
		if(itemList.size()>0){
			llContent.setVisibility(View.VISIBLE);
			ivEmpty.setVisibility(View.GONE);
			adapter = new RecordAdapter();
			lv.setAdapter(adapter);
		}else{
			ivEmpty.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e(TAG, "onItemClick,position="+position);
		// The position indexes itemList directly, matching getItemId, which returns the position
		// itself.
		RecordItem item = itemList.get(position); 
		// The chosen record travels through a shared static field rather than as an intent extra.
		Constant.tempItem = item;
		Intent intent = new Intent(RecordActivity2.this,DetailActivity2.class);
		startActivity(intent);
	}
	@Override
	public void setListener() {
		lv.setOnItemClickListener(this);
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the row position written in getView, so it always matches the row the
			// button now shows.
			int position = (Integer) v.getTag();
			RecordItem item = itemList.get(position);
			Log.e(TAG, "删除:" + item.getName());
			// Only the delete button is handled; any other view sharing this listener does
			// nothing.
			switch (v.getId()) {
			case R.id.rlDel:
				adapter.remove(item);
				break;
			default:
				break;
			}
		}
	};
	private class RecordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
		/**
		 * Deletes from the database by name first, then from the in-memory list, then redraws.
		 * When the last row goes, it switches to the empty image just as onResume does for an
		 * empty query.
		 */
		public void remove(RecordItem item){
			Log.e(TAG, "remove=" + item.getName());
			RecordDAO.getInstance(RecordActivity2.this).delete(item.getName());
			itemList.remove(item);
			notifyDataSetChanged();
			if(itemList.size() == 0){
				llContent.setVisibility(View.GONE);
				ivEmpty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A single pair of fields is shared by the adapter, so only one touch is tracked at a
		 * time.
		 */
		private float downX,upX;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The listeners are attached only when a row view is first inflated; recycled views
			// keep them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.record_list_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvSaveName);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvSaveTime);
				holder.rlDel = (RelativeLayout) convertView.findViewById(R.id.rlDel);
				holder.rlDel.setOnClickListener(listener);
				// A horizontal swipe reveals the delete button
				convertView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean isShow = false;
						// The holder is read from the view's tag, so the listener uses the
						// position of whatever record the recycled view currently shows.
						ViewHolder vHolder = (ViewHolder) v.getTag();
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							upX = event.getX();
							// A touch that ends where it began is a tap, which opens the row.
							if (Math.abs(downX - upX) <= 35) {
								// This routes the tap to onItemClick, using the holder's position
								// for both the position and the id.
								lv.performItemClick(v, vHolder.position, vHolder.position);
							}
							break;
						case MotionEvent.ACTION_DOWN:
							// Each touch starts with no gap, so only its own up can reveal the
							// button. The row keeps the touch, and so gets its up.
							downX = upX = event.getX();
							return true;
						default:
							break;
						}
						// downX and upX are shared by every row; a gap over 35 pixels between a
						// touch's down and up reveals the button and consumes the event.
						if( vHolder.rlDel != null && Math.abs(downX-upX) > 35){
							vHolder.rlDel.setVisibility(View.VISIBLE);
							isShow = true;
						}
						return isShow;
					}
				});
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled view may still show a delete button revealed on an earlier row, so it is
			// hidden before rebinding.
			holder.rlDel.setVisibility(View.GONE);
			RecordItem item = itemList.get(position);
			// Kept for the touch listener, which has no other way to learn the row index.
			holder.position = position;
			holder.tvName.setText(item.getName());
			holder.tvTime.setText(sdf.format(new Date(item.getTime())));
			// Read back by the delete listener to find which record to remove.
			holder.rlDel.setTag(position);
			return convertView;
		}
		
	}
	class ViewHolder{
		int position;
		TextView tvName,tvTime;
		RelativeLayout rlDel;
	}
	
}
