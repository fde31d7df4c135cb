/*
 * Fills an ItemViewHolder's thumbnail and check-mark fields from its item view, failing if either
 * id is missing or has the wrong type, and nulls both on unbind.
 */
package com.melvodex.app.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class PhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PhotoAdapter.ItemViewHolder target;

    @UiThread
    public PhotoAdapter$ItemViewHolder_ViewBinding(PhotoAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'ivPic'", SimpleDraweeView.class);
        target.icChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'icChecked'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoAdapter.ItemViewHolder target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.icChecked = null;
    }
}
