package com.melvodex.app.net.response.data;

import com.melvodex.app.entity.SearchUser;

import java.util.List;

/**
 * "data" of /apiv4/search/user: a page of users.
 */
public class SearchUserData extends BaseData {

	private List<SearchUser> users;

	public List<SearchUser> getUsers() {
		return users;
	}
}
