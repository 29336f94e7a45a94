/*
 * Lists saved records from RecordDAO in a swipeable list. Each row shows a name and a formatted
 * time, and swiping a row reveals a remove button that deletes the record from the database and
 * from the list. Tapping a row passes its record through Constant.tempItem to DetailActivity2. The
 * list is reloaded on every onResume, and records with an empty info list are left out of the
 * display. When no records remain to show, an empty image replaces the content area.
 */
package com.software.yuanliuhongyua.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.RecordDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private RelativeLayout rlTitle;
	private TextView tvTitle;
	private SwipeListView slv;
	private RecordAdapter adapter;
	private LayoutInflater inflater;
	private List<RecordItem> itemList;// 记录
	/**
	 * Collects records with no info entries during onResume; created once in initViews and reused
	 * on later resumes.
	 */
	private List<RecordItem> tempList;// 临时集合
	private SimpleDateFormat sdf;
	private ImageView ivEmpty;
	private LinearLayout llContent;
	
	private static final String TAG = "RecordActivity";

	@Override
	public void initViews() {
		setContentView(R.layout.activity_record);
		inflater = LayoutInflater.from(this);
		// Formats each row's time, which is passed to new Date(long) and so is in epoch
		// milliseconds.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
		tvTitle.setText("记录");
		slv = (SwipeListView) findViewById(R.id.slv);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		tempList = new ArrayList<RecordItem>();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// queryAll must not return null, since size() is called on the result directly.
		itemList = RecordDAO.getInstance(this).queryAll();
		if (itemList.size() > 0) {
			// Empty records are gathered first and removed in a second loop, because removing from
			// itemList inside this for-each would throw ConcurrentModificationException.
			for (RecordItem item : itemList) {
				if (item.getInfoList().size() == 0) {
					tempList.add(item);
				}
			}

			for (RecordItem item : tempList) {
				// remove(Object) drops the first equal element from the displayed list only; these
				// records are not deleted from the database.
				itemList.remove(item);
			}
			if (itemList.size() > 0) {
				llContent.setVisibility(View.VISIBLE);
				ivEmpty.setVisibility(View.GONE);
				// A new adapter is set on each resume so the list shows the freshly loaded
				// itemList.
				adapter = new RecordAdapter();
				slv.setAdapter(adapter);
			} else {
				ivEmpty.setVisibility(View.VISIBLE);
				llContent.setVisibility(View.GONE);
			}
		} else {
			ivEmpty.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e(TAG, "onItemClick,position=" + position);
		// position indexes itemList directly, which holds only the records left after filtering.
		RecordItem item = itemList.get(position);
		Constant.tempItem = item;
		Intent intent = new Intent(this, DetailActivity2.class);
		startActivity(intent);
	}

	/**
	 * Caches one row's views in that row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvTime;
		TextView tvRemove;
	}

	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.swipt_list_item, null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvSaveName);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tvSaveTime);
				holder.tvRemove = (TextView) convertView
						.findViewById(R.id.remove);
				// One shared listener serves every row; it finds the record through the tag set
				// below, not through a position.
				holder.tvRemove.setOnClickListener(listener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecordItem item = itemList.get(position);
			holder.tvName.setText(item.getName());
			holder.tvTime.setText(sdf.format(new Date(item.getTime())));
			// The tag is rebound on every call, so a recycled row's remove button points to the
			// record that row now shows.
			holder.tvRemove.setTag(item);
			return convertView;
		}

		/**
		 * Deletes by name in the database, then from itemList, refreshes the list and closes any
		 * swiped-open rows; removing the last record switches to the empty image.
		 */
		public void remove(RecordItem item) {
			Log.e(TAG, "remove=" + item.getName());
			RecordDAO.getInstance(RecordActivity.this).delete(item.getName());
			itemList.remove(item);
			notifyDataSetChanged();
			slv.closeOpenedItems();
			if(itemList.size() == 0) {
				llContent.setVisibility(View.GONE);
				ivEmpty.setVisibility(View.VISIBLE);
			}
		}

	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the RecordItem bound to this remove button in getView.
			final RecordItem item = (RecordItem) v.getTag();
			Log.e(TAG, "删除:" + item.getName());
			switch (v.getId()) {
			case R.id.remove:
				adapter.remove(item);
				break;
			}
		}
	};

	@Override
	public void setListener() {
		slv.setOnItemClickListener(this);
		// Most callbacks only log; onClickFrontView opens DetailActivity2 just as onItemClick
		// does, with the same position lookup into itemList.
		slv.setSwipeListViewListener(new BaseSwipeListViewListener() {

			@Override
			public void onOpened(int position, boolean toRight) {
				Log.d(TAG, "onOpened:" + position + "," + toRight);
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				Log.d(TAG, "onClosed:" + position + "," + fromRight);
			}

			@Override
			public void onListChanged() {
				Log.d(TAG, "onListChanged");

			}

			@Override
			public void onMove(int position, float x) {
				Log.d(TAG, "onMove:" + position + "," + x);
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				Log.d(TAG, "onStartOpen:" + position + "," + action + ","
						+ right);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d(TAG, "onStartClose:" + position + "," + right);
			}

			@Override
			public void onClickFrontView(int position) {
				Log.e(TAG, "onClickFrontView:" + position);
				RecordItem item = itemList.get(position);
				Constant.tempItem = item;
				Intent intent = new Intent(RecordActivity.this, DetailActivity2.class);
				startActivity(intent);
			}

			@Override
			public void onClickBackView(int position) {
				Log.d(TAG, "onClickBackView:" + position);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				Log.d(TAG, "onDismiss");
			}

			@Override
			public void onChoiceStarted() {
				Log.d(TAG, "onChoiceStarted");
			}

			@Override
			public void onChoiceEnded() {
				Log.d(TAG, "onChoiceEnded");
			}
			
			@Override
			public void onChoiceChanged(int position, boolean selected) {
				Log.d(TAG, "onChoiceChanged:" + position + ", " + selected);
			}

			@Override
			public void onFirstListItem() {
				Log.d(TAG, "onFirstListItem");
			}

			@Override
			public void onLastListItem() {
				Log.d(TAG, "onLastListItem");
			}
		});
	}
}
