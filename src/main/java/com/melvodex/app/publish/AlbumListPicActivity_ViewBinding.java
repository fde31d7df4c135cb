/*
 * Binds AlbumListPicActivity's three view fields and wires the confirm and cancel taps to
 * onSelectFinish and onSelectedCancle, keeping the tapped views so unbind can detach their
 * listeners. The one-argument constructor searches the window's decor view; unbind nulls every
 * field and listener once and throws if called again.
 */
package com.melvodex.app.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class AlbumListPicActivity_ViewBinding implements Unbinder {
    private AlbumListPicActivity target;

    /**
     * Keeps the tv_selecte_num view so unbind can remove its click listener.
     */
    private View view2131297560;

    /**
     * Keeps the tv_selecte_cancle view for the same reason.
     */
    private View view2131297559;

    @UiThread
    public AlbumListPicActivity_ViewBinding(AlbumListPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumListPicActivity_ViewBinding(final AlbumListPicActivity target, View source) {
        this.target = target;

        View view;
        target.mLayoutSelected = Utils.findRequiredView(source, R.id.layout_selected_show, "field 'mLayoutSelected'");
        // One view serves as both the mTvSelectedNum field and the confirm button, so it is looked
        // up once and cast separately.
        view = Utils.findRequiredView(source, R.id.tv_selecte_num, "field 'mTvSelectedNum' and method 'onSelectFinish'");
        target.mTvSelectedNum = Utils.castView(view, R.id.tv_selecte_num, "field 'mTvSelectedNum'", TextView.class);
        view2131297560 = view;
        // DebouncingOnClickListener ignores repeated taps that arrive before the main thread has
        // handled the first, so a double tap cannot run onSelectFinish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectFinish();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mRecyclerView'", RecyclerView.class);
        // The cancel view has no field on the activity, only the click handler.
        view = Utils.findRequiredView(source, R.id.tv_selecte_cancle, "method 'onSelectedCancle'");
        view2131297559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectedCancle();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumListPicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutSelected = null;
        target.mTvSelectedNum = null;
        target.mRecyclerView = null;

        // Removing the listeners drops their references back to the activity along with the views.
        view2131297560.setOnClickListener(null);
        view2131297560 = null;
        view2131297559.setOnClickListener(null);
        view2131297559 = null;
    }
}
