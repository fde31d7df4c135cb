package com.melvodex.app.module.index.model;

import java.io.Serializable;

/**
 * An entry of the home navigation: icon and title, and the "type" and "data" it opens.
 */
public class IndexNav implements Serializable {

	private String title;

	private String icon;

	private String type;

	private String data;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
