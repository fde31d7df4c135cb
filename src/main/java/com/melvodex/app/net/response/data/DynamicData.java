package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.ydtcase.entity.detail.Draft;

import java.util.List;

/**
 * "data" of a user's diary home: a page of dynamics and the case draft, if any.
 */
public class DynamicData extends BaseData {

	private List<Dynamic> dynamic;

	private Draft draft;

	public List<Dynamic> getDynamic() {
		return dynamic;
	}

	public Draft getDraft() {
		return draft;
	}
}
