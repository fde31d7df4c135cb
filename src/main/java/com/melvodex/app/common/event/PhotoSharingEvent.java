/*
 * BaseMsgEvent that carries a Context and a Sharing; the only constructor stores both, and readers
 * access the public sharing field directly.
 */
package com.melvodex.app.common.event;

import android.content.Context;

import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.entity.event.BaseMsgEvent;

public class PhotoSharingEvent extends BaseMsgEvent {

	public Sharing sharing;

	public PhotoSharingEvent(Context context, Sharing sharing) {
		this.context = context;
		this.sharing = sharing;
	}
}
