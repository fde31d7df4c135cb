/*
 * Response type that adds a CommunityDetailData payload, held in data, to BaseResponse.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CommunityDetailData;

public class CommunityDetailResponse extends BaseResponse {
	private CommunityDetailData data;

	public CommunityDetailData getData() {
		return data;
	}

	public void setData(CommunityDetailData data) {
		this.data = data;
	}
	
}
