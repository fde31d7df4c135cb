/*
 * Wires the preview screen's floating button after the parent binder has bound the shared
 * detail-screen views. The button is looked up by id, stored in mFab and given a debounced click
 * listener that calls onFabClick. Unbinding clears the parent's references first, then drops mFab.
 */
package com.melvodex.app.ui.ydtcase;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.widget.fab.AppFab;

public class CaseDetailPreviewActivity$$ViewBinder<T extends com.melvodex.app.ui.ydtcase.CaseDetailPreviewActivity> extends BaseNewCaseDetailActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T t, Object source) {
        super.bind(finder, t, source);
        View view;
        view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
        t.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        t.onFabClick();
                    }
                });
    }

    @Override public void unbind(T t) {
        super.unbind(t);
        t.mFab = null;
    }
}
