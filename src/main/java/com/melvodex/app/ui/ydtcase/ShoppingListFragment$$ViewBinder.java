/*
 * Binds the fragment's swipe-refresh layout and grid view by resource id, casting each found view
 * into the matching field, and sets both fields back to null on unbind. findRequiredView throws
 * when an id is missing from the layout, so both views must exist in it.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.view.GridViewWithHeaderAndFooter;

public class ShoppingListFragment$$ViewBinder<T extends ShoppingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_shoppinglist, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_shoppinglist, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.shoppinglist_gv, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.shoppinglist_gv, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mGridView = null;
  }
}
