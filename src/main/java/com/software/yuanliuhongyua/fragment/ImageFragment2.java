package com.software.yuanliuhongyua.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One guide page: a single picture filling the page.
 */
@SuppressLint("ValidFragment")
public class ImageFragment2 extends Fragment {

	private int drawableId;

	public ImageFragment2() {
	}

	/** The picture is kept in the arguments, which survive a recreation of the page. */
	public ImageFragment2(int drawableId) {
		Bundle args = new Bundle();
		args.putInt("drawableId", drawableId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// Read from the arguments every time. With the no-argument constructor, drawableId
			// stays 0.
			drawableId = getArguments().getInt("drawableId");
		}
		ImageView iv = new ImageView(getActivity());
		// FIT_XY stretches the picture over the whole page, ignoring its proportions.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(drawableId);
		return iv;
	}
}
