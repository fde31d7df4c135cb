package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;

/**
 * A step of the decoration process: its title and the jump to its article list.
 */
public class DecoratingProcess implements Serializable {

	private String title;

	private Jump jump;

	public String getTitle() {
		return title;
	}

	public Jump getJump() {
		return jump;
	}
}
