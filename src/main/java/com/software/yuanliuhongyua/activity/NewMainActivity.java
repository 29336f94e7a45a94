/*
 * Hosts the app's main tab screen: four content screens (new products, guide, home, records) sit
 * in a TabHost and are switched from a RadioGroup bar, starting on the home tab. Icons on the bar
 * open small popup menus whose rows launch other screens. A count badge reflects the shared
 * Constant.tempList through show(). A static reference to the running instance lets other code
 * call show() or setClearTemp(), and the next onResume empties that list once. Back presses are
 * caught in dispatchKeyEvent and turned into an exit confirmation that hands off to MyApp.exit().
 */
package com.software.yuanliuhongyua.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.utils.MyToast;

public class NewMainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private static final String TAG = "NewMainActivity";
	private TabHost tabHost;
	private RadioGroup rb;
	private TextView tvCount;// 选中的数量
	private ImageView ivTemp;
	private ImageView ivMore;// 更多
	private ImageView ivGuide;// 选型指南

	private PopupWindow popupGuide;
	private PopupWindow popupMore;
	private LayoutInflater inflater;

	private RelativeLayout rlTab;

	private RadioButton rbGuide;// 选型指南
	private RadioButton rbHome;
	private RadioButton rbRecord;
	private RadioButton rbMore;

	/**
	 * Set through setClearTemp and consumed by the next onResume, so one request empties the list
	 * at most once.
	 */
	private boolean clearTemp = false;

	/**
	 * Screen size in pixels, read once in onCreate; the popup sizes are fractions of these, so
	 * both are 0 until onCreate runs.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * Set in onCreate and never reset in this class, so getInstance returns null before the first
	 * onCreate and the most recently created instance after it.
	 */
	private static NewMainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		instance = this;
		// Registers this activity through MyApp's addInstance; the back-press dialog's confirm
		// button calls MyApp.exit().
		MyApp.getInstance().addInstance(this);
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Raw pixel size of the default display, for example 720 x 1280, logged at error level.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Log.e(TAG, "screenWidth=" + screenWidth + ",screenHeight="
				+ screenHeight);
		inflater = LayoutInflater.from(this);

		ivMore = (ImageView) findViewById(R.id.ivMore);
		ivGuide = (ImageView) findViewById(R.id.ivGuide);

		tabHost = getTabHost();

		rb = (RadioGroup) findViewById(R.id.main_tab);
		rlTab = (RelativeLayout) findViewById(R.id.rlTab);

		// Tabs are added in this order, so their indexes are 0 iNew, 1 iGuide, 2 iHome, 3 iRec;
		// setCurrentTab(2) here and in onRestart depends on index 2 being the home tab.
		tabHost.addTab(tabHost
				.newTabSpec("iNew")
				.setIndicator("新品", getResources().getDrawable(R.drawable.ic_new_normal))
				.setContent(new Intent(this, NewActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("iGuide")
				.setIndicator("指南", getResources().getDrawable(R.drawable.ic_guide_normal))
				.setContent(new Intent(this, GuideActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("iHome")
				.setIndicator("首页", getResources().getDrawable(R.drawable.ic_home_pressed))
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("iRec")
				.setIndicator("记录", getResources().getDrawable(R.drawable.ic_rec_normal))
				.setContent(new Intent(this, RecordActivity.class)));
		
		// Opens on the home tab; this call does not change which radio button is checked.
		tabHost.setCurrentTab(2);
		rb.setOnCheckedChangeListener(this);
		tvCount = (TextView) findViewById(R.id.tvCount);
		ivTemp = (ImageView) findViewById(R.id.ivTemp);

		// radio_button1 and radio_button4 are only used as anchors for the two popups;
		// onCheckedChanged has no case for them.
		rbGuide = (RadioButton) findViewById(R.id.radio_button1);
		rbHome = (RadioButton) findViewById(R.id.radio_button2);
		rbRecord = (RadioButton) findViewById(R.id.radio_button3);
		rbMore = (RadioButton) findViewById(R.id.radio_button4);

		// 选中数量
		tvCount.setOnClickListener(this);
		// The badge, the more icon and the guide icon all go to onClick below, which also handles
		// the rows inside both popups.
		ivMore.setOnClickListener(this);
		ivGuide.setOnClickListener(this);
	}

	/**
	 * Static access to the last created instance; returns null before onCreate has run.
	 */
	public static NewMainActivity getInstance() {
		return instance;
	}

	/**
	 * Read in onResume, which clears the temp list once and sets the flag back.
	 */
	public void setClearTemp(boolean isClear) {
		this.clearTemp = isClear;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pending clear empties the shared list before the check below, so the badge is then
		// hidden by show(0).
		if (clearTemp) {
			clearTemp = false;
			if (Constant.tempList != null) {
				Constant.tempList.clear();
			}
		}
		// Only a null or empty list hides the badge here; a non-empty list leaves the badge as the
		// last show() call set it.
		if (Constant.tempList == null || Constant.tempList.size() == 0) {
			show(0);// 对比的数量
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When Constant.isAdd is set, returning to this screen forces the home tab and checks its
		// radio button; the flag is not cleared here.
		if (Constant.isAdd) {
			tabHost.setCurrentTab(2);
			rbHome.setChecked(true);
			rbRecord.setChecked(false);
		}
	}

	/**
	 * Shows the number for counts 1 to 10 and hides badge and icon for 0 or less; counts above 10
	 * change nothing, so show(11) leaves the previous number visible.
	 */
	public void show(int count) {
		Log.e(TAG, "count=" + count);
		if (count > 0) {
			if (count <= 10) {
				tvCount.setVisibility(View.VISIBLE);
				ivTemp.setVisibility(View.VISIBLE);
				tvCount.setText(String.valueOf(count));
			}
		} else {
			tvCount.setVisibility(View.GONE);
			ivTemp.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps radio ids to tab tags; only radio_button0, radio_button2 and radio_button3 switch
		// tabs, and any other id falls to default with no effect.
		switch (checkedId) {
		case R.id.radio_button0:
			tabHost.setCurrentTabByTag("iNew");
			break;

		case R.id.radio_button2:
			tabHost.setCurrentTabByTag("iHome");
			break;

		case R.id.radio_button3:
			tabHost.setCurrentTabByTag("iRec");
			break;

		default:
			break;
		}
	}

	/**
	 * Starts the given activity on top of this one; this screen is not finished.
	 */
	public void jump(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// One handler for the bar icons, the badge and the popup rows; each popup row dismisses
		// its popup before acting.
		switch (v.getId()) {
		case R.id.ivMore:
			showMorePop(rbMore);
			break;

		case R.id.ivGuide:
			showGuidePop(rbGuide);
			break;

		case R.id.tvCount:
			jump(SelectResultActivity.class);
			break;

		case R.id.tvAppGuide:// 首页指南
			// popupGuide is non-null here because tvAppGuide and tvSelectGuide only exist in the
			// layout inflated by showGuidePop; the same holds for popupMore below.
			popupGuide.dismiss();
			jump(AppGuideActivity2.class);
			break;

		case R.id.tvSelectGuide:// 选型指南
			popupGuide.dismiss();
			jump(SelectActivity.class);
			break;

		case R.id.tvZizhi:
			popupMore.dismiss();
			jump(ZizhiShiliActivity.class);
			break;

		case R.id.tvContact:
			popupMore.dismiss();
			jump(ContactUsActivity.class);
			break;

		case R.id.tvUpdate:
			popupMore.dismiss();
			MyToast.show(this, "您目前的版本已经是最新了");
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new popup unless one is already showing, so a second tap while it is open does
	 * nothing. It is a quarter of the screen wide, with its left edge at the anchor's left and its
	 * bottom at the anchor's top.
	 */
	private void showGuidePop(View v) {
		if (popupGuide == null || !popupGuide.isShowing()) {
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.layout_pop, null);
			TextView tvAppGuide = (TextView) layout
					.findViewById(R.id.tvAppGuide);
			TextView tvSelectGuide = (TextView) layout
					.findViewById(R.id.tvSelectGuide);
			tvAppGuide.setOnClickListener(this);
			tvSelectGuide.setOnClickListener(this);
			layout.setBackgroundResource(R.drawable.pop_bg);
			// Heights: above 1000 px uses 1/8 of the screen, e.g. 1280 / 8 = 160; 1000 and below
			// uses 1/6.
			if (screenHeight > 1000) {
				popupGuide = new PopupWindow(layout, screenWidth / 4,
						screenHeight / 8);
			} else {
				popupGuide = new PopupWindow(layout, screenWidth / 4,
						screenHeight / 6);
			}
			popupGuide.setFocusable(true);
			popupGuide.setOutsideTouchable(true);
			// With focusable and outside-touchable set, a background drawable lets a touch outside
			// the popup or a back press dismiss it.
			popupGuide.setBackgroundDrawable(new BitmapDrawable());

			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// y is the anchor's top minus the popup height; for an anchor at y 1200 and a height
			// of 160, the popup's top lands at 1040.
			popupGuide.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - popupGuide.getHeight());
		}
	}

	/**
	 * Same steps as showGuidePop, but uses layout_pop2 with three rows and larger height
	 * fractions.
	 */
	private void showMorePop(View v) {
		if (popupMore == null || !popupMore.isShowing()) {
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.layout_pop2, null);
			TextView tvZizhi = (TextView) layout.findViewById(R.id.tvZizhi);
			TextView tvContact = (TextView) layout.findViewById(R.id.tvContact);
			TextView tvUpdate = (TextView) layout.findViewById(R.id.tvUpdate);
			tvZizhi.setOnClickListener(this);
			tvContact.setOnClickListener(this);
			tvUpdate.setOnClickListener(this);
			layout.setBackgroundResource(R.drawable.pop_bg);
			// Heights: above 1000 px uses 1/6 of the screen, e.g. 1280 / 6 = 213; 1000 and below
			// uses 1/5.
			if (screenHeight > 1000) {
				popupMore = new PopupWindow(layout, screenWidth / 4,
						screenHeight / 6);
			} else {
				popupMore = new PopupWindow(layout, screenWidth / 4,
						screenHeight / 5);
			}
			
			popupMore.setFocusable(true);
			popupMore.setOutsideTouchable(true);
			popupMore.setBackgroundDrawable(new BitmapDrawable());

			int[] location = new int[2];
			v.getLocationOnScreen(location);
			popupMore.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - popupMore.getHeight());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN opens the dialog, so one back press shows one dialog; that event is
		// consumed here, so neither this screen nor its tab also handles back and closes.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A new dialog is built on every back press; cancelling it or pressing the negative
			// button only dismisses it and stays on this screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提醒");
			builder.setCancelable(true);
			builder.setMessage("确认要退出吗？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// This activity does not call finish() itself; closing is left to
					// MyApp.exit().
					MyApp.getInstance().exit();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog ad = builder.create();
			ad.show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
