/*
 * Extends BaseResponse with a single CaseDetailData payload exposed through getData and setData.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseDetailData;

public class CaseDetailResponse extends BaseResponse {
	private CaseDetailData data;

	public CaseDetailData getData() {
		return data;
	}

	public void setData(CaseDetailData data) {
		this.data = data;
	}

}
