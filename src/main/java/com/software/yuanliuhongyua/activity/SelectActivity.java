/*
 * Shows a swipeable sequence of guide images, one fragment per drawable, with a circle indicator
 * tracking the current page. The title bar is hidden. The activity registers itself with MyApp
 * when created.
 */
package com.software.yuanliuhongyua.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.software.yuanliuhongyua.MyApp;
import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.fragment.ImageFragment2;
import com.viewpagerindicator.CirclePageIndicator;

public class SelectActivity extends FragmentActivity implements View.OnClickListener{

	private CirclePageIndicator indicator;
	private ViewPager pager;
	/**
	 * The array order is the page order, and its length (five) is the page count.
	 */
	private int[] list = new int[] {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3,R.drawable.guide4,R.drawable.guide5};
	
	private RelativeLayout rlTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new);
		MyApp.getInstance().addInstance(this);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pager = (ViewPager) findViewById(R.id.pager);
		rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlTitle.setVisibility(View.GONE);
		pager.setAdapter(new ImageAdapter(getSupportFragmentManager()));
		// The indicator is bound only after the pager has its adapter, so it can read the page
		// count.
		indicator.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
	}

	private class ImageAdapter extends FragmentPagerAdapter {

		public ImageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when a page has no fragment yet; the fragment
			// receives the drawable id for its page.
			return new ImageFragment2(list[position]);
		}

		@Override
		public int getCount() {
			return list.length;
		}

	}
	
}
