/*
 * Callback a tip dialog fires when its acknowledge control is tapped.
 */
package com.melvodex.app.showcase;

public interface OnTipDialogClick {
	public void onKnowClick();
}
