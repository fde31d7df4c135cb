package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.HomeData;

/**
 * Reply of the home page, cached whole, hence Serializable through BaseResponse.
 */
public class HomeResponse extends BaseResponse {

	private HomeData data;

	public HomeData getData() {
		return data;
	}
}
