package com.melvodex.app.upload;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the community editor upload: "state" is "SUCCESS" when the picture is stored at "url".
 */
public class UploadResponse {

	private String state;

	private String url;

	@SerializedName("data_id")
	private String dataId;

	private int code;

	private String msg;

	public String getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

	public String getDataId() {
		return dataId;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
