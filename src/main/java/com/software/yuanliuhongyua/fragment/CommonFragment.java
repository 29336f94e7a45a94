/*
 * Shows four square tiles for the quality, size, voltage and capacity filters of one product type,
 * chosen by index. Tapping a tile starts a chooser activity and passes it all current filter
 * values. The chooser's result updates the matching filter and label. query then builds SQL on a
 * background thread, runs it through DAO, stores the rows in Constant.tempList and passes their
 * count to NewMainActivity. The clear button resets every filter and reports 0 without querying.
 */
package com.software.yuanliuhongyua.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.activity.SelectCapacityActivity;
import com.software.yuanliuhongyua.activity.SelectCapacityActivity2;
import com.software.yuanliuhongyua.activity.SelectQualityActivity;
import com.software.yuanliuhongyua.activity.SelectSizeActivity;
import com.software.yuanliuhongyua.activity.SelectVoltageActivity;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DAO;
import com.software.yuanliuhongyua.db.DBInfo;
import com.software.yuanliuhongyua.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CommonFragment extends Fragment implements View.OnClickListener{
	
	private static final String TAG = "CommonFragment";
	
	private TextView tvQuality;
	private TextView tvSize;
	private TextView tvVoltage;
	private TextView tvCapacity;
	
	
	private LinearLayout llTop;
	private LinearLayout llBottom;
	
	private LinearLayout rl1;
	private LinearLayout rl2;
	private LinearLayout rl3;
	private LinearLayout rl4;
	
	/**
	 * This is read from the arguments in onCreate, sent to the chooser activities, and compared,
	 * as text, with the type column in query.
	 */
	private int index = 0;//类型
	
	private String condition_quality = "";//质量
	private String condition_size = "";//外形
	/**
	 * It stays null until the first capacity result or a clear. query treats null and empty alike,
	 * as no capacity filter.
	 */
	private String[] condition_capacity;//容量
	private String condition_voltage = "";//电压

	private Button btnClear;
	
	private TextView tvQualitySelected;
	private TextView tvSizeSelected;
	private TextView tvVoltageSelected;
	private TextView tvCapacitySelected;
	
	private ProgressBar pb;
	
	/**
	 * When created this way without arguments, index keeps its default of 0.
	 */
	public CommonFragment(){
		
	}
	
	/**
	 * The index is kept in the arguments, which a fragment keeps when it is recreated through the
	 * empty constructor; onCreate reads it from there.
	 */
	@SuppressLint("ValidFragment")
	public CommonFragment(int index){
		Bundle args = new Bundle();
		args.putInt("index", index);
		setArguments(args);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			index = getArguments().getInt("index");
		}
		// Loaded here so it exists before any click in onClick can start it.
		anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_common3, null);
		tvQuality = (TextView)v.findViewById(R.id.tvQuality);
		tvSize = (TextView)v.findViewById(R.id.tvSize);
		tvVoltage = (TextView)v.findViewById(R.id.tvVoltage);
		tvCapacity = (TextView)v.findViewById(R.id.tvCapacity);
		
		
		rl1 = (LinearLayout) v.findViewById(R.id.rl1);
		rl2 = (LinearLayout) v.findViewById(R.id.rl2);
		rl3 = (LinearLayout) v.findViewById(R.id.rl3);
		rl4 = (LinearLayout) v.findViewById(R.id.rl4);
		
		llTop = (LinearLayout) v.findViewById(R.id.llTop);
		llBottom = (LinearLayout) v.findViewById(R.id.llBottom);
		
		
		int screenWidth = MyApp.getInstance().getScreenWidth(); //得到屏幕的宽度	
		
		
		// Two tiles fit per row with three 10-pixel gaps. For a width of 1080, value is (1080 -
		// 30) / 2 = 525, and the margins give 10 + 525 + 5 + 5 + 525 + 10 = 1080.
		int value = (screenWidth - 10 * 3) / 2;
		LogUtil.e(TAG,"value="+value);
		
		LinearLayout.LayoutParams paramsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,value);
		llTop.setLayoutParams(paramsTop);
		
		LinearLayout.LayoutParams paramsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,value);
		// The 10-pixel top margin makes the gap between the rows equal to the gap at the screen
		// edges.
		paramsBottom.topMargin = 10;
		llBottom.setLayoutParams(paramsBottom);
		
		
		
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(value,value);
		params1.leftMargin = 10;
		params1.rightMargin = 5;
		rl1.setLayoutParams(params1);
		
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(value,value);
		params2.leftMargin = 5;
		params2.rightMargin = 10;
		rl2.setLayoutParams(params2);
		
		
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(value,value);
		params3.leftMargin = 10;
		params3.rightMargin = 5;
		rl3.setLayoutParams(params3);
		
		
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(value,value);
		params4.leftMargin = 5;
		params4.rightMargin = 10;
		rl4.setLayoutParams(params4);
		
		
		
		
		
		tvQualitySelected = (TextView)v.findViewById(R.id.tvQualitySelected);
		tvSizeSelected = (TextView)v.findViewById(R.id.tvSizeSelected);
		tvVoltageSelected = (TextView)v.findViewById(R.id.tvVoltageSelected);
		tvCapacitySelected = (TextView)v.findViewById(R.id.tvCapacitySelected);
		
		pb = (ProgressBar) v.findViewById(R.id.pb);
		
		btnClear = (Button)v.findViewById(R.id.btnClear);
		
		tvQuality.setOnClickListener(this);
		tvSize.setOnClickListener(this);
		tvVoltage.setOnClickListener(this);
		tvCapacity.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		return v;
	}

	private Animation anim = null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClear:
			condition_quality = "";
			condition_size = "";
			// This sets an empty array, not null, and query treats both the same way. No query
			// runs here: the count shown is set to 0 directly.
			condition_capacity = new String[]{};
			condition_voltage = "";
			tvQualitySelected.setVisibility(View.INVISIBLE);
			tvSizeSelected.setVisibility(View.INVISIBLE);
			tvVoltageSelected.setVisibility(View.INVISIBLE);
			tvCapacitySelected.setVisibility(View.INVISIBLE);
			NewMainActivity.getInstance().show(0);
			btnClear.startAnimation(anim); 
			break;
		case R.id.tvQuality:
			// field must be set before go2Query, because go2Query sends it both as an extra and as
			// the request code.
			field = Constant.FIELD_QUALITY;
			go2Query(SelectQualityActivity.class);
			break;
		case R.id.tvSize:
			field = Constant.FIELD_SIZE;
			go2Query(SelectSizeActivity.class);
			break;
		case R.id.tvVoltage:
			field = Constant.FIELD_VOLTAGE;
			go2Query(SelectVoltageActivity.class);
			break;
		case R.id.tvCapacity:
			field = Constant.FIELD_CAPACITY;
			// Types 0 and 3 open SelectCapacityActivity2, and every other type opens
			// SelectCapacityActivity.
			if(index == 0 || index == 3)
				go2Query(SelectCapacityActivity2.class);
			else
				go2Query(SelectCapacityActivity.class);
			break;
		default:
			break;
		}
	}
	
	private int field = 0;//1 质量 2外形 3电压 4容量
	
	private void go2Query(Class clazz){
		Intent intent = new Intent(getActivity(),clazz);
		intent.putExtra("index", index);
		intent.putExtra("field", field);
		intent.putExtra("quality", condition_quality);
		intent.putExtra("size", condition_size);
		intent.putExtra("capacity", condition_capacity);
		intent.putExtra("voltage", condition_voltage);
		// The request code is field, but onActivityResult reads only resultCode. The chooser must
		// therefore return its field code as the result code for its value to be applied.
		startActivityForResult(intent,field);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no data comes back, no filter changes and no query runs.
		if(data != null){
			String result = "";
			// A capacity result arrives as a string array, so the single string extra is read only
			// for the other fields.
			if(resultCode != Constant.FIELD_CAPACITY)
				result = data.getStringExtra("result");
			Log.e(TAG, "onActivityResult___result="+result+",resultCode="+resultCode);
			switch (resultCode) {
			case Constant.FIELD_QUALITY:
				condition_quality = result;
				tvQualitySelected.setVisibility(View.VISIBLE);
				tvQualitySelected.setText(condition_quality);
				break;
			case Constant.FIELD_SIZE:
				condition_size = result;
				tvSizeSelected.setVisibility(View.VISIBLE);
				tvSizeSelected.setText(condition_size);
				break;
			case Constant.FIELD_VOLTAGE:
				condition_voltage = result;
				tvVoltageSelected.setVisibility(View.VISIBLE);
				tvVoltageSelected.setText(condition_voltage);
				break;
			case Constant.FIELD_CAPACITY:
				condition_capacity = data.getStringArrayExtra("result");
				Log.e(TAG, "condition_capacity.length="+condition_capacity.length);
				tvCapacitySelected.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				// The values are joined with commas for the label, so {"10","22"} shows "10,22".
				for (int i = 0; i < condition_capacity.length; i++) {
					if(i != condition_capacity.length - 1)
						sb.append(condition_capacity[i]+",");
					else
						sb.append(condition_capacity[i]);
				}
				tvCapacitySelected.setText(sb.toString());
				break;
			// An unrecognised result code changes no filter, but query below still runs.
			default:
				break;
			}
			query();
		}
	}
	
	
	private void query() {
		new AsyncTask<Void, Void, List<DBInfo>>() {
			@Override
			protected void onPreExecute() {
				pb.setVisibility(View.VISIBLE);
			}

			@Override
			protected List<DBInfo> doInBackground(Void... params) {
				List<String> args = new ArrayList<String>();
				StringBuilder sb = new StringBuilder();
				sb.append("SELECT * ").append(" FROM ");
				// Each capacity becomes an OR'd equality test inside a subquery. With two values
				// the SQL starts "SELECT * FROM (SELECT * FROM data WHERE nominalCapacity=? OR
				// nominalCapacity=?) WHERE type =?". Their args are added before the type arg, so
				// the args follow the placeholder order.
				if(condition_capacity != null && condition_capacity.length > 0){
					StringBuilder sb1 = new StringBuilder();
					sb1.append(" (SELECT * FROM data WHERE ");
					for (int i = 0; i < condition_capacity.length; i++) {
						sb1.append("nominalCapacity") .append("=?");
						if(i != condition_capacity.length - 1)
							sb1.append(" OR ");
						args.add(condition_capacity[i]);
					}
					sb1.append(")");
					String in = sb1.toString();
					
					sb.append(in);
					
				}else{
					sb.append("data");
				}
					
				// The type filter is always present and uses index as text. The other filters are
				// added only when they are not empty.
				sb.append(" WHERE ").append("type") .append(" =? ");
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
				Log.e(TAG,sql);
				// The args array must list values in the same order as the ? placeholders built
				// above.
				return DAO.getInstance().query(sql, args.toArray(new String[0]));
			}
			@Override
			protected void onPostExecute(List<DBInfo> result) {
				// The rows go into the static Constant.tempList, and their count is passed to
				// NewMainActivity.show. The progress bar shown in onPreExecute is hidden here.
				Constant.tempList = result;
				Log.e(TAG, "result.size="+result.size());
				pb.setVisibility(View.INVISIBLE);
				NewMainActivity.getInstance().show(result.size());
			}
		}.execute();
	}
	
}
