/*
 * Connects a case list fragment's annotated fields to the views in its layout. bind looks up four
 * views by id and assigns them, casting three of them to their widget types. unbind clears the
 * same four fields so the fragment stops holding the views.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.view.FilterTagViewContainer;

public class CaseListFragment$$ViewBinder<T extends com.melvodex.app.ui.ydtcase.CaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so a layout missing any of these ids fails here, and the field
    // name appears in the message; mCurrentFilterSv needs no cast because its field is a plain
    // View.
    View view;
    view = finder.findRequiredView(source, R.id.current_filter_container, "field 'mCurrentFilterContainer'");
    target.mCurrentFilterContainer = (FilterTagViewContainer) finder.castView(view, R.id.current_filter_container, "field 'mCurrentFilterContainer'");
    view = finder.findRequiredView(source, R.id.current_filter_sv, "field 'mCurrentFilterSv'");
    target.mCurrentFilterSv = view;
    view = finder.findRequiredView(source, R.id.refresh_case_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_case_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_case_list, "field 'mRecyclerView'");
    target.mRecyclerView = (ObservableRecyclerView) finder.castView(view, R.id.recyclerview_case_list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields bind sets; a field left out would keep its view referenced
    // after unbind.
    target.mCurrentFilterContainer = null;
    target.mCurrentFilterSv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
