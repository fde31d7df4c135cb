package com.melvodex.app.collection.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the tag collection list: title, the avatars of its participants and its thumbnails;
 * "data" and "type_id" tell what it opens.
 */
public class YDTCollectionListItem implements Serializable {

	private String title;

	private String data;

	@SerializedName("type_id")
	private String typeId;

	private List<String> participants;

	private List<String> thumbs;

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public String getTypeId() {
		return typeId;
	}

	public List<String> getParticipants() {
		return participants;
	}

	public List<String> getThumbs() {
		return thumbs;
	}
}
