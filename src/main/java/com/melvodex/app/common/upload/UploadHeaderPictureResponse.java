package com.melvodex.app.common.upload;

import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of an avatar upload: the URL of the new avatar ("pic").
 */
public class UploadHeaderPictureResponse extends BaseResponse {

	private String pic;

	public String getPic() {
		return pic;
	}
}
