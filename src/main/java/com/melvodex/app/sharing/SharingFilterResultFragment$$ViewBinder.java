/*
 * ButterKnife view binder for SharingFilterResultFragment. bind looks up the refresh layout, the
 * list, the breadcrumb text and the breadcrumb container by ID in the given source and assigns
 * them to the fragment's fields. unbind clears those fields again.
 */
package com.melvodex.app.sharing;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class SharingFilterResultFragment$$ViewBinder<T extends SharingFilterResultFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field name in its message when the ID is absent, so all
        // four views must exist in the layout.
        view = finder.findRequiredView(source, R.id.refresh_case_list, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_case_list, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_case_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview_case_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
        target.tvBreadcrumb = finder.castView(view, R.id.tv_breadcrumb, "field 'tvBreadcrumb'");
        view = finder.findRequiredView(source, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
        target.layoutBreadcrumb = finder.castView(view, R.id.layout_breadcrumb, "field 'layoutBreadcrumb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.tvBreadcrumb = null;
        target.layoutBreadcrumb = null;
    }
}
