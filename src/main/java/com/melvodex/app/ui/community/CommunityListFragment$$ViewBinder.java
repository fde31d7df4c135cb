/*
 * Binds three views from a CommunityListFragment's layout onto its fields and sends debounced
 * clicks on the fab view to onFabClick, while unbind clears the same three fields.
 */
package com.melvodex.app.ui.community;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.widget.fab.AppFab;

public class CommunityListFragment$$ViewBinder<T extends CommunityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_community_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_community_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_community_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_community_list, "field 'mRefreshLayout'");
    // The description names both the field and the click method, so an error about a missing fab
    // view mentions both.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFab = null;
  }
}
