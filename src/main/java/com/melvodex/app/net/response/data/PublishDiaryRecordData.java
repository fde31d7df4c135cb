package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of a diary publish or update: the points awarded ("score") and the case the record
 * belongs to.
 */
public class PublishDiaryRecordData {

	private int score;

	@SerializedName("case_id")
	private String caseId;

	public int getScore() {
		return score;
	}

	public String getCaseId() {
		return caseId;
	}
}
