/*
 * Binds the follow-feed fragment's refresh layout, list, content root, not-logged-in stub and
 * empty-state tip, and nulls all five on unbind. Every lookup is required, so a layout that lacks
 * one of these ids fails when binding.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class FollowFlowFragment_ViewBinding implements Unbinder {
  private FollowFlowFragment target;

  @UiThread
  public FollowFlowFragment_ViewBinding(FollowFlowFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The content root and the tip are bound as plain View, with no type cast.
    target.mLoginContentView = Utils.findRequiredView(source, R.id.fl_content_root, "field 'mLoginContentView'");
    // Bound as a ViewStub, so the fragment must inflate it before its content exists.
    target.mVsNoLogin = Utils.findRequiredViewAsType(source, R.id.vs_nologin, "field 'mVsNoLogin'", ViewStub.class);
    target.mViewNoFollowTip = Utils.findRequiredView(source, R.id.ll_no_data_tip, "field 'mViewNoFollowTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFlowFragment target = this.target;
    // Unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoginContentView = null;
    target.mVsNoLogin = null;
    target.mViewNoFollowTip = null;
  }
}
