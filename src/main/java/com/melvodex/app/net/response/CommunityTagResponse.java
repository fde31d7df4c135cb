/*
 * Response type extending BaseResponse whose data field is a list of CommunityTag entries, null
 * until set.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.CommunityTag;

import java.util.List;

public class CommunityTagResponse extends BaseResponse {
	private List<CommunityTag> data;

	public List<CommunityTag> getData() {
		return data;
	}

	public void setData(List<CommunityTag> data) {
		this.data = data;
	}

}
