package com.melvodex.app.module.guider.model;

import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of the decorating status query: the user's decorating "status".
 */
public class DecoratingStatusQueryRsp extends BaseResponse {

	private int status;

	public int getStatus() {
		return status;
	}
}
