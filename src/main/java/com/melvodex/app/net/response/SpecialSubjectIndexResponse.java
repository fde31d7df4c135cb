/*
 * Typed reply whose "data" object is read into SpecialSubjectIndexData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SpecialSubjectIndexData;

public class SpecialSubjectIndexResponse extends BaseResponse {

	private SpecialSubjectIndexData data;

	public SpecialSubjectIndexData getData() {
		return data;
	}
}
