package com.melvodex.app.net.response;

import com.melvodex.app.entity.SearchDrapItem;

import java.util.List;

/**
 * Reply of /apiv4/search/hot: "data" is the list of hot keys.
 */
public class SearchHotKeyResponse extends BaseResponse {

	private List<SearchDrapItem> data;

	public List<SearchDrapItem> getData() {
		return data;
	}
}
