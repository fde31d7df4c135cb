/*
 * Copies the refresh layout and the list view from the inflated layout into a
 * UserCommunityFragment's fields by resource id; a missing view is reported with the quoted field
 * name.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class UserCommunityFragment$$ViewBinder<T extends UserCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_user_community_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_user_community_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_user_community_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_user_community_list, "field 'mRecyclerView'");
  }

  /**
   * Both fields are set to null so the fragment keeps no reference to the discarded views.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
