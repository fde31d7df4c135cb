package com.melvodex.app.module.index.model;

import java.io.Serializable;

/**
 * The tag of a recommended item: what a tap on it opens ("type", "data").
 */
public class IndexRecommendTag implements Serializable {

	private String type;

	private String data;

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
