package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.CaseTag;

import java.util.List;

/**
 * "data" of the case / photo filter tags.
 */
public class CaseTagData {

	private List<CaseTag> tags;

	public List<CaseTag> getTags() {
		return tags;
	}
}
