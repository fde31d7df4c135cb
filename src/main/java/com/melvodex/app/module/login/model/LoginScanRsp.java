package com.melvodex.app.module.login.model;

import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of the scanned-code (PC) login steps: "status" is the step reached (1 code accepted, 2
 * logged in).
 */
public class LoginScanRsp extends BaseResponse {

	private int status;

	public int getStatus() {
		return status;
	}
}
