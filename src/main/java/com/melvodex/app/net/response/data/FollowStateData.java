package com.melvodex.app.net.response.data;

/**
 * "data" of a follow change: the new status ("1" or "3" mean followed).
 */
public class FollowStateData {

	private String status;

	public String getStatus() {
		return status;
	}
}
