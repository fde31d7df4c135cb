/*
 * Holds a tag shown in a post detail header, used as the element type of CommunityDetail's tags
 * list: just its id, class and name as Strings.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WothinessHeaderTag implements Serializable {
	
	private String tagid;
	@SerializedName(value = "class")
	private String classX;
	private String name;
	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
	public void setClassX(String classX) {
		this.classX = classX;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTagid() {
		return tagid;
	}
	public String getClassX() {
		return classX;
	}
	public String getName() {
		return name;
	}

}
