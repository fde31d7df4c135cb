/*
 * Binds the four view fields of CaseListFragment to the views with matching ids under the given
 * root, and clears them again in unbind(). findRequiredView and findRequiredViewAsType throw if a
 * view is missing, so the layout must contain all four ids.
 */
package com.melvodex.app.ydtcase.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.view.FilterTagViewContainer;

public class CaseListFragment_ViewBinding implements Unbinder {
  private CaseListFragment target;

  @UiThread
  public CaseListFragment_ViewBinding(CaseListFragment target, View source) {
    this.target = target;

    target.mCurrentFilterContainer = Utils.findRequiredViewAsType(source, R.id.current_filter_container, "field 'mCurrentFilterContainer'", FilterTagViewContainer.class);
    target.mCurrentFilterSv = Utils.findRequiredView(source, R.id.current_filter_sv, "field 'mCurrentFilterSv'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_case_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_list, "field 'mRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseListFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentFilterContainer = null;
    target.mCurrentFilterSv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
