/*
 * Callback that passes whether a go-up control should be shown or hidden.
 */
package com.melvodex.app.listener;

public interface ShowGoUpListener {
	
	public void onShowGoUp(boolean show);
	
}
