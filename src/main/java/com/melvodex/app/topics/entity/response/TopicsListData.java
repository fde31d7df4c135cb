/*
 * Gson model of one page of the question list; getList is null when the JSON has no list.
 */
package com.melvodex.app.topics.entity.response;

import com.melvodex.app.net.response.data.BaseData;
import com.melvodex.app.topics.entity.TopicsListItem;

import java.util.List;

/**
 * "data" of a question list page.
 */
public class TopicsListData extends BaseData {

	private List<TopicsListItem> list;

	public List<TopicsListItem> getList() {
		return list;
	}
}
