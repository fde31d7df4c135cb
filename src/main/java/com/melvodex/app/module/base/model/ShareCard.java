package com.melvodex.app.module.base.model;

import java.io.Serializable;

/**
 * The title and link shared for a collection.
 */
public class ShareCard implements Serializable {

	private String title;

	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
