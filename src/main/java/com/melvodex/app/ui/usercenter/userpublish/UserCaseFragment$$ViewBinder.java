/*
 * Copies the refresh layout and the list view from the inflated layout into a UserCaseFragment's
 * fields by resource id, and clears both fields again on unbind.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class UserCaseFragment$$ViewBinder<T extends UserCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_user_case, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_user_case, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_user_case, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_user_case, "field 'mRecyclerView'");
  }

  /**
   * Setting both fields to null lets the fragment drop its hold on the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
