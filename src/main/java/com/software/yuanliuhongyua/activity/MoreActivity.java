package com.software.yuanliuhongyua.activity;

import android.widget.TextView;

import com.software.yuanliuhongyua.R;

/**
 * Static "More" screen; its layout has no listeners to wire.
 */
public class MoreActivity extends BaseActivity {

	private TextView tvTitle;

	/**
	 * Called by BaseActivity.onCreate; it must set the content view before findViewById or the
	 * lookup fails.
	 */
	public void initViews() {
		setContentView(R.layout.activity_more);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("更多");
	}

	public void setListener() {

	}

}
