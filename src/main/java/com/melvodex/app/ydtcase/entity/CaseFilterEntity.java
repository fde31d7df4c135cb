package com.melvodex.app.ydtcase.entity;

import java.io.Serializable;

/**
 * One choosable value of a filter tag: its "title" and "value", and for a followed tag its
 * "status" ("0" not followed); key (the parent tag's key) and position are set by the screens.
 */
public class CaseFilterEntity implements Serializable {

	private int position;

	private String key;

	private String title;

	private String value;

	private String status;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
