/*
 * Message list reply; its MyMessageData carries the page's messages and their pagination.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.MyMessageData;

public class MyMessageResponse extends BaseResponse {

	private MyMessageData data;

	public MyMessageData getData() {
		return data;
	}
}
