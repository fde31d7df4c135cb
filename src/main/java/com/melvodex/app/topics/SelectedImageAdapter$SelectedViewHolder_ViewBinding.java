/*
 * Binds the image view and the delete button of one SelectedViewHolder from its item view by id,
 * and fails if either is missing or the image has the wrong type. unbind nulls both holder fields
 * and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.melvodex.app.topics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SelectedImageAdapter$SelectedViewHolder_ViewBinding implements Unbinder {
    private SelectedImageAdapter.SelectedViewHolder target;

    @UiThread
    public SelectedImageAdapter$SelectedViewHolder_ViewBinding(SelectedImageAdapter.SelectedViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SimpleDraweeView.class);
        target.viewDelete = Utils.findRequiredView(source, R.id.iv_delete, "field 'viewDelete'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedImageAdapter.SelectedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.viewDelete = null;
    }
}
