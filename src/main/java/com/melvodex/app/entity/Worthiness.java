/*
 * Summarizes a post parsed from JSON. It holds reply and vip values as ints, views and sharings as
 * strings, author details, a header image and a summary. Every member is a plain get/set pair with
 * no conversion.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Worthiness implements Serializable{
	/**
	 * The int fields default to 0 when their key is missing; the string fields default to null.
	 */
	private int replies;//回复数
	private String feature;
	private String tagname;
	private String subject;
	private String tid;
	private String views;
	/**
	 * The key authorid is mapped to the camelCase field authorId. Elsewhere, such as in
	 * IndexEntity, the same key keeps the lowercase name.
	 */
	@SerializedName("authorid")
	private String authorId;
	private String author;
	@SerializedName("user_pic")
	private String userPic;
	@SerializedName("user_role")
	private String userRole;
	@SerializedName("header_image")
	private String headerImage;//头图
	/**
	 * Here sharings is a single string, unlike IndexEntity's list of RelateSharing under the same
	 * name.
	 */
	private String sharings;
	private String summary;
	/**
	 * Plain int read from the vip key.
	 */
	private int vip;

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}

	public String getSharings() {
		return sharings;
	}

	public void setSharings(String sharings) {
		this.sharings = sharings;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
