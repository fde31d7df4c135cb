package com.melvodex.app.common.upload;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.net.response.BaseResponse;

/**
 * Reply of a picture upload (a case photo, or the case info with its cover): the id of the stored
 * photo ("data_id") and, for the case info, "data" with the new cover.
 */
public class UploadPictureResponse extends BaseResponse {

	@SerializedName("data_id")
	private String dataId;

	private UploadPictureData data;

	public String getDataId() {
		return dataId;
	}

	public UploadPictureData getData() {
		return data;
	}
}
