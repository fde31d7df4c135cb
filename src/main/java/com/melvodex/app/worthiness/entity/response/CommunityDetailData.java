/*
 * Holds the parsed payload for a community detail screen: a cover, an HTML body, a list of posts,
 * an ad count, a comment preview and share info, each field reached through a plain getter and
 * setter pair. Gson fills the fields by name, and the three underscore keys are mapped onto
 * camel-case fields through SerializedName.
 */
package com.melvodex.app.worthiness.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.worthiness.entity.CommunityDetail;

import java.util.List;

public class CommunityDetailData extends BaseData {
	private String cover;
	private String html;

	/**
	 * Kept as a String exactly as it arrives under "ad_count"; any numeric use has to parse it
	 * first.
	 */
	@SerializedName("ad_count")
	private String adCount;
	/**
	 * 评论列表预览
	 */
	@SerializedName("comment_preview")
	private CommentPreview commentPreview;
	/**
	 * 分享信息
	 */
	@SerializedName("share_info")
	private ShareInfo shareInfo;
	/**
	 * Has no SerializedName, so Gson reads it from a JSON key named "posts"; it stays null when
	 * the key is absent.
	 */
	private List<CommunityDetail> posts;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public List<CommunityDetail> getPosts() {
		return posts;
	}

	public void setPosts(List<CommunityDetail> posts) {
		this.posts = posts;
	}

	public String getAdCount() {
		return adCount;
	}

	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}

	public CommentPreview getCommentPreview() {
		return commentPreview;
	}

	public void setCommentPreview(CommentPreview commentPreview) {
		this.commentPreview = commentPreview;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

}
