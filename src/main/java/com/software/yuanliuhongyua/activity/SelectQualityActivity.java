/*
 * Lets the user choose a single quality grade for a component type. The options are the distinct
 * quality values left after the type, size, voltage and any passed capacity labels have been
 * applied. onStart runs queryData on a background AsyncTask. The results are then split across two
 * grids: the codes △, JS, J, F and G (case-insensitive) go in the top grid and every other value
 * in the bottom one. Each grid's section is made visible only when it has items. Tapping an item
 * in either grid returns it as the "result" extra under the result code field; Back finishes
 * without setting a result.
 */
package com.software.yuanliuhongyua.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.DAO;

import java.util.ArrayList;
import java.util.List;

public class SelectQualityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SelectQualityActivity";
    private String title = "";
    /**
     * The column both selected by queryData and handed to DAO.query; initData fixes it to
     * "quality".
     */
    private String dest = "";
    private int index;
    private int field;
    /**
     * Capacity labels picked on another screen; null or empty means no capacity filter.
     */
    private String[] condition_capacity;
    private String condition_quality = "";
    private String condition_size = "";
    private String condition_voltage = "";

    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private Button btnBack;
    private GridView gv1;
    private GridView gv2;
    private ProgressBar pb;// 进度条
    private List<String> topList;
    private List<String> bottomList;

    private LinearLayout llTop;
    private LinearLayout llBottom;

    private void initData() {
        // 获取外部传进来的数据
        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        field = intent.getIntExtra("field", -1);
        // Cleared because this screen is the one choosing quality, so queryData never filters on
        // it.
        condition_quality = "";
        condition_size = intent.getStringExtra("size");
        condition_capacity = intent.getStringArrayExtra("capacity");
        condition_voltage = intent.getStringExtra("voltage");

        title = "选择质量等级";
        dest = "quality";

    }

	/**
	 * Example: two capacity labels and no size or voltage give "SELECT DISTINCT quality FROM
	 * (SELECT * FROM data WHERE nominalCapacity=? OR nominalCapacity=? ) WHERE type =?" with
	 * arguments [label1, label2, index].
	 */
	private List<String> queryData() {
        List<String> list = new ArrayList<String>();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT ").append(dest).append(" FROM ");
        if (null != condition_capacity && condition_capacity.length > 0) {
            StringBuilder sbTemp = new StringBuilder();
            // The OR terms sit inside a subquery so the outer WHERE applies type, size and voltage
            // to the whole OR group rather than only to its last term.
            sbTemp.append(" (SELECT * FROM data WHERE ");
            for (int i = 0; i < condition_capacity.length; i++) {
                sbTemp.append("nominalCapacity").append("=?");
                if (i != condition_capacity.length - 1) {
                    sbTemp.append(" OR ");
                }
                list.add(condition_capacity[i]);
            }
            sbTemp.append(" )");
            String conTemp = sbTemp.toString();
            sb.append(conTemp);
        } else {
            sb.append("data");
        }
        // The type parameter is added after the capacity ones because its placeholder follows them
        // in the text.
        sb.append(" WHERE ").append("type").append(" =? ");
        list.add(String.valueOf(index));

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

        String sql = sb.toString();
        Log.e(TAG, sql);
        return DAO.getInstance().query(dest, sql, list.toArray(new String[] {}));

    }


	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_qulity);

		initData();

        // Created here, before onStart's task fills them and the grid click handlers index into
        // them.
        topList = new ArrayList<String>();
        bottomList = new ArrayList<String>();

        pb = (ProgressBar) findViewById(R.id.pb);// 进度条

        tvTitle = (TextView) findViewById(R.id.tvTitle);// 标题

        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);// 标题

        rlTitle.setBackgroundColor(this.getResources().getColor(R.color.title_red_color));

        gv1 = (GridView) findViewById(R.id.gv1);

        gv2 = (GridView) findViewById(R.id.gv2);

        btnBack = (Button) findViewById(R.id.btnBack);// 返回

        btnBack.setVisibility(View.VISIBLE);

        llTop = (LinearLayout) findViewById(R.id.llTop);

        llBottom = (LinearLayout) findViewById(R.id.llBottom);

        btnBack.setOnClickListener(this);// 返回

        gv1.setOnItemClickListener(this);


        // Positions index bottomList directly because gv2's adapter wraps exactly that list; gv1
        // does the same with topList in onItemClick.
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                
                Intent intent = new Intent();
                intent.putExtra("result", bottomList.get(position));
                setResult(field, intent);
                finish();
            }
        });

		tvTitle.setText(title);

	}

    @Override
    protected void onStart() {
        super.onStart();
        // 需要等tvTitle等控件实例化完成以后才能执行
        new AsyncTask<Void, Void, List<String>>() {
            protected List<String> doInBackground(Void... params) {
            	return queryData();
            }

            protected void onPostExecute(List<String> result) {

                // The progress bar is hidden even when the query returns null, so the spinner
                // never stays up.
                pb.setVisibility(View.GONE);

                if(result==null){
                	return;
                }
                // Each onStart runs the query again, so the grids are filled afresh.
                topList.clear();
                bottomList.clear();

                for(String s : result){
                	// The five codes here decide membership of the top grid; add or remove a code
                	// here to move it between grids.
                	if("△".equalsIgnoreCase(s) || "JS".equalsIgnoreCase(s)
                	|| "J".equalsIgnoreCase(s) || "F".equalsIgnoreCase(s)
                	|| "G".equalsIgnoreCase(s)){
                		topList.add(s);
                	}else{
                		bottomList.add(s);
                	}
                }

                // A section is made visible only when its grid has items, so an empty group takes
                // no space.
                if( topList.size() > 0 ){
                	Log.e(TAG, "topList.size="+topList.size());
                	llTop.setVisibility(View.VISIBLE);
                	ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(SelectQualityActivity.this,
                			R.layout.query_result_item, R.id.tv, topList);
                	gv1.setAdapter(adapter1);
                }

                if( bottomList.size() > 0 ){
                	Log.e(TAG, "bottomList.size="+bottomList.size());
                	llBottom.setVisibility(View.VISIBLE);
                	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(SelectQualityActivity.this,
                			R.layout.query_result_item, R.id.tv, bottomList);
                	gv2.setAdapter(adapter2);
                }

            }
        }.execute();
    }

	@Override
	public void setListener() {
        btnBack.setOnClickListener(this);

	}

	/**
	 * Only btnBack is registered with this listener, so any click here just closes the screen.
	 */
	@Override
	public void onClick(View v) {
        finish();
	}

    /**
     * Serves gv1 only; gv2 has its own anonymous listener above.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("result", topList.get(position));
        setResult(field, intent);
        finish();
    }

}
