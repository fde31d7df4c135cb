/*
 * Response type extending BaseResponse whose data field is a list of HomeNav entries.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.HomeNav;

import java.util.List;

public class HomeNavResponse extends BaseResponse {
	private List<HomeNav> data;

	public List<HomeNav> getData() {
		return data;
	}

	public void setData(List<HomeNav> data) {
		this.data = data;
	}

}
