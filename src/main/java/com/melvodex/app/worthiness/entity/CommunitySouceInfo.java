/*
 * Holds the source account and link details of an article as Gson reads them; Serializable lets
 * Java serialization write it, e.g. into an Intent extra.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where an article comes from: the source account and its link.
 */
public class CommunitySouceInfo implements Serializable {

	private String name;

	private String cover;

	private String description;

	private String level;

	/**
	 * Snake_case JSON keys are mapped by SerializedName; the other fields are matched by field
	 * name.
	 */
	@SerializedName("wechat_id")
	private String wechatId;

	@SerializedName("wechat_name")
	private String wechatName;

	@SerializedName("enable_link")
	private String enableLink;

	@SerializedName("source_url")
	private String sourceUrl;

	private String source;

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public String getLevel() {
		return level;
	}

	public String getWechatId() {
		return wechatId;
	}

	public String getWechatName() {
		return wechatName;
	}

	public String getEnableLink() {
		return enableLink;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getSource() {
		return source;
	}

	/**
	 * The only setter, so source is the one field that can change after parsing.
	 */
	public void setSource(String source) {
		this.source = source;
	}
}
