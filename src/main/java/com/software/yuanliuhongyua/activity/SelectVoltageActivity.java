/*
 * Voltage picker for the battery selection flow. It mirrors the size picker: Intent extras set the
 * type, the result code and the filters, and queryData asks for the distinct voltages in the data
 * table. onStart runs that query in an AsyncTask. onPostExecute turns each answer into a number,
 * sorts the numbers and writes them back with a "V" suffix for a single grid. A tap returns the
 * reformatted text under "result", using field as the result code.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.DAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电池选用中公用的电压选择界面
 *
 */
public class SelectVoltageActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Button btnBack;
	private TextView tvTitle;
	private GridView gv;
	private List<Double> numList;
	private List<String> totalList;
	private String[] condition_capacity;//查询电芯容量的通用条件
	private int index;//类型
	/**
	 * Sent back as the result code so the caller knows which field to fill.
	 */
	private int field;//字段，用来区分设置哪个textView
	private String title="";//title的文字
	private String dest="";//要查询的字段
	private ProgressBar pb;
	private String condition_quality="";//品质查询条件
	private String condition_size="";//尺寸查询条件
	private String condition_voltage="";//电压查询条件
	
	private static final String TAG="SelectVoltageActivity";
	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_size);
		initData();
		numList=new ArrayList<Double>();
		totalList=new ArrayList<String>();
		pb=(ProgressBar) findViewById(R.id.pb);
		
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		
		gv=(GridView) findViewById(R.id.gv);
		
		
		btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		gv.setOnItemClickListener(this);
		tvTitle.setText(title);	
	}
	
	//电压查询，电池容量为多项的情况需要将字符串拼接
	private List<String> queryData(){
		List<String> args = new ArrayList<>();//参数集合
		StringBuilder sb=new StringBuilder();
		sb.append("SELECT DISTINCT ").append(dest).append(" FROM ");
		String in="";
		if(condition_capacity!=null&&condition_capacity.length>0){
			StringBuilder sb1=new StringBuilder();
			sb1.append(" (SELECT * FROM data WHERE ");
			for(int i=0;i<condition_capacity.length;i++){
				sb1.append("nominalCapacity=?");
				if(i!=condition_capacity.length-1){
					sb1.append(" OR ");
				}
				args.add(condition_capacity[i]);
			}
			sb1.append(" )");
			in=sb1.toString();
			sb.append(in);
		}else{
			sb.append("data");
		}
		
		sb.append(" WHERE ").append("type").append(" =? ");
		args.add(String.valueOf(index));
		
		if(!TextUtils.isEmpty(condition_quality)){
			sb.append(" AND ").append("quality").append("=?");
			args.add(condition_quality);
		}
		if(!TextUtils.isEmpty(condition_size)){
			sb.append(" AND ").append("size").append("=?");
			args.add(condition_size);
		}
		if(!TextUtils.isEmpty(condition_voltage)){
			sb.append(" AND ").append("voltage").append("=?");
			args.add(condition_voltage);
		}
		String sql = sb.toString();
		Log.e(TAG, sql);
		return DAO.getInstance().query(dest, sql, args.toArray(new String[0]));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		new AsyncTask<Void, Void, List<String>>(){

			@Override
			protected List<String> doInBackground(Void... params) {
				return queryData();
			}
			
			@Override
			protected void onPostExecute(List<String> result) {
				// The spinner is hidden even when the query returns null, in which case the grid
				// stays empty.
				pb.setVisibility(View.GONE);
				gv.setVisibility(View.VISIBLE);
				if(result!=null){
					// Each onStart runs the query again, so the lists are filled afresh.
					numList.clear();
					totalList.clear();
					for(String s:result){
						// The last character of each value is dropped before parsing, whatever it
						// is, so the stored text must be a number plus one suffix character;
						// otherwise Double.valueOf throws.
						numList.add(Double.valueOf(s.substring(0, s.length()-1)));
					}
					// Sorting as numbers puts "3.7V" before "12V", which a text sort would
					// reverse.
					Collections.sort(numList);
					for(Double i:numList){
						String s=String.valueOf(i);
						// Whole numbers lose the ".0" that String.valueOf adds: "12V" parses to
						// 12.0, prints as "12.0", and is shown as "12V". "3.7V" stays "3.7V".
						// Stored "12V" and "12.0V" would both show as "12V".
						if(s.endsWith(".0")){
							totalList.add(s.substring(0, s.length()-2)+"V");
						}else{
							totalList.add(i+"V");
						}
					}
					
					//设置结果的adapter
					gv.setAdapter(new ArrayAdapter<String>(SelectVoltageActivity.this, R.layout.query_result_item, R.id.tv, totalList));
				}
			}
			
		}.execute();
	}
	

	private void initData(){
		Intent intent=getIntent();
		index=intent.getIntExtra("index", -1);
		field=intent.getIntExtra("field", -1);
		
		condition_quality=intent.getStringExtra("quality");
		condition_size=intent.getStringExtra("size");
		condition_capacity=intent.getStringArrayExtra("capacity");
		// Voltage is the value being picked here, so it is not used as a filter.
		condition_voltage="";
	
		title="选择电压";
		dest="voltage";
		
		Log.e(TAG, "index="+index+",field="+field);
	}
	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent();		
		// Returns the reformatted text shown in the grid, not the raw database value.
		intent.putExtra("result", totalList.get(position));//数字加'V'
		setResult(field, intent);
		finish();
	}

}
