package com.melvodex.app.worthiness.entity;

import java.io.Serializable;

/**
 * The filter an article list was asked for; "tag" names it.
 */
public class WorthinessFilterInfo implements Serializable {

	private String tag;

	public String getTag() {
		return tag;
	}
}
