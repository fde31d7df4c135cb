/*
 * Binds the single photo view of a PhotoListAdapter.PhotoZhuantiHolder by id and clears it again
 * on unbind; a second unbind throws because the stored target is already null.
 */
package com.melvodex.app.adapter.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class PhotoListAdapter$PhotoZhuantiHolder_ViewBinding implements Unbinder {
  private PhotoListAdapter.PhotoZhuantiHolder target;

  @UiThread
  public PhotoListAdapter$PhotoZhuantiHolder_ViewBinding(PhotoListAdapter.PhotoZhuantiHolder target,
      View source) {
    this.target = target;

    // Fails at construction when the layout lacks iv_photo or holds some other view type under
    // that id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListAdapter.PhotoZhuantiHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
