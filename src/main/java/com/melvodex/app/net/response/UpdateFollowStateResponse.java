package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.FollowStateData;

/**
 * Reply of a follow / unfollow: "data.status" is the new follow status.
 */
public class UpdateFollowStateResponse extends BaseResponse {

	private FollowStateData data;

	public FollowStateData getData() {
		return data;
	}
}
