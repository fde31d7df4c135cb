/*
 * Wires the filter screen's content container and scroll view into the activity's bound fields by
 * view id, and clears both fields again on unbind.
 */
package com.melvodex.app.ui.worthiness;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessFilterActivity$$ViewBinder<T extends WorthinessFilterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field description when the id is absent, so both
        // views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContainer'");
        target.mLayoutContainer = finder.castView(view, R.id.layout_content, "field 'mLayoutContainer'");
        view = finder.findRequiredView(source, R.id.worthiness_filter_content, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.worthiness_filter_content, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutContainer = null;
        target.mScrollView = null;
    }
}
