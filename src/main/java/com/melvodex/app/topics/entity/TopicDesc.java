package com.melvodex.app.topics.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.util.List;

/**
 * Description of a tag collection: the topic description plus its sections and share info
 * ("share_info").
 */
public class TopicDesc extends com.melvodex.app.entity.TopicDesc {

	@SerializedName("share_info")
	private ShareInfo shareInfo;

	private List<TopicSection> sections;

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public List<TopicSection> getSections() {
		return sections;
	}
}
