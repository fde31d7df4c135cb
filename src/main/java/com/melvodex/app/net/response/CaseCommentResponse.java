/*
 * Response type extending BaseResponse whose data field carries the CaseCommentData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseCommentData;

public class CaseCommentResponse extends BaseResponse {
	private CaseCommentData data;

	public CaseCommentData getData() {
		return data;
	}

	public void setData(CaseCommentData data) {
		this.data = data;
	}

}
