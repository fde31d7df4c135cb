package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SharingPriceData;

/**
 * Reply of the goods price look-up. "alert", when not empty, is a notice shown before the goods is
 * added.
 */
public class SharingPriceResponse extends BaseResponse {

	private SharingPriceData data;

	private String alert;

	public SharingPriceData getData() {
		return data;
	}

	public String getAlert() {
		return alert;
	}
}
