/*
 * Holds one card of a horizontal home row as read from a reply: its title, cover, a data string,
 * its Jump and a list of participant strings.
 */
package com.melvodex.app.module.index.model;

import com.melvodex.app.commodity.entity.Jump;

import java.io.Serializable;
import java.util.List;

/**
 * A card of a horizontal home row.
 */
public class IndexHorizentalInfo implements Serializable {

	private String title;

	private String cover;

	private String data;

	private Jump jump;

	private List<String> participants;

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getData() {
		return data;
	}

	public Jump getJump() {
		return jump;
	}

	public List<String> getParticipants() {
		return participants;
	}
}
