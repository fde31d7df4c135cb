/*
 * Binds the fragment's refresh layout and grid view fields by view id and clears them again on
 * unbind. bind looks each view up through the finder as required and casts it to the field's type.
 * unbind sets both fields to null, so the fragment no longer holds the views.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.GridViewWithHeaderAndFooter;

public class RelateSharingListFragment$$ViewBinder<T extends RelateSharingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_shoppinglist, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_shoppinglist, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.shoppinglist_gv, "field 'mGridView'");
    target.mGridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.shoppinglist_gv, "field 'mGridView'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mGridView = null;
  }
}
