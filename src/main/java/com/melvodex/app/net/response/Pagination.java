package com.melvodex.app.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Page info of a list reply: {"current": int, "next": int, "record_count": int}. next is the page to
 * ask for next, and 0 on the last page.
 */
public class Pagination implements Serializable {

	private int current;

	private int next;

	@SerializedName("record_count")
	private int recordCount;

	/**
	 * True when a next page exists, so false for a null pagination or on the last page.
	 */
	public static boolean canLoadeMore(Pagination pagination) {
		return pagination != null && pagination.getNext() > 0;
	}

	public int getCurrent() {
		return current;
	}

	public int getNext() {
		return next;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
