/*
 * Fills in and clears the fragment's two view fields. The constructor looks up the refresh layout
 * and the recycler view by id in the given root view and fails if either is missing or has the
 * wrong type. unbind nulls both fields, and it may run only once.
 */
package com.melvodex.app.ui.usercenter.usercomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class UserCommentWorthinessFragment_ViewBinding implements Unbinder {
    private UserCommentWorthinessFragment target;

    @UiThread
    public UserCommentWorthinessFragment_ViewBinding(UserCommentWorthinessFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_user_comment, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_user_comment, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCommentWorthinessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind hits the exception above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
