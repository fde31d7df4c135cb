package com.melvodex.app.topics.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the question list: title, participants' avatars and the count of new answers.
 */
public class TopicsListItem implements Serializable {

	private String title;

	private String data;

	@SerializedName("type_id")
	private int typeId;

	private List<String> participants;

	private int new_answers;

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public int getTypeId() {
		return typeId;
	}

	public List<String> getParticipants() {
		return participants;
	}

	public int getNew_answers() {
		return new_answers;
	}

	public void setNew_answers(int new_answers) {
		this.new_answers = new_answers;
	}
}
