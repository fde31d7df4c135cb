package com.melvodex.app.worthiness.entity;

import java.io.Serializable;

/**
 * A category of the article list header.
 */
public class RecommendTag implements Serializable {

	private String title;

	private String icon;

	private String data;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getData() {
		return data;
	}
}
