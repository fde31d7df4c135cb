package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;

/**
 * Entry of the decorating tab's navigation row: a titled icon that opens its jump.
 */
public class DecoratingNav implements Serializable {

	private String title;

	private String image;

	private Jump jump;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public Jump getJump() {
		return jump;
	}
}
