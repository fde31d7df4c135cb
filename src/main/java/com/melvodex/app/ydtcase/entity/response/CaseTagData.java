package com.melvodex.app.ydtcase.entity.response;

import com.melvodex.app.ydtcase.entity.CaseTag;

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
