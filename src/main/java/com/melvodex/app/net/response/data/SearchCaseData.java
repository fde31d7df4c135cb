package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SearchResultCount;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.util.List;

/**
 * "data" of /apiv4/search/case: the result counts and a page of cases.
 */
public class SearchCaseData extends BaseData {

	private SearchResultCount count;

	private List<CaseEntity> cases;

	public SearchResultCount getCount() {
		return count;
	}

	public List<CaseEntity> getCases() {
		return cases;
	}
}
