/*
 * Describes an activity-post tag as Gson decodes it. Every attribute, including display order and
 * thread count, is kept as a String, and accessors store and return values unchanged.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 有意活动帖子 tag 类
 *  
 */
public class WorthinessTag implements Serializable {

	private String tagid;
	private String fid;
	/**
	 * class is a reserved word in Java, so the JSON key class is mapped onto classX.
	 */
	@SerializedName(value = "class")
	private String classX;
	private String name;
	/**
	 * Ordering or counting by displayorder or threads needs parsing first, because comparing the
	 * raw Strings puts "10" before "9".
	 */
	private String displayorder;
	private String icon;
	private String description;
	private String invisible;
	private String threads;
	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setClassX(String classX) {
		this.classX = classX;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setInvisible(String invisible) {
		this.invisible = invisible;
	}
	public void setThreads(String threads) {
		this.threads = threads;
	}
	public String getTagid() {
		return tagid;
	}
	public String getFid() {
		return fid;
	}
	public String getClassX() {
		return classX;
	}
	public String getName() {
		return name;
	}
	public String getDisplayorder() {
		return displayorder;
	}
	public String getIcon() {
		return icon;
	}
	public String getDescription() {
		return description;
	}
	public String getInvisible() {
		return invisible;
	}
	public String getThreads() {
		return threads;
	}
	
	
	

}
