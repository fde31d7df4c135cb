/*
 * Response wrapper whose data field carries the community detail payload beside the base response
 * fields.
 */
package com.melvodex.app.worthiness.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class CommunityDetailResponse extends BaseResponse {
	private CommunityDetailData data;

	public CommunityDetailData getData() {
		return data;
	}

	public void setData(CommunityDetailData data) {
		this.data = data;
	}

}
