package com.melvodex.app.ydtcase.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A filter tag of cases / photos: its key, name and values ("son_tags"), or, for a grouped tag,
 * its groups.
 */
public class CaseTag implements Serializable {

	private String key;

	private String name;

	@SerializedName("is_group")
	private boolean group;

	@SerializedName("son_tags")
	private List<CaseFilterEntity> sonTags;

	private List<TagGroup> groups;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public boolean isGroup() {
		return group;
	}

	public List<CaseFilterEntity> getSonTags() {
		return sonTags;
	}

	public List<TagGroup> getGroups() {
		return groups;
	}
}
