/*
 * Response type extending BaseResponse whose data field carries a FavBaseData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FavBaseData;

public class BaseFavResponse extends BaseResponse {
	private FavBaseData data;

	public FavBaseData getData() {
		return data;
	}

	public void setData(FavBaseData data) {
		this.data = data;
	}
	
}
