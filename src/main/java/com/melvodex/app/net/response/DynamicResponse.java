/*
 * Response type extending BaseResponse whose data field carries a DynamicData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.DynamicData;

public class DynamicResponse extends BaseResponse {
	private DynamicData data;

	public DynamicData getData() {
		return data;
	}

	public void setData(DynamicData data) {
		this.data = data;
	}

}
