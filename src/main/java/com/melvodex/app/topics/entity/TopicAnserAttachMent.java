package com.melvodex.app.topics.entity;

import java.io.Serializable;

/**
 * A picture attached to an answer, with its thumbnail.
 */
public class TopicAnserAttachMent implements Serializable {

	private String image;

	private String thumbnail;

	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
