package com.melvodex.app.worthiness.entity;

import com.melvodex.app.entity.casephoto.PictureInfo;

import java.io.Serializable;

/**
 * A picture of an article, with its size ("info").
 */
public class DetailImage implements Serializable {

	private String aid;

	private String url;

	private PictureInfo info;

	public String getAid() {
		return aid;
	}

	public String getUrl() {
		return url;
	}

	public PictureInfo getInfo() {
		return info;
	}
}
