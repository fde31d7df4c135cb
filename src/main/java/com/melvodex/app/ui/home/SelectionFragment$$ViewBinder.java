/*
 * Binds SelectionFragment's refresh layout and list view by id when the view is created, and
 * clears both fields on unbind.
 */
package com.melvodex.app.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

// Generated code from Butter Knife. Do not modify!
public class SelectionFragment$$ViewBinder<T extends SelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_list, "field 'mRefreshLayout'");
    // castView narrows the found view to the SwipeRefreshLayout field type.
    target.mRefreshLayout = finder.castView(view, R.id.refresh_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.selection_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.selection_list, "field 'mListView'");
  }

  /**
   * Only the two field references are dropped; the views themselves are untouched.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
