package com.melvodex.app.topics.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.ImageSize;

import java.io.Serializable;

/**
 * A section of a question or collection: a subtitle and either text or HTML content, with an
 * optional picture.
 */
public class TopicSection implements Serializable {

	private String subtitle;

	private String content;

	@SerializedName("is_html")
	private boolean html;

	private String image;

	@SerializedName("image_size")
	private ImageSize imageSize;

	public String getSubtitle() {
		return subtitle;
	}

	public String getContent() {
		return content;
	}

	public boolean isHtml() {
		return html;
	}

	public String getImage() {
		return image;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}
}
