/*
 * Wraps the photo detail, where PhotoDetailData gives the photo, the ad slot count and the comment
 * preview.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.PhotoDetailData;

/**
 * Reply of /case/photodetail.
 */
public class PhotoDetailResponse extends BaseResponse {

	private PhotoDetailData data;

	public PhotoDetailData getData() {
		return data;
	}
}
