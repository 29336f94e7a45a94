/*
 * A page fragment that reads its ImageContent back from its arguments each time its view is built.
 * It fills the layout's image, title and text from that content. The empty constructor is the one
 * the system uses to rebuild the fragment, which is why the content lives in the arguments.
 */
package com.software.yuanliuhongyua.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.ImageContent;

/**
 * One gallery page: the content's image, title and text.
 */
@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {

	private ImageContent content;

	public ImageFragment() {
	}

	/** The content is kept in the arguments, which survive a recreation of the page. */
	public ImageFragment(ImageContent content) {
		Bundle args = new Bundle();
		args.putSerializable("content", content);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// content is set only here and not by the constructor. A fragment built with no arguments
		// therefore keeps content null and shows the bare layout.
		if (getArguments() != null) {
			content = (ImageContent) getArguments().getSerializable("content");
		}
		View v = inflater.inflate(R.layout.fragment_image, container, false);
		if (content != null) {
			((ImageView) v.findViewById(R.id.ivImage)).setImageResource(content.getImageId());
			((TextView) v.findViewById(R.id.tvImageTitle)).setText(content.getTitle());
			((TextView) v.findViewById(R.id.tvContent)).setText(content.getContent());
		}
		return v;
	}
}
