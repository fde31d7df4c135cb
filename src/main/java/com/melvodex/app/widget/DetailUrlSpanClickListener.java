/*
 * Callback that receives the position stored on a clicked DetailUrlSpan.
 */
package com.melvodex.app.widget;

/**
 * 
 * DetailUrlSpan 的点击回调
 *
 */
public interface DetailUrlSpanClickListener {

	public void onUrlClick(int position);
}
