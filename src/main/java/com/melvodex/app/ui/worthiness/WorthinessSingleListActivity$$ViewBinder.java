/*
 * Looks up the required fragment container by id and stores it in the activity's bound field on
 * bind, then clears that field on unbind.
 */
package com.melvodex.app.ui.worthiness;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class WorthinessSingleListActivity$$ViewBinder<T extends WorthinessSingleListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.worthiness_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.worthiness_container, "field 'mContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
    }
}
