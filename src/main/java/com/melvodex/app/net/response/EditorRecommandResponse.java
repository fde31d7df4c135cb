/*
 * Response type extending BaseResponse whose data field carries an EditorRecommandData payload,
 * with getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.EditorRecommandData;

public class EditorRecommandResponse extends BaseResponse {
	private EditorRecommandData data;

	public EditorRecommandData getData() {
		return data;
	}

	public void setData(EditorRecommandData data) {
		this.data = data;
	}

}
