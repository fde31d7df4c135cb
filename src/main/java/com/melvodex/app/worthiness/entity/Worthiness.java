/*
 * Represents one worthiness post in a list as Gson decodes it: author, tag, subject and summary
 * text, plus a search highlight object. Fields without @SerializedName use their own names as JSON
 * keys, and each accessor just stores or returns its field.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.searchhighlight.SearchWorthinessHighLight;

import java.io.Serializable;

/**
 * Worthiness
 *  
 */
public class Worthiness implements Serializable {

	/**
	 * replies is decoded as an int while views stays a String, so the two counters need different
	 * handling when displayed or compared.
	 */
	private int replies;
	private String feature;
	private String tagname;
	private String subject;
	private String tid;
	private String views;
	
	/**
	 * Maps the lowercase authorid key onto the camelCase field, because Gson matches names
	 * exactly.
	 */
	@SerializedName(value="authorid")
	private String authorId;
	private String author;
	
	@SerializedName(value="user_pic")
	private String userPic;
	
	/**
	 * Primitive int: an absent vip key leaves 0.
	 */
	private int vip;
	
	@SerializedName(value="header_image")
	private String headerImage;
	
	/**
	 * Unlike the list of DetailSharing in CommunityDetail, sharings here is a single String taken
	 * as-is from the payload.
	 */
	private String sharings;
	private String summary;
	
	@SerializedName(value="user_role")
	private String userRole;
	
	/**
	 * Decoded from the highlight key and null when the payload carries none. It must be
	 * Serializable for this object to serialize.
	 */
	private SearchWorthinessHighLight highlight;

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

	public SearchWorthinessHighLight getHighlight() {
		return highlight;
	}

	public void setHighlight(SearchWorthinessHighLight highlight) {
		this.highlight = highlight;
	}



}
