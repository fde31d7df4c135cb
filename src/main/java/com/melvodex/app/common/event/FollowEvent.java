/*
 * Message event that pairs a list position with a Follower on top of BaseMsgEvent. The
 * three-argument constructor also fills the inherited context field. The no-argument form leaves
 * position at 0 and follower null.
 */
package com.melvodex.app.common.event;

import android.content.Context;

import com.melvodex.app.entity.Follower;
import com.melvodex.app.entity.event.BaseMsgEvent;

public class FollowEvent extends BaseMsgEvent {
	private int position;
	private Follower follower;

	public FollowEvent() {
		super();
	}

	public FollowEvent(Context context, int position, Follower follower) {
		super();
		this.context = context;
		this.position = position;
		this.follower = follower;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Follower getFollower() {
		return follower;
	}

	public void setFollower(Follower follower) {
		this.follower = follower;
	}

}
