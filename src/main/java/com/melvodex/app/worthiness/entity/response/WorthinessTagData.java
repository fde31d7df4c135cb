package com.melvodex.app.worthiness.entity.response;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.worthiness.entity.WorthinessTag;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the article filter: its name, whether its tags have icons, and its tags.
 */
public class WorthinessTagData implements Serializable {

	private String name;

	@SerializedName("is_icon")
	private boolean icon;

	private List<WorthinessTag> tags;

	public String getName() {
		return name;
	}

	public boolean isIcon() {
		return icon;
	}

	public List<WorthinessTag> getTags() {
		return tags;
	}
}
