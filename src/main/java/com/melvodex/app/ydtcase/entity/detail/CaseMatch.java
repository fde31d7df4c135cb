/*
 * Read-only holder of one case photo: its id, image address, share count, pixel width and height,
 * and index. It has getters only and is Serializable, so it can be stored or passed whole.
 */
package com.melvodex.app.ydtcase.entity.detail;

import java.io.Serializable;

/**
 * A photo of a case.
 */
public class CaseMatch implements Serializable {

	private String match_id;

	private String image;

	private int sharing_num;

	private int width;

	private int height;

	private int index;

	public String getMatch_id() {
		return match_id;
	}

	public String getImage() {
		return image;
	}

	public int getSharing_num() {
		return sharing_num;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getIndex() {
		return index;
	}
}
