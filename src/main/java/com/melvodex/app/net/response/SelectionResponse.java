/*
 * Typed reply for the recommend list; SelectionData holds its selections under "recommend".
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SelectionData;

public class SelectionResponse extends BaseResponse {

	private SelectionData data;

	public SelectionData getData() {
		return data;
	}
}
