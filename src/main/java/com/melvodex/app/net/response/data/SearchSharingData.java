package com.melvodex.app.net.response.data;

import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.entity.SearchResultCount;

import java.util.List;

/**
 * "data" of /apiv4/search/sharing: the result counts and a page of goods.
 */
public class SearchSharingData extends BaseData {

	private SearchResultCount count;

	private List<Sharing> sharings;

	public SearchResultCount getCount() {
		return count;
	}

	public List<Sharing> getSharings() {
		return sharings;
	}
}
