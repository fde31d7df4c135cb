package com.melvodex.app.net.response.data;

import com.melvodex.app.net.response.Pagination;

import java.io.Serializable;

/**
 * Common part of a reply's "data": the list's "pagination".
 */
public class BaseData implements Serializable {

	private Pagination pagination;

	public Pagination getPagination() {
		return pagination;
	}
}
