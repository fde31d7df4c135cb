/*
 * Butter Knife binding that copies the refresh layout and recycler view from the fragment's view
 * into its fields, and nulls them on unbind so the fragment stops holding views that are gone.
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

public class UserCommentCaseFragment_ViewBinding implements Unbinder {
  private UserCommentCaseFragment target;

  @UiThread
  public UserCommentCaseFragment_ViewBinding(UserCommentCaseFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_user_comment, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_user_comment, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentCaseFragment target = this.target;
    // Throws if unbind runs twice, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be freed while the fragment object stays alive.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
