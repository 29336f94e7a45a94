/*
 * Shows the guide layout with the title "指南". It registers no listeners, so Back is handled by
 * BaseActivity.
 */
package com.software.yuanliuhongyua.activity;

import android.widget.TextView;

import com.software.yuanliuhongyua.R;

/**
 * 即时指导的activity
 **/
public class GuideActivity extends BaseActivity{

	@Override
	public void initViews() {
		setContentView(R.layout.activity_guide);
		TextView tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("指南");
	}

	@Override
	public void setListener() {

	}

}
