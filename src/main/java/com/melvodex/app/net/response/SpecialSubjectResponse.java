/*
 * Special subject reply; SpecialSubjectData carries the header, share info, articles and related
 * subjects.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.SpecialSubjectData;

public class SpecialSubjectResponse extends BaseResponse {

	private SpecialSubjectData data;

	public SpecialSubjectData getData() {
		return data;
	}
}
