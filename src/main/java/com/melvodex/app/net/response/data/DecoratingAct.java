package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;

/**
 * One of the three activities of the decorating tab: a picture that opens its jump.
 */
public class DecoratingAct implements Serializable {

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
