package com.melvodex.app.commodity.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a tap leads: the target kind ("type_id") and its argument ("data", an id, a URL or a JSON
 * text).
 */
public class Jump implements Serializable {

	@SerializedName("type_id")
	private int typeId;

	private String data;

	public int getTypeId() {
		return typeId;
	}

	public String getData() {
		return data;
	}
}
