/*
 * Response type extending BaseResponse whose data field carries a HuatiData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.HuatiData;

public class HuatiResponse extends BaseResponse {
	
	private HuatiData data;

	public HuatiData getData() {
		return data;
	}

	public void setData(HuatiData data) {
		this.data = data;
	}
	
}
