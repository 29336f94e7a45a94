/*
 * Lets the user pick one or more nominal capacitance labels for a component type, filtered by the
 * quality, size and voltage extras of the launching Intent. initViews reads the extras and finds
 * the views. onStart then runs queryData on a background AsyncTask and sorts the returned rows
 * into up to eight value ranges by their numeric capacityValue. It builds the parallel
 * groups/children lists that the inner ExpandableListAdapter renders. Tapping a cell toggles its
 * label in resultList. Save returns the labels as a String array under the result code field, and
 * Clear empties the selection.
 */
package com.software.yuanliuhongyua.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.TempResult;
import com.software.yuanliuhongyua.db.DAO;
import com.software.yuanliuhongyua.utils.CommonUtils;
import com.software.yuanliuhongyua.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SelectCapacityActivity2 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectCapacityActivity2";
    /**
     * Component type from the "index" extra (-1 if absent); queryData always binds it as the first
     * SQL parameter, against column type.
     */
    private int index;
    /**
     * From the "field" extra (-1 if absent); Save uses it as the result code, not as an extra, so
     * the caller tells screens apart by result code.
     */
    private int field;
    private String condition_quality = "";
    private String condition_size = "";
    private String condition_voltage = "";
    private String condition_capacity = "";

    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private Button btnBack;
    private Button btnSave;
    private Button btnClear;
    private ExpandableListView elv;

    /**
     * groups and children are parallel: children.get(i) holds the rows shown under groups.get(i).
     * onPostExecute appends to both together, which keeps their sizes equal.
     */
    List<String> groups;
    List<List<String>> children;
    private ExpandableListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * rang1..rang8 are scratch buckets of nominalCapacity labels, one per value range in
     * onPostExecute. They are cleared and refilled on every load.
     */
    private List<String> rang1;
    private List<String> rang2;
    private List<String> rang3;
    private List<String> rang4;
    private List<String> rang5;
    private List<String> rang6;
    private List<String> rang7;
    private List<String> rang8;

    /**
     * Selected labels in tap order; the toggle listener removes a label that is already present,
     * so it holds no duplicates.
     */
    private List<String> resultList;
	/**
	 * getStringExtra yields null for a missing extra, and TextUtils.isEmpty treats null as empty,
	 * so a missing filter just drops its clause in queryData.
	 */
	private void initData() {
        // 获取外部传进来的数据
        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        field = intent.getIntExtra("field", -1);

        condition_quality = intent.getStringExtra("quality");
        condition_size = intent.getStringExtra("size");
        condition_capacity = "";
        condition_voltage = intent.getStringExtra("voltage");

        groups = new ArrayList<String>();
        children = new ArrayList<List<String>>();

        resultList = new ArrayList<String>();

        rang1 = new ArrayList<String>();
        rang2 = new ArrayList<String>();
        rang3 = new ArrayList<String>();
        rang4 = new ArrayList<String>();
        rang5 = new ArrayList<String>();
        rang6 = new ArrayList<String>();
        rang7 = new ArrayList<String>();
        rang8 = new ArrayList<String>();
    }

	/**
	 * Builds a parameterised SELECT DISTINCT in which each optional clause adds its value to list
	 * in the same order as its placeholder. Example: quality "J", size and voltage empty gives
	 * "... WHERE type =? AND quality=? ORDER BY capacityValue ASC" with arguments [index, "J"].
	 */
	private List<TempResult> queryData() {
        List<String> list = new ArrayList<String>();
        list.add(String.valueOf(index));

        String tempCapacity = "capacityValue";
        String capacity = "nominalCapacity";

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT ").append(tempCapacity).append(" , ")// 数据库中原始容量
                .append(capacity).append(" FROM ").append("data").append(" WHERE ")
                .append("type").append(" =? ");

        if (!TextUtils.isEmpty(condition_quality)) {
            sb.append(" AND ").append("quality").append("=?");
            list.add(condition_quality);
        }
        if (!TextUtils.isEmpty(condition_size)) {
            sb.append(" AND ").append("size").append("=?");
            list.add(condition_size);
        }

        if (!TextUtils.isEmpty(condition_voltage)) {
            sb.append(" AND ").append("voltage").append("=?");
            list.add(condition_voltage);
        }

        if (!TextUtils.isEmpty(condition_capacity)) {
            sb.append(" AND ").append("capacity").append("=?");
            list.add(condition_capacity);
        }

        // Sorting by the raw numeric value makes every bucket, and so every group's rows, come out
        // smallest value first.
        sb.append(" ORDER BY ").append(tempCapacity).append(" ASC ");

        String sql = sb.toString();
        Log.e(TAG, sql);
        // The argument array order must match the order of the ? placeholders in sql, or values
        // bind to the wrong columns.
        return DAO.getInstance().queryCapacity(sql, list.toArray(new String[] {}));
    }


	/**
	 * initData runs first, so the lists that onStart's task fills already exist, and elv is found
	 * here before that task calls setAdapter.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_capacity);

		initData();

        inflater = LayoutInflater.from(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);// 标题

        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);// 标题

        rlTitle.setBackgroundColor(this.getResources().getColor(R.color.title_red_color));

        elv = (ExpandableListView) findViewById(R.id.elv);// expandablelistview

        btnBack = (Button) findViewById(R.id.btnBack);// 返回按钮

        btnSave = (Button) findViewById(R.id.btnSave);// 保存按钮

        btnClear = (Button) findViewById(R.id.btnClear);// 清空

        btnBack.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);// 返回

        tvTitle.setText("选择容量");

	}

    /**
     * Runs the query again each time the activity becomes visible, so returning from another
     * screen reloads the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 需要等tvTitle等控件实例化完成以后才能执行
        new AsyncTask<Void, Void, List<TempResult>>() {
            // Only the database work runs off the UI thread; the lists and views are touched only
            // in onPostExecute.
            protected List<TempResult> doInBackground(Void... params) {
            	return queryData();
            }

            protected void onPostExecute(List<TempResult> result) {
            	Log.e(TAG, "result.size="+result.size());
                // Each onStart runs this again, so the lists are filled afresh.
                rang1.clear();
                rang2.clear();
                rang3.clear();
                rang4.clear();
                rang5.clear();
                rang6.clear();
                rang7.clear();
                rang8.clear();
                groups.clear();
                children.clear();

                // Each row goes to at most one bucket, and the bounds match the group headings
                // below. A capacityValue of 47 lands in rang2. A value between ranges, such as 9
                // or 90, matches no branch and is not shown.
                for(TempResult tr : result){
                	double capacity = tr.getCapacityValue();
                	String item = tr.getNominalCapacity();
                	if( capacity >= 0.5 && capacity <= 8.2 ){
                		rang1.add(item);
                	}else if( capacity >= 10 && capacity <= 82 ){
                		rang2.add(item);
                	}else if( capacity >= 100 && capacity <= 820 ){
                		rang3.add(item);
                	}else if( capacity >= 1000 && capacity <= 8200 ){
                		rang4.add(item);
                	} else if( capacity >= 10000 && capacity <= 82000 ){
                		rang5.add(item);
                	} else if( capacity >= 100000 && capacity <= 680000 ){
                		rang6.add(item);
                	} else if( capacity >= 1000000 && capacity <= 6800000 ){
                		rang7.add(item);
                    } else if( capacity >= 10000000 && capacity <= 100000000 ){
                    	rang8.add(item);
                    }
                }

                // Only non-empty buckets get a group, so a group position is not tied to a fixed
                // range. If only rang3 and rang5 have items, group 0 is the 101-821 heading and
                // group 1 the 103-823 one.
                if(rang1.size()>0){
                	groups.add("0R5-8R2(0.5pf-8.2pf)");
                    children.add(CommonUtils.process(rang1));
                }

                if(rang2.size()>0){
                	groups.add("100-820(10pf-82pf)");
                    children.add(CommonUtils.process(rang2));
                }

                if(rang3.size()>0){
                	groups.add("101-821(100pf-820pf)");
                    children.add(CommonUtils.process(rang3));
                }

                if(rang4.size()>0){
                	groups.add("102-822(1nf-8.2nf)");
                    children.add(CommonUtils.process(rang4));
                }

                if(rang5.size()>0){
                	groups.add("103-823(10f-82nf)");
                    children.add(CommonUtils.process(rang5));
                }

                if(rang6.size()>0){
                	groups.add("104-824(0.1μf-0.68μf)");
                    children.add(CommonUtils.process(rang6));
                }

                if(rang7.size()>0){
                	groups.add("105-685(1μf-6.8μf)");
                    children.add(CommonUtils.process(rang7));
                }

                if(rang8.size()>0){
                	groups.add("106-107(10μf-300μf)");
                    children.add(CommonUtils.process(rang8));
                }

                // The adapter is created only after the data is ready; until then adapter is null,
                // and Clear only empties the selection.
                adapter = new ExpandableListAdapter();
                // A new adapter is set on each load because the lists were rebuilt in place.
                // Groups start collapsed again.
                elv.setAdapter(adapter);
            }
        }.execute();
    }

	@Override
	public void setListener() {
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClear.setOnClickListener(this);

	}

	/**
	 * Serves the three title-bar buttons registered in setListener.
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnClear:
                // Redrawing works because getChildView inflates fresh cells that get the pressed
                // background only for labels still in resultList. After clearing, every cell shows
                // its default look.
                this.resultList.clear();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btnSave:

                // An empty selection shows a toast and keeps the screen open instead of returning.
                if (resultList.size() == 0) {
                    MyToast.show(this, "您没有选中任何项");
                    return;
                }
                Intent intent = new Intent();
                // The labels are returned in the order they were tapped.
                intent.putExtra("result", resultList.toArray(new String[] {}));
                setResult(field, intent);
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }

	}


    /**
     * Shared by every cell. It toggles the cell's trimmed text in resultList and swaps the
     * background at once, without calling the adapter, so the list is not redrawn.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            String str = tv.getText().toString().trim();
            if (resultList.contains(str)) {
                resultList.remove(str);
                tv.setBackgroundResource(R.drawable.ic_text_item_normal);
            } else {
                resultList.add(str);
                tv.setBackgroundResource(R.drawable.ic_text_item_pressed);
            }

        }
    };

    /**
     * Reads the activity's groups and children directly, so it reflects whatever onPostExecute
     * last built.
     */
    private class ExpandableListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; each load sets a new adapter.
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each child is one comma-joined row of labels produced by CommonUtils.process, which
            // getChildView splits into up to three cells.
            return children.get(groupPosition).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // convertView is ignored and a new row is inflated on every call, so no recycled view
            // carries an old arrow state.
            convertView = inflater.inflate(R.layout.group_item, null);

            TextView tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);

            ImageView ivGroup = (ImageView) convertView.findViewById(R.id.ivGroup);

            if (isExpanded) {// true is Expanded or false is not isExpanded
                ivGroup.setImageResource(R.drawable.ic_up);
            } else {
                ivGroup.setImageResource(R.drawable.ic_down);
            }

            tvGroup.setText(getGroup(groupPosition).toString());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // A fresh cell matters here: only selected labels get their background set, and the
            // others rely on the layout's default. A recycled cell could keep a pressed background
            // from another label.
            convertView = inflater.inflate(R.layout.child_item, null);

            TextView tvChild1 = (TextView) convertView.findViewById(R.id.tvChild1);
            TextView tvChild2 = (TextView) convertView.findViewById(R.id.tvChild2);
            TextView tvChild3 = (TextView) convertView.findViewById(R.id.tvChild3);

            tvChild1.setOnClickListener(listener);
            tvChild2.setOnClickListener(listener);
            tvChild3.setOnClickListener(listener);

            String str = getChild(groupPosition, childPosition).toString();
            // A row such as "101,151,221" splits into three cells, and a row of two labels into
            // two.
            String[] strs = str.split(",");

            if (strs.length == 1) {
                tvChild1.setText(strs[0]);

                if (resultList.contains(strs[0])) {
                    tvChild1.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

                // Unused cells are blanked and painted white so a short last row shows only its
                // real labels.
                tvChild2.setText("");
                tvChild2.setBackgroundColor(Color.WHITE);
                tvChild3.setText("");
                tvChild3.setBackgroundColor(Color.WHITE);
            } else if (strs.length == 2) {
                tvChild1.setText(strs[0]);
                tvChild2.setText(strs[1]);

                if (resultList.contains(strs[0])) {
                    tvChild1.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

                if (resultList.contains(strs[1])) {
                    tvChild2.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

                tvChild3.setText("");
                tvChild3.setBackgroundColor(Color.WHITE);
            } else if (strs.length == 3) {
                tvChild1.setText(strs[0]);
                tvChild2.setText(strs[1]);
                tvChild3.setText(strs[2]);

                if (resultList.contains(strs[0])) {
                    tvChild1.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

                if (resultList.contains(strs[1])) {
                    tvChild2.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

                if (resultList.contains(strs[2])) {
                    tvChild3.setBackgroundResource(R.drawable.ic_text_item_pressed);
                }

            }

            return convertView;

        }

    }
}
