/*
 * Shows one picture from the app's files folder under a red title bar, with a back button that
 * finishes the screen. Subclasses change only the title and the file name, through getTitleText
 * and getImageName. setListener uses btnBack, which initViews assigns, so it must run after
 * initViews.
 */
package com.software.yuanliuhongyua.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;

/**
 * 首页指南: shows the guide picture that SplashActivity copies into the app's files.
 */
public class AppGuideActivity2 extends BaseActivity implements View.OnClickListener {

	private static final String IMG_PATH = "/data/data/com.software.yuanliuhongyua/files/";
	private Button btnBack;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_image);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));
		((TextView) findViewById(R.id.tvTitle)).setText(getTitleText());
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		ImageView ivImage = (ImageView) findViewById(R.id.ivImage);
		// If the file is missing or cannot be decoded, decodeFile gives null and the image view
		// stays empty.
		ivImage.setImageBitmap(BitmapFactory.decodeFile(IMG_PATH + getImageName()));
	}

	protected String getTitleText() {
		return "首页指南";
	}

	protected String getImageName() {
		return "long.jpg";
	}

	@Override
	public void setListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
