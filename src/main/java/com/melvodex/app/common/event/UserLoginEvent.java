/*
 * BaseMsgEvent subclass with no fields of its own; its type alone is the signal.
 */
package com.melvodex.app.common.event;

import com.melvodex.app.entity.event.BaseMsgEvent;

public class UserLoginEvent extends BaseMsgEvent {

	public UserLoginEvent() {
		super();
	}

}
