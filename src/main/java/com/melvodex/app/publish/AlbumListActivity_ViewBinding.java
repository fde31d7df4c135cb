/*
 * Binds the lv_album RecyclerView into AlbumListActivity's mAlbumRecyclerView field and nulls it
 * again on unbind, following the ButterKnife Unbinder contract.
 */
package com.melvodex.app.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AlbumListActivity_ViewBinding implements Unbinder {
    private AlbumListActivity target;

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
        this.target = target;

        target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mAlbumRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlbumRecyclerView = null;
    }
}
