package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.MyMessage;

import java.util.List;

/**
 * "data" of a message list page.
 */
public class MyMessageData extends BaseData {

	private List<MyMessage> messages;

	public List<MyMessage> getMessages() {
		return messages;
	}
}
