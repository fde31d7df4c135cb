/*
 * Holds a tag record in which every field is a string, including displayorder, threads and
 * invisible, so any numeric or boolean use needs parsing. Setters and getters only store and
 * return values.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorthinessTag implements Serializable{

	private String tagid;
	private String fid;
	/**
	 * "class" is a Java keyword and cannot name a field, so the value is stored in classX and the
	 * annotation maps the JSON key to it.
	 */
	@SerializedName("class")
	private String classX;
	private String name;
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
