/*
 * Looks up the filter screen's container by id, stores it in mLayoutContainer and clears that
 * reference on unbind; it has no parent binder and no click handlers.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CaseFilterActivity$$ViewBinder<T extends com.melvodex.app.ui.ydtcase.CaseFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.filter_layout_container, "field 'mLayoutContainer'");
        target.mLayoutContainer = finder.castView(view, R.id.filter_layout_container, "field 'mLayoutContainer'");
    }

    @Override public void unbind(T target) {
        target.mLayoutContainer = null;
    }
}
