package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * "data" of a saved space (section): its id, cover image and the case's edit time.
 */
public class SpaceInfoData {

	@SerializedName("section_id")
	private String sectionId;

	private String image;

	private String edited;

	public String getSectionId() {
		return sectionId;
	}

	public String getImage() {
		return image;
	}

	public String getEdited() {
		return edited;
	}
}
