/*
 * Response type extending BaseResponse whose data field carries the CaseDetailData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseDetailData;

public class CaseDetailRepsonse extends BaseResponse {
	private CaseDetailData data;

	public CaseDetailData getData() {
		return data;
	}

	public void setData(CaseDetailData data) {
		this.data = data;
	}

}
