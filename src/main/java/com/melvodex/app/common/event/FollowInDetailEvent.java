/*
 * BaseMsgEvent subclass that carries nothing but the Context stored in its inherited context
 * field.
 */
package com.melvodex.app.common.event;

import android.content.Context;

import com.melvodex.app.entity.event.BaseMsgEvent;

public class FollowInDetailEvent extends BaseMsgEvent {

	public FollowInDetailEvent(Context context) {
		super();
		this.context = context;
	}

}
