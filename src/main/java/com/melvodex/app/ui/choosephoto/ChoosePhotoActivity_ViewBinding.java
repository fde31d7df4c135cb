/*
 * Binds the chooser's views by id into the activity's fields and routes clicks on the album name,
 * the finish count and the preview label to their handlers. Each click goes through a debouncing
 * listener, so rapid repeat taps are dropped. unbind clears the fields and listeners and can run
 * only once.
 */
package com.melvodex.app.ui.choosephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
    private ChoosePhotoActivity target;

    private View viewAlbumName;
    private View viewSelNum;
    private View viewPreview;

    @UiThread
    public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
        // Without an explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePhotoActivity_ViewBinding(final ChoosePhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, naming the field in its
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mAlbumRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_albumname, "field 'mTvCurrentAlbumName' and method 'onSelectAlbum'");
        target.mTvCurrentAlbumName = Utils.castView(view, R.id.tv_albumname, "field 'mTvCurrentAlbumName'", TextView.class);
        viewAlbumName = view;
        // Kept in a field so unbind can remove the listener later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAlbum();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_current_sel_num, "field 'mTvCurrentSelNum' and method 'onFinishSelected'");
        target.mTvCurrentSelNum = Utils.castView(view, R.id.tv_current_sel_num, "field 'mTvCurrentSelNum'", TextView.class);
        viewSelNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onPreviewClick'");
        target.mTvPreview = Utils.castView(view, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
        viewPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviewClick();
            }
        });

        target.viewBgSelectAlbum = Utils.findRequiredView(source, R.id.view_bg_select_album, "field 'viewBgSelectAlbum'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePhotoActivity target = this.target;
        // A second call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAlbumRecyclerView = null;
        target.mTvCurrentAlbumName = null;
        target.mTvCurrentSelNum = null;
        target.mTvPreview = null;
        target.viewBgSelectAlbum = null;

        // Listeners are removed so the views no longer point back to the activity.
        viewAlbumName.setOnClickListener(null);
        viewAlbumName = null;
        viewSelNum.setOnClickListener(null);
        viewSelNum = null;
        viewPreview.setOnClickListener(null);
        viewPreview = null;
    }
}
