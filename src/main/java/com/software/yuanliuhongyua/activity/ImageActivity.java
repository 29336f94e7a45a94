package com.software.yuanliuhongyua.activity;

/**
 * The contact page's picture: the subway map that SplashActivity copies into the app's files.
 */
public class ImageActivity extends AppGuideActivity2 {

	@Override
	protected String getTitleText() {
		return "乘车路线";
	}

	/**
	 * Must match a file name that SplashActivity copies into IMG_PATH.
	 */
	@Override
	protected String getImageName() {
		return "img_subway.jpg";
	}
}
