/*
 * Response type extending BaseResponse with an IndexData payload. It is marked Serializable for
 * Java serialization.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.IndexData;

import java.io.Serializable;

public class IndexReponse extends BaseResponse implements Serializable {
	private IndexData data;

	public IndexData getData() {
		return data;
	}

	public void setData(IndexData data) {
		this.data = data;
	}
	
}
