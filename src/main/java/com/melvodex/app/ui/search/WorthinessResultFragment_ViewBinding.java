/*
 * Connects the fragment's RecyclerView field to its view and later releases it. The constructor
 * finds the required view by id in the given root and assigns it, and unbind clears that field and
 * the stored target. Calling unbind a second time throws IllegalStateException, because the target
 * is already null.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessResultFragment_ViewBinding implements Unbinder {
    private WorthinessResultFragment target;

    @UiThread
    public WorthinessResultFragment_ViewBinding(WorthinessResultFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_community_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorthinessResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
