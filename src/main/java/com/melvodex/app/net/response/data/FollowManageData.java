package com.melvodex.app.net.response.data;

import com.melvodex.app.ydtcase.entity.TagGroup;

import java.util.List;

/**
 * "data" of the followed-tags page: the tag groups.
 */
public class FollowManageData {

	private List<TagGroup> tags;

	public List<TagGroup> getTags() {
		return tags;
	}
}
