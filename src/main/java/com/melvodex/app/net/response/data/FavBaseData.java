package com.melvodex.app.net.response.data;

import java.io.Serializable;

/**
 * "data" of a like / favourite / follow reply: the points ("score") awarded for it.
 */
public class FavBaseData implements Serializable {

	private int score;

	public int getScore() {
		return score;
	}
}
