/*
 * Full-screen dimmed popup that saves the current list of DBInfo either as a new named record or
 * by appending it to an existing record. The constructor loads every stored record and fills a
 * spinner with their names plus a final "新建" entry. Selecting an entry sets the add flag and
 * currItem, and the Done button then calls newRecord or updateRecord accordingly. Both save paths
 * persist through RecordDAO, call setClearTemp(true) on NewMainActivity, dismiss the popup and
 * finish the host activity, while Cancel or a touch release below the panel's top only dismisses.
 */
package com.software.yuanliuhongyua.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.activity.NewMainActivity;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.DBInfo;
import com.software.yuanliuhongyua.db.RecordDAO;
import com.software.yuanliuhongyua.utils.LogUtil;
import com.software.yuanliuhongyua.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TopPopup extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener {

	private static final String TAG = "TopPopup";
	private Activity context;
	private List<DBInfo> infos;
	private View mMenuView;
	private Button btnDone, btnCancel;
	private EditText etNew;
	private Spinner spinner;
	private List<RecordItem> list;
	private List<String> itemNames;// 记录项目名称集合
	private RecordItem currItem;// 目前选择的记录项目
	private ArrayAdapter<String> adapter;
	/**
	 * Chooses the Done action: true creates a record from the typed name, false appends infos to
	 * currItem.
	 */
	private boolean add = true;

	@SuppressWarnings("deprecation")
	public TopPopup(Activity context, List<DBInfo> infos) {
		super(context);
		this.infos = infos;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.top_pop, null);
		spinner = (Spinner) mMenuView.findViewById(R.id.spinner);
		spinner.setDropDownVerticalOffset(1);
		etNew = (EditText) mMenuView.findViewById(R.id.etNew);
		btnDone = (Button) mMenuView.findViewById(R.id.btnDone);
		btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
		list = RecordDAO.getInstance(context).queryAll();// 已有的全部项目记录
		LogUtil.e(TAG, "list.size=" + list.size());
		itemNames = new ArrayList<>();
		if (list.size() != 0) {
			add = false;
			for (RecordItem item : list) {
				itemNames.add(item.getName());
			}
			// Added after the record names so its position is always itemNames.size()-1, the index
			// onItemSelected tests, while earlier positions match indices in list.
			itemNames.add("新建");
			adapter = new ArrayAdapter<String>(context, R.layout.spinner_item,
					itemNames);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(this);
		} else {
			// With no stored records there is nothing to select, so only the name field is shown.
			add = true;// 首次进行记录，add=true
			spinner.setVisibility(View.GONE);
			etNew.setVisibility(View.VISIBLE);
		}
		// 设置按钮监听
		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);

		// 设置外部视图
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗口的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗口可获取焦点
		this.setFocusable(true);
		// 设置弹出窗口动画
		this.setAnimationStyle(R.style.AnimTop);
		// 设置背景颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);
		// 触摸弹出窗口
		mMenuView.setOnTouchListener(this);
	}

	/**
	 * 新建项目
	 */
	private void newRecord() {
		String recordName = etNew.getText().toString().trim();
		if (TextUtils.isEmpty(recordName)) {
			MyToast.show(context, "新建项目名不能为空");
		} else if (itemNames.contains(recordName)) {
			MyToast.show(context, "新建项目名已经存在");
		} else {
			RecordItem item = new RecordItem(recordName,
					System.currentTimeMillis(), infos);
			RecordDAO.getInstance(context).insert(item);
			NewMainActivity.getInstance().setClearTemp(true);
			MyToast.show(context, "新建项目成功");
			TopPopup.this.dismiss();
			context.finish();
		}
	}

	private void updateRecord() {
		// Appends rather than replaces, so the stored record keeps its earlier infos; updateRec
		// receives the whole merged list keyed by the record name.
		currItem.getInfoList().addAll(infos);
		currItem.setTime(System.currentTimeMillis());
		RecordDAO.getInstance(context).updateRec(currItem.getName(),
				currItem.getInfoList());
		NewMainActivity.getInstance().setClearTemp(true);
		MyToast.show(context, "成功保存到已有项目");
		TopPopup.this.dismiss();
		context.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDone:
			if (add) {
				newRecord();
			} else {
				updateRecord();
			}
			break;

		case R.id.btnCancel:
			this.dismiss();
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == itemNames.size() - 1) {
			etNew.setVisibility(View.VISIBLE);// 正在新建项目
			add = true;
		} else {
			add = false;
			// Positions below the last map one-to-one onto list, since names were added in list
			// order.
			currItem = list.get(position);
			etNew.setVisibility(View.GONE);// 隐藏新项目名称editext
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Top edge of the panel in mMenuView's coordinates; a release with a larger y dismisses,
		// and returning true consumes every touch event.
		int height = mMenuView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y > height) {
				this.dismiss();
			}
		}
		return true;
	}

}
