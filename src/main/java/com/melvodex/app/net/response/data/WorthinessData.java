/*
 * Payload of a worthiness list: Worthiness entries under "guides", filter info under "info", and a
 * tag list read from the "guide_types" key.
 */
package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.Worthiness;
import com.melvodex.app.entity.WorthinessFilterInfo;
import com.melvodex.app.entity.communitydetail.RecommendTag;

import java.util.List;

public class WorthinessData extends BaseData {

	private List<Worthiness> guides;

	/**
	 * The JSON key guide_types feeds the field named tags. Renaming the field leaves parsing
	 * intact, but changing the annotation breaks it.
	 */
	@SerializedName("guide_types")
	private List<RecommendTag> tags;

	private WorthinessFilterInfo info;

	public List<Worthiness> getGuides() {
		return guides;
	}

	public void setGuides(List<Worthiness> guides) {
		this.guides = guides;
	}

	public List<RecommendTag> getTags() {
		return tags;
	}

	public void setTags(List<RecommendTag> tags) {
		this.tags = tags;
	}

	public WorthinessFilterInfo getInfo() {
		return info;
	}

	public void setInfo(WorthinessFilterInfo info) {
		this.info = info;
	}
}
