/*
 * Response type extending BaseResponse whose data field is a list of SearchDrapItem entries, null
 * until set.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.entity.SearchDrapItem;

import java.util.List;

public class DropItemResponse extends BaseResponse {
	
	private List<SearchDrapItem> data;

	public List<SearchDrapItem> getData() {
		return data;
	}

	public void setData(List<SearchDrapItem> data) {
		this.data = data;
	}

	
	
	
}
