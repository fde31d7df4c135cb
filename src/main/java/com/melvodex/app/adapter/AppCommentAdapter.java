/*
 * Keeps an optional feedback callback, taking a cid and a user string, for subclasses to use. The
 * field stays null until setOnFeedBackListener is called.
 */
package com.melvodex.app.adapter;

import android.content.Context;

import com.melvodex.app.adapter.vp.BaseCopyAdapter;

public abstract class AppCommentAdapter extends BaseCopyAdapter {

    protected OnFeedBackListener mFeedBackListener;

    public AppCommentAdapter(Context context) {
        super(context);
    }

    public void setOnFeedBackListener(OnFeedBackListener listener) {
        mFeedBackListener = listener;
    }

    public interface OnFeedBackListener {
        void onFeedBack(String cid, String user);
    }

}
