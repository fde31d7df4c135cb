package com.melvodex.app.common.upload;

import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of an editor picture upload: the stored picture's "url".
 */
public class UploadResponse extends BaseResponse {

	private String url;

	public String getUrl() {
		return url;
	}
}
