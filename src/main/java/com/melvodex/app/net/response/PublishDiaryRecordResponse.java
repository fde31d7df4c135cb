package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.PublishDiaryRecordData;

/**
 * Reply of a diary publish or update.
 */
public class PublishDiaryRecordResponse extends BaseResponse {

	private PublishDiaryRecordData data;

	public PublishDiaryRecordData getData() {
		return data;
	}
}
