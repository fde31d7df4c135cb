/*
 * Fills the photo holder's picture and check-mark fields by id from an inflated item view, and
 * clears them again on unbind. The constructor throws if either view is missing or has the wrong
 * type. unbind works only once: a second call finds target already null and throws.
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

public class PhotoOldAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PhotoOldAdapter.ViewHolder target;

    @UiThread
    public PhotoOldAdapter$ViewHolder_ViewBinding(PhotoOldAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'ivPic'", SimpleDraweeView.class);
        target.icChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'icChecked'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoOldAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind call fail fast instead of nulling
        // fields twice.
        this.target = null;

        target.ivPic = null;
        target.icChecked = null;
    }
}
