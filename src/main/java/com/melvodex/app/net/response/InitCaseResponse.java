/*
 * Response type extending BaseResponse whose data field carries the InitCaseData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.InitCaseData;

public class InitCaseResponse extends BaseResponse {
	private InitCaseData data;

	public InitCaseData getData() {
		return data;
	}

	public void setData(InitCaseData data) {
		this.data = data;
	}

}
