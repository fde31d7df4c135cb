package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.Follower;

import java.util.List;

/**
 * "data" of a follower / followed list page.
 */
public class FollowerData extends BaseData {

	private List<Follower> list;

	public List<Follower> getList() {
		return list;
	}
}
