/*
 * Binds the two views of UserWorthinessFragment by resource id into its fields and clears them
 * again on unbind. findRequiredView fails when a view is absent, and castView fails when the view
 * is not the declared widget type.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class UserWorthinessFragment$$ViewBinder<T extends UserWorthinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_user_case, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_user_case, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview_user_case, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_user_case, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
