/*
 * Read-only holder of a title, an icon string and a String-to-String map; getData hands back the
 * held map, not a copy.
 */
package com.melvodex.app.worthiness.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A category of the article list header.
 */
public class RecommendTag implements Serializable {

	private String title;

	private String icon;

	private Map<String, String> data;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public Map<String, String> getData() {
		return data;
	}
}
