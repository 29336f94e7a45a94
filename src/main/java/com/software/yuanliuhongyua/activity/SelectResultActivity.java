/*
 * Lists selection results through SelectResultAdapter once Constant.tempList holds items, and lets
 * the user confirm the items they tick. The static flags Constant.isAdd and Constant.projName
 * decide what confirming does. With isAdd set, the ticked items are appended to the stored record
 * named projName; otherwise a TopPopup opens with them. The back button, the back key and the
 * append path each clear both flags.
 */
package com.software.yuanliuhongyua.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.adapter.SelectResultAdapter;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.RecordDAO;
import com.software.yuanliuhongyua.utils.MyToast;
import com.software.yuanliuhongyua.view.TopPopup;

public class SelectResultActivity extends BaseActivity implements View.OnClickListener{
	private Button btnBack,btnSave;
	private TextView tvTitle;
	private RelativeLayout rlTitle,rlParent,llBottom;
	private SelectResultAdapter adapter;
	private ListView lv;
	private TopPopup top;
	
	private static final String TAG="SelectResultActivity";
	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_result);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		rlTitle=(RelativeLayout) findViewById(R.id.rlTitle);
		rlParent=(RelativeLayout) findViewById(R.id.rlParent);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		btnBack=(Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setText("选型结果");
		lv=(ListView) findViewById(R.id.lv);
		btnSave=(Button) findViewById(R.id.btnSave);
		llBottom=(RelativeLayout) findViewById(R.id.llBottom);
		// The same flag is read again in onClick, so the label and the action chosen there always
		// agree.
		if(Constant.isAdd){
			btnSave.setText("添加");
		}	
	}

	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "onStart");
		// The adapter is built, and the bottom bar shown, only when tempList holds items; this
		// repeats on each onStart, so a fresh adapter replaces the old one.
		if(Constant.tempList!=null&&Constant.tempList.size()>0){
			llBottom.setVisibility(View.VISIBLE);
			adapter=new SelectResultAdapter(this);
			lv.setAdapter(adapter);
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
	}
	
	private void addExtra(){
		// Loads the record for projName, appends the selection to its info list and writes the
		// whole list back under the same name; the flags are cleared only after the write.
		RecordItem item=RecordDAO.getInstance(this).getRecordByName(Constant.projName);
		item.getInfoList().addAll(adapter.getSelectedItems());
		RecordDAO.getInstance(this).updateRec(item.getName(), item.getInfoList());
		Constant.projName=null;
		Constant.isAdd=false;
		// Asks the main screen to drop its temporary selection, since those items now live in the
		// record.
		NewMainActivity.getInstance().setClearTemp(true);
		MyToast.show(this, "添加成功");
		finish();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the system does not also handle the back press after the flags are
		// reset.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			Constant.projName=null;
			Constant.isAdd=false;
			return true;
		}
		// Other keys, such as volume, go on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void showPop(){
		top=new TopPopup(this,adapter.getSelectedItems());
		top.showAtLocation(rlParent, Gravity.CENTER_HORIZONTAL, 0, 150);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnSave:
			// With nothing ticked, neither the append nor the popup runs; a toast is shown and the
			// screen stays open.
			if(adapter.getSelectedItems().size()==0){
				MyToast.show(this, "请至少选择一项");
				break;
			}
			if(Constant.isAdd){//判断是否是添加
				this.addExtra();
			}else{
				this.showPop();
			}
			break;
		case R.id.btnBack:
			Constant.projName=null;
			Constant.isAdd=false;//重置标志位
			finish();
			break;
		default:
			break;
		}
	}



}
