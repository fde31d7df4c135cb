/*
 * Response type extending BaseResponse whose data field carries a single CoverEntity.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.CoverEntity;

public class CoverResponse extends BaseResponse {
	private CoverEntity data;

	public CoverEntity getData() {
		return data;
	}

	public void setData(CoverEntity data) {
		this.data = data;
	}

}
