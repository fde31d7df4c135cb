/*
 * Fills and clears the holder's tv field: bind finds the view by R.id.tv_temp and casts it in, and
 * unbind nulls it.
 */
package com.melvodex.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class TempAdapter$TempContentHolder$$ViewBinder<T extends TempAdapter.TempContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the row layout has no such id, instead of leaving tv null.
        view = finder.findRequiredView(source, R.id.tv_temp, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv_temp, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
    }
}
