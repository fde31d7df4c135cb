package com.melvodex.app.ydtcase.entity.response;

import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.util.List;

/**
 * "data" of a case list: the cases of the page and, for a filtered list, the "tag" naming the
 * filter.
 */
public class CaseListData extends BaseData {

	private List<CaseEntity> cases;

	private String tag;

	public List<CaseEntity> getCases() {
		return cases;
	}

	public String getTag() {
		return tag;
	}
}
