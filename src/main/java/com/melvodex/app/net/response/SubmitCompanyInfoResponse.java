/*
 * Company submission reply; SubmitCompanyInfoData gives the user id and name of the designer
 * account made for it.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SubmitCompanyInfoData;

public class SubmitCompanyInfoResponse extends BaseResponse {

	private SubmitCompanyInfoData data;

	public SubmitCompanyInfoData getData() {
		return data;
	}
}
