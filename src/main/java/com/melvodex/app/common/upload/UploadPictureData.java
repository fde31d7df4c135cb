package com.melvodex.app.common.upload;

/**
 * "data" of the case info upload: the URL of the case cover.
 */
public class UploadPictureData {

	private String cover;

	public String getCover() {
		return cover;
	}
}
