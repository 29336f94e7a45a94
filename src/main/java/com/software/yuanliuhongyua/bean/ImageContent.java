package com.software.yuanliuhongyua.bean;

import java.io.Serializable;

/**
 * One page of a picture gallery: an image with its title and text.
 */
public class ImageContent implements Serializable {
	/**
	 * A drawable resource id for setImageResource. The class is Serializable so ImageFragment can
	 * keep it in its arguments bundle.
	 */
	private int imageId;
	private String title;
	private String content;

	public ImageContent(int imageId, String title, String content) {
		this.imageId = imageId;
		this.title = title;
		this.content = content;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
