/*
 * Response wrapper whose data field carries the worthiness list payload beside the base response
 * fields.
 */
package com.melvodex.app.worthiness.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class WorthinessListResponse extends BaseResponse {
	private WorthinessData data;

	public WorthinessData getData() {
		return data;
	}

	public void setData(WorthinessData data) {
		this.data = data;
	}

}
