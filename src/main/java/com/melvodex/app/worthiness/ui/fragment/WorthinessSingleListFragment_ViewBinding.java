/*
 * Fills and clears the four @BindView fields of WorthinessSingleListFragment: the constructor
 * finds each id in the inflated view and casts it, and unbind sets them back to null exactly once.
 */
package com.melvodex.app.worthiness.ui.fragment;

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

public class WorthinessSingleListFragment_ViewBinding implements Unbinder {
  private WorthinessSingleListFragment target;

  @UiThread
  public WorthinessSingleListFragment_ViewBinding(WorthinessSingleListFragment target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_worthiness_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_worthiness_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvBreadcrumb = Utils.findRequiredViewAsType(source, R.id.tv_breadcrumb, "field 'tvBreadcrumb'", TextView.class);
    target.layoutBreadcrumb = Utils.findRequiredViewAsType(source, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessSingleListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvBreadcrumb = null;
    target.layoutBreadcrumb = null;
  }
}
