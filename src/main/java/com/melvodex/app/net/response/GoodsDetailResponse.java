/*
 * Response type extending BaseResponse with a GoodsDetaiData payload. It is marked Serializable,
 * so it can go through Java serialization.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.GoodsDetaiData;

import java.io.Serializable;

public class GoodsDetailResponse extends BaseResponse implements Serializable{

	private GoodsDetaiData data;

	public GoodsDetaiData getData() {
		return data;
	}

	public void setData(GoodsDetaiData data) {
		this.data = data;
	}


    
}
