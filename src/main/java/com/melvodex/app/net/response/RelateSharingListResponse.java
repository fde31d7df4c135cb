/*
 * Typed reply whose "data" object is read into RelateListData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.RelateListData;

public class RelateSharingListResponse extends BaseResponse {

	private RelateListData data;

	public RelateListData getData() {
		return data;
	}
}
