package com.melvodex.app.net.response;

import com.melvodex.app.entity.AlertImage;

/**
 * Reply of /global/alertimage: "data" is the alert image to show once.
 */
public class AlertImageResponse extends BaseResponse {

	private AlertImage data;

	public AlertImage getData() {
		return data;
	}
}
