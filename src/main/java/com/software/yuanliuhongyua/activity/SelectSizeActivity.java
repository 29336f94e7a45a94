/*
 * Size picker for the battery selection flow. initData reads the type, the result code and the
 * filters from the launching Intent. queryData then asks the data table for the distinct sizes
 * that match, and the AsyncTask in onStart runs it off the main thread. onPostExecute splits the
 * answers into plain values and SR or DR codes, orderBy sorts each group, and two grids show them.
 * Tapping a cell returns its text to the caller under "result", using field as the result code.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.DAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电池选用中公用的尺寸选择界面
 *
 */
public class SelectSizeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Button btnBack;
	private TextView tvTitle;
	private GridView gv1,gv2;
	private RelativeLayout rlTitle;
	private List<String> numList,drList,srList,totalList,wordList;
	/**
	 * Any listed capacity may match; null or empty means no capacity filter.
	 */
	private String[] condition_capacity;//查询电芯容量的通用条件
	private LinearLayout llBottom;
	private int index;//类型
	/**
	 * Sent back as the result code, so the caller can tell which of its fields this answer fills.
	 */
	private int field;//字段，用来区分设置哪个textView
	private String title="";//title的文字
	private String dest="";//要查询的字段
	private String condition_quality="";//品质查询条件
	private String condition_size="";//尺寸查询条件
	private String condition_voltage="";//电压查询条件
	
	private static final String TAG="CommonSelectActivity";
	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_size2);
		initData();
		numList=new ArrayList<String>();
		drList=new ArrayList<String>();
		srList=new ArrayList<String>();
		totalList=new ArrayList<String>();
		wordList=new ArrayList<String>();
		
		rlTitle=(RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		
		gv1=(GridView) findViewById(R.id.gv1);
		gv2=(GridView) findViewById(R.id.gv2);
		
		llBottom=(LinearLayout) findViewById(R.id.llBottom);
		
		
		btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		gv1.setOnItemClickListener(this);
		gv2.setOnItemClickListener(this);
		
		tvTitle.setText(title);	
	}
	
	//尺寸查询，电池容量为多项的情况需要将字符串拼接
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
		
		// getStringExtra yields null when an extra is missing, and TextUtils.isEmpty treats null
		// as empty, so a missing filter is simply left out.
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
		// The query runs off the main thread and the grids are filled in onPostExecute; this runs
		// on every onStart, so the lists are filled afresh each time.
		new AsyncTask<Void, Void, List<String>>(){

			@Override
			protected List<String> doInBackground(Void... params) {
				return queryData();
			}
			
			@Override
			protected void onPostExecute(List<String> result) {
				gv1.setVisibility(View.VISIBLE);
				if(result!=null){
					// orderBy appends to totalList and wordList rather than replacing them, so
					// both must be emptied here or a second onStart would show every value twice.
					numList.clear();
					drList.clear();
					srList.clear();
					totalList.clear();
					wordList.clear();
					for(String s:result){
						// DR is tested before SR, so a value containing both lands in drList.
						if(s.contains("DR")){
							drList.add(s);
						}else if(s.contains("SR")){
							srList.add(s);
						}else{
							numList.add(s);
						}
					}
					orderBy();
					//设置数字结果的adapter
					if(totalList!=null&&totalList.size()>0){
						
						gv1.setAdapter(new ArrayAdapter<String>(SelectSizeActivity.this, R.layout.query_result_item, R.id.tv, totalList));
					}
					
					//设置字母结果的adapter
					if(wordList!=null&&wordList.size()>0){
						llBottom.setVisibility(View.VISIBLE);
						gv2.setAdapter(new ArrayAdapter<String>(SelectSizeActivity.this, R.layout.query_result_item, R.id.tv, wordList));
					}else{
						llBottom.setVisibility(View.GONE);
					}
					
				}
			}
			
		}.execute();
	}
	
	//升序排序
	private void orderBy(){
		// iList is shared by the SR and DR passes, which is why it is cleared between them.
		List<Integer> iList=new ArrayList<Integer>();
		// Plain values are sorted as text, so "10" comes before "9".
		Collections.sort(numList);//升序排序
		totalList.addAll(numList);
		
		//排序SR
		iList.clear();
		for(String s:srList){
			// Text after the two-letter prefix must be a plain integer or Integer.valueOf throws.
			// Rebuilding from the number drops leading zeros, so "SR05" is shown as "SR5". SR
			// codes are added to wordList before DR codes.
			iList.add(Integer.valueOf(s.substring(2)));
		}
		Collections.sort(iList);
		for(Integer i:iList){
			wordList.add("SR"+i);
		}
		iList.clear();
		
		//排序DR
		for(String s:drList){
			iList.add(Integer.valueOf(s.substring(2)));
		}
		Collections.sort(iList);
		for(Integer i:iList){
			wordList.add("DR"+i);
		}
		
		
	}

	private void initData(){
		Intent intent=getIntent();
		index=intent.getIntExtra("index", -1);
		field=intent.getIntExtra("field", -1);
		
		condition_quality=intent.getStringExtra("quality");
		// Size is what this screen picks, so it is never used as a filter here.
		condition_size="";
		condition_capacity=intent.getStringArrayExtra("capacity");
		condition_voltage=intent.getStringExtra("voltage");
		

		title="选择尺寸";
		dest="size";
					

		Log.e(TAG, "index="+index+",field="+field);
	}
	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so this ends the screen without setting a result.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent();
		
		// Takes the trimmed text of the tapped cell, which works for either grid without knowing
		// its list.
		intent.putExtra("result", ((TextView)view.findViewById(R.id.tv)).getText().toString().trim());
		setResult(field, intent);
		finish();
	}

}
