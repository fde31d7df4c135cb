/*
 * Callback the tip dialogs fire after a confirming tap dismisses them.
 */
package com.melvodex.app.common.showcase;

public interface OnTipDialogClick {
    public void onKnowClick();
}
