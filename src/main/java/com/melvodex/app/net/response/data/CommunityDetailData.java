package com.melvodex.app.net.response.data;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.communitydetail.CommunityDetail;

import java.util.List;

/**
 * "data" of a community thread: its cover, the ad slot count ("ad_count") and a page of posts.
 */
public class CommunityDetailData extends BaseData {

	private String cover;

	@SerializedName("ad_count")
	private String adCount;

	private List<CommunityDetail> posts;

	public String getCover() {
		return cover;
	}

	public String getAdCount() {
		return adCount;
	}

	public List<CommunityDetail> getPosts() {
		return posts;
	}
}
