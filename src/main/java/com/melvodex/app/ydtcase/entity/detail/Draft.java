/*
 * Read-only holder of the user's unfinished case: its id, title, cover image, last-edit time and
 * share count, mapped from snake_case JSON keys through the SerializedName annotations.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's case draft.
 */
public class Draft implements Serializable {

	@SerializedName("case_id")
	private String caseId;

	private String title;

	private String image;

	@SerializedName("last_edited")
	private long lastEdited;

	/**
	 * The share count is kept as a String here, unlike the int count of CaseMatch, so callers that
	 * need a number must parse it.
	 */
	@SerializedName("sharing_num")
	private String sharingNum;

	public String getCaseId() {
		return caseId;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public long getLastEdited() {
		return lastEdited;
	}

	public String getSharingNum() {
		return sharingNum;
	}
}
