/*
 * Typed reply whose "data" object is read into UnRendMessageCountData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.UnRendMessageCountData;

public class UnReadMessageCountResponse extends BaseResponse {

	private UnRendMessageCountData data;

	public UnRendMessageCountData getData() {
		return data;
	}
}
