/*
 * Binds four views from the fragment's layout into CaseFilterResultFragment's package-visible
 * fields, and releases them again. bind looks up each id through the finder and casts the view to
 * the field's type. unbind sets the same four fields to null, so the fragment no longer refers to
 * views that have been torn down.
 */
package com.melvodex.app.ui.ydtcase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseFilterResultFragment$$ViewBinder<T extends CaseFilterResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so both layouts the fragment can inflate must contain all four ids,
    // including layout_breadcrumb. The quoted field name is used to describe the failure when a
    // view is missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.refresh_case_list, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_case_list, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview_case_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_case_list, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
    target.tvBreadcrumb = (TextView) finder.castView(view, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
    view = (View) finder.findRequiredView(source, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
    target.layoutBreadcrumb = (LinearLayout) finder.castView(view, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvBreadcrumb = null;
    target.layoutBreadcrumb = null;
  }
}
