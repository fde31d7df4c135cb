package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Selection;

import java.io.Serializable;
import java.util.List;

/**
 * "data" of /recommend, cached and saved in the instance state, hence Serializable.
 */
public class SelectionData implements Serializable {

	private List<Selection> recommend;

	public List<Selection> getRecommend() {
		return recommend;
	}
}
