/*
 * Response type extending BaseResponse with a CasePhotoAlbumData payload. It is marked
 * Serializable, so it can go through Java serialization.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CasePhotoAlbumData;

import java.io.Serializable;

public class CasePhotoAlbumResponse extends BaseResponse implements Serializable{
	private CasePhotoAlbumData data;

	public CasePhotoAlbumData getData() {
		return data;
	}

	public void setData(CasePhotoAlbumData data) {
		this.data = data;
	}
	
}
