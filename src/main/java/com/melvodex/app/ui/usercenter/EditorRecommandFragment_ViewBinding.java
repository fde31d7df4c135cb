/*
 * Binds EditorRecommandFragment's list to rv_user_history and its swipe layout to srfl_history,
 * throwing at bind time if either id is absent. unbind nulls both fields so the fragment releases
 * its views.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class EditorRecommandFragment_ViewBinding implements Unbinder {
  private EditorRecommandFragment target;

  @UiThread
  public EditorRecommandFragment_ViewBinding(EditorRecommandFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_history, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_history, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorRecommandFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
