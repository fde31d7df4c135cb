/*
 * Read-only holder for one related item, filled by Gson from JSON. Each field reads the key of its
 * own name, so the key type_name lands in type_name, while dataExt alone reads data_ext.
 */
package com.melvodex.app.worthiness.entity;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.entity.DataExt;

import java.io.Serializable;

/**
 * A related item shown under an article or a case.
 */
public class DetailRelated implements Serializable {

	private String id;

	/**
	 * A plain int, so a missing or null type key leaves it 0.
	 */
	private int type;

	private String subtype;

	private String data;

	private String subject;

	private String topic;

	private String cover;

	private String type_name;

	@SerializedName("data_ext")
	private DataExt dataExt;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getData() {
		return data;
	}

	public String getSubject() {
		return subject;
	}

	public String getTopic() {
		return topic;
	}

	public String getCover() {
		return cover;
	}

	public String getType_name() {
		return type_name;
	}

	public DataExt getDataExt() {
		return dataExt;
	}
}
