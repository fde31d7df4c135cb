/*
 * BaseMsgEvent that carries a Context, a Sharing and an int position; its only constructor stores
 * all three, and sharing and position are public fields.
 */
package com.melvodex.app.common.event;

import android.content.Context;

import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.entity.event.BaseMsgEvent;

public class PhotoSharingFavEvent extends BaseMsgEvent {

	public Sharing sharing;
	public int position;

	public PhotoSharingFavEvent(Context context, Sharing sharing,
			int position) {
		this.context = context;
		this.sharing = sharing;
		this.position = position;
	}
}
