/*
 * Payload for the worthiness list: the guide entries, the tag list and filter info, filled by Gson
 * from matching JSON keys.
 */
package com.melvodex.app.worthiness.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.worthiness.entity.RecommendTag;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.worthiness.entity.WorthinessFilterInfo;

import java.util.List;

public class WorthinessData extends BaseData {
	private List<Worthiness> guides;
	/**
	 * Read from the "guide_types" key, not "tags", so renaming this field does not change which
	 * key is parsed.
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
