/*
 * Response type extending BaseResponse whose data field carries a ValidateCodeData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.ValidateCodeData;

public class GetValidateCodeResponse extends BaseResponse {
	
	private ValidateCodeData data;

	public ValidateCodeData getData() {
		return data;
	}

	public void setData(ValidateCodeData data) {
		this.data = data;
	}

}
