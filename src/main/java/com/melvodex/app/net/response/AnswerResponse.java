/*
 * Typed reply whose "data" object is read into AnswerData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.AnswerData;

public class AnswerResponse extends BaseResponse {

	private AnswerData data;

	public AnswerData getData() {
		return data;
	}
}
