/*
 * Callback that receives a URL string whenever something is to be copied.
 */
package com.melvodex.app.listener;

public interface CopyListener {
	
	void copy(String url);
}
