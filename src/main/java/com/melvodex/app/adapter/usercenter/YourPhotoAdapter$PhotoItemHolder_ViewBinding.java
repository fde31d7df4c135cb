/*
 * Connects a YourPhotoAdapter.PhotoItemHolder to the single image view of its row through
 * ButterKnife. The constructor looks up iv_your_photo in the row view and stores it in the holder,
 * and unbind clears it.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class YourPhotoAdapter$PhotoItemHolder_ViewBinding implements Unbinder {
    private YourPhotoAdapter.PhotoItemHolder target;

    @UiThread
    public YourPhotoAdapter$PhotoItemHolder_ViewBinding(YourPhotoAdapter.PhotoItemHolder target, View source) {
        this.target = target;

        // Throws if the row has no iv_your_photo or that view is not a SimpleDraweeView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_your_photo, "field 'imageView'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YourPhotoAdapter.PhotoItemHolder target = this.target;
        // A repeated unbind throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
