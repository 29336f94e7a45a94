/*
 * Lets the user pick one or more nominal capacities from the distinct values in the "data" table.
 * The values are filtered by the type index and by the optional quality, size and voltage passed
 * in the intent. The query runs on a background thread in onStart and fills totalList, which the
 * grid displays. Tapping a cell toggles its text in resultList. Save returns the selected texts as
 * a "result" string array, using the "field" extra as the result code; Clear empties the
 * selection.
 */
package com.software.yuanliuhongyua.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.TempResult;
import com.software.yuanliuhongyua.db.DAO;
import com.software.yuanliuhongyua.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SelectCapacityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private final static String TAG = "SelectCapacityActivity2";
	private Button btnBack, btnSave,btnClear;
	private RelativeLayout rlTitle;
	private TextView tvTitle;
	private ProgressBar pb;
	private GridView gv;
	/**
	 * index is the type filter bound to the first placeholder; field is returned as the result
	 * code on save.
	 */
	private int index, field;
	private List<String> totalList, resultList;
	private ItemAdapter adapter;
	private LayoutInflater inflater;
	private String condition_quality ="",condition_size ="",condition_capacity ="",condition_voltage="";
	
	private void initData() {
		Intent intent = getIntent();
		// If the extra is absent, -1 is still bound as the type value.
		index = intent.getIntExtra("index", -1);
		field = intent.getIntExtra("field", -1);
		condition_quality = intent.getStringExtra("quality");
		condition_size = intent.getStringExtra("size");
		// The capacity filter is always blank here, so queryData never adds its clause.
		condition_capacity = "";
		condition_voltage = intent.getStringExtra("voltage");
		resultList = new ArrayList<String>();
		totalList = new ArrayList<String>();
	}

	private List<TempResult> queryData() {
		// Arguments are added in the same order as their placeholders, with the type first.
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(index));

		StringBuilder sb = new StringBuilder();
		// DISTINCT applies to the pair of columns, so one nominal capacity text can appear more
		// than once if it pairs with different capacityValue entries. Rows are ordered by
		// capacityValue, but the grid shows nominalCapacity.
		sb.append("SELECT DISTINCT ").append("capacityValue")
				.append(" , ").append("nominalCapacity").append(" FROM ")
				.append("data").append(" WHERE ")
				.append("type").append(" =? ");

		// Each optional filter adds its clause and its argument together, so the placeholder count
		// always equals args.size(). For example, with only quality and voltage set, the query is
		// "type =? AND quality=? AND voltage=?" with args [index, quality, voltage].
		if (!TextUtils.isEmpty(condition_quality)) {
			sb.append(" AND ").append("quality").append("=?");
			args.add(condition_quality);
		}
		if (!TextUtils.isEmpty(condition_size)) {
			sb.append(" AND ").append("size").append("=?");
			args.add(condition_size);
		}
		if (!TextUtils.isEmpty(condition_voltage)) {
			sb.append(" AND ").append("voltage").append("=?");
			args.add(condition_voltage);
		}
		if (!TextUtils.isEmpty(condition_capacity)) {
			sb.append(" AND ").append("capacity").append("=?");
			args.add(condition_capacity);
		}
		sb.append(" ORDER BY ").append("capacityValue").append(" ASC ");

		String sql = sb.toString();
		Log.e(TAG, sql);
		return DAO.getInstance().queryCapacity(sql, args.toArray(new String[0]));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_size);
		initData();
		inflater = LayoutInflater.from(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(
				R.color.title_red_color));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnClear = (Button) findViewById(R.id.btnClear);
		pb = (ProgressBar) findViewById(R.id.pb);
		gv = (GridView) findViewById(R.id.gv);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		tvTitle.setText("选择容量");
	}

	protected void onStart() {
		super.onStart();
		// Started on every onStart, so returning to this screen re-queries and fills totalList
		// afresh.
		new AsyncTask<Void, Void, List<TempResult>>() {
			@Override
			protected List<TempResult> doInBackground(Void... params) {
				return queryData();
			}

			protected void onPostExecute(List<TempResult> result) {
				// The spinner is hidden either way; a null or empty result leaves the grid without
				// an adapter.
				pb.setVisibility(View.GONE);
				if (result != null && result.size() > 0) {
					// resultList is not cleared here, so earlier selections survive a re-query and
					// stay highlighted if their text is still present.
					totalList.clear();
					for (TempResult re : result) {
						totalList.add(re.getNominalCapacity());
					}
					adapter = new ItemAdapter();
					gv.setAdapter(adapter);
				}
			};

		}.execute();
	};

	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnClear:
			// Clearing refreshes the grid, so no cell keeps its selected background; with no
			// capacities the grid holds no adapter.
			resultList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btnSave:
			// With nothing selected, a toast is shown and the screen stays open.
			if (resultList.size() == 0) {
				MyToast.show(SelectCapacityActivity.this, "您没有选中任何项");
			} else {
				Intent intent = new Intent();
				String[] result = resultList.toArray(new String[0]);
				intent.putExtra("result",result);
				// The starter receives its own field value back as the result code, rather than
				// RESULT_OK.
				setResult(field, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		TextView tv;
		RelativeLayout rlParent;
	}

	private class ItemAdapter extends BaseAdapter {
		public int getCount() {
			return totalList.size();
		}

		public Object getItem(int position) {
			return totalList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.query_result_item, null);
				mViewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
				mViewHolder.rlParent = (RelativeLayout) convertView
						.findViewById(R.id.rlParent);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			String str = totalList.get(position);
			mViewHolder.tv.setText(str);
			// Selection is matched by text, so duplicate capacity texts are highlighted together.
			if (resultList.contains(str)) {
				mViewHolder.rlParent
						.setBackgroundResource(R.drawable.ic_text_item_pressed);
			} else {
				mViewHolder.rlParent
						.setBackgroundResource(R.drawable.ic_text_item_normal);
			}
			return convertView;
		};
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String str = totalList.get(position);
		// Toggles by text, so removing a text deselects every cell showing it. The clicked cell's
		// background is updated right away, without waiting for a redraw.
		if (resultList.contains(str)) {
			resultList.remove(str);
			view.setBackgroundResource(R.drawable.ic_text_item_normal);
		} else {
			resultList.add(str);
			view.setBackgroundResource(R.drawable.ic_text_item_pressed);
		}
	}

}
