/*
 * Event with no fields and no superclass beyond Object, so only its type carries meaning to a
 * receiver.
 */
package com.melvodex.app.common.event;

public class RefreshUnReadedMsg {

	public RefreshUnReadedMsg() {

	}

}
