/*
 * Binds the fragment's four view fields by id from the inflated view and sets them back to null on
 * unbind. findRequiredViewAsType fails if an id is missing or has the wrong type, so every layout
 * the fragment inflates must contain all four views.
 */
package com.melvodex.app.ydtcase.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class CaseFilterResultFragment_ViewBinding implements Unbinder {
  private CaseFilterResultFragment target;

  @UiThread
  public CaseFilterResultFragment_ViewBinding(CaseFilterResultFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_case_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvBreadcrumb = Utils.findRequiredViewAsType(source, R.id.tv_breadcrumb, "field 'tvBreadcrumb'", TextView.class);
    target.layoutBreadcrumb = Utils.findRequiredViewAsType(source, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseFilterResultFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvBreadcrumb = null;
    target.layoutBreadcrumb = null;
  }
}
