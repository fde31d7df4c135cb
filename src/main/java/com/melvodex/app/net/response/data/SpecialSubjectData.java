package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.ImageSize;
import com.melvodex.app.entity.SubjectContentItem;
import com.melvodex.app.entity.SubjectRelateItem;
import com.melvodex.app.entity.shareinfo.ShareInfo;

import java.util.List;

/**
 * "data" of a special subject: its header (title, description, banner and its size), share info, a
 * page of articles and the related subjects.
 */
public class SpecialSubjectData extends BaseData {

	private String title;

	private String description;

	private String banner;

	@SerializedName("image_size")
	private ImageSize imageSize;

	@SerializedName("share_info")
	private ShareInfo shareInfo;

	private List<SubjectContentItem> articles;

	private List<SubjectRelateItem> related;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getBanner() {
		return banner;
	}

	public ImageSize getImageSize() {
		return imageSize;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public List<SubjectContentItem> getArticles() {
		return articles;
	}

	public List<SubjectRelateItem> getRelated() {
		return related;
	}
}
