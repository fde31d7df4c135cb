package com.melvodex.app.topics.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.ImageSize;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the Q&A: title, header picture and its size, introduction, its sections, the
 * reader's follow status and the share info.
 */
public class TopicQuestion implements Serializable {

	private String title;

	private String headimage;

	private String introduction;

	@SerializedName("follow_status")
	private String followStatus;

	@SerializedName("image_size")
	private ImageSize imageSize;

	@SerializedName("share_info")
	private ShareInfo shareInfo;

	private List<TopicSection> sections;

	public String getTitle() {
		return title;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getFollowStatus() {
		return followStatus;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public List<TopicSection> getSections() {
		return sections;
	}
}
