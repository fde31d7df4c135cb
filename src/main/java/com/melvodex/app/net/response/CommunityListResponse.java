/*
 * Response type extending BaseResponse whose data field carries a CommunityListData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommunityListData;

public class CommunityListResponse extends BaseResponse {

	private CommunityListData data;

	public CommunityListData getData() {
		return data;
	}

	public void setData(CommunityListData data) {
		this.data = data;
	}
}
