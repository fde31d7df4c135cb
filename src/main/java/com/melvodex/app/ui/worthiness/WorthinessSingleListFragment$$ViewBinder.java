/*
 * Copies four views out of an inflated layout into the matching fields of a list fragment, and
 * clears them again. bind looks each view up by resource id through the finder and casts it to the
 * field's type; unbind nulls the same four fields so the fragment stops holding views.
 */
package com.melvodex.app.ui.worthiness;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessSingleListFragment$$ViewBinder<T extends WorthinessSingleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field in the failure message if the id is absent or
    // the cast does not fit.
    view = finder.findRequiredView(source, R.id.refresh_worthiness_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_worthiness_list, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_worthiness_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_worthiness_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
    target.tvBreadcrumb = finder.castView(view, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
    view = finder.findRequiredView(source, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
    target.layoutBreadcrumb = finder.castView(view, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvBreadcrumb = null;
    target.layoutBreadcrumb = null;
  }
}
