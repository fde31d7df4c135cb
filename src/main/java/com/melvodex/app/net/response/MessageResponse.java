/*
 * Response type extending BaseResponse whose data field carries a MessageData payload.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.MessageData;

public class MessageResponse extends BaseResponse {
	
	private MessageData data;

	public MessageData getData() {
		return data;
	}

	public void setData(MessageData data) {
		this.data = data;
	}

}
