/*
 * Response type extending BaseResponse whose data field carries the GeetestData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.GeetestData;

public class GeetestResponse extends BaseResponse {
	
	private GeetestData data;

	public GeetestData getData() {
		return data;
	}

	public void setData(GeetestData data) {
		this.data = data;
	}
	
	
}
