/*
 * Response type extending BaseResponse whose data field carries a GlobalConfigData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.GlobalConfigData;

public class GlobalConfigResponse extends BaseResponse {
	
	private GlobalConfigData data;

	public GlobalConfigData getData() {
		return data;
	}

	public void setData(GlobalConfigData data) {
		this.data = data;
	}
	
	
}
