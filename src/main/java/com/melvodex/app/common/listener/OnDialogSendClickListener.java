/*
 * Dialog callbacks: send with text and target ids, dismiss with text, hint and state.
 */
package com.melvodex.app.common.listener;

/**
 * Dialog的发送按钮点击事件
 */
public interface OnDialogSendClickListener {

    void onDialogSendClick(int type, String text, String cid, String targetId, String targetQuoteId, String targetQuoteAuthorName);

    void onDialogSendDismiss(int type, String text, String hint, boolean lastState);
}
