/*
 * Feeds a pager a fixed array of fragments and the titles that go with them, matched by position.
 * The page count is the number of fragments, so titles must be at least that long. The context
 * argument is not kept.
 */
package com.software.yuanliuhongyua.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of fixed fragments whose titles the TabPageIndicator shows.
 */
public class TitleFragmentAdapter extends FragmentPagerAdapter {

	private Fragment[] fragments;
	private String[] titles;

	public TitleFragmentAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
