/*
 * Binds the single image view of SpecialSubjectAdapter.ImageViewHolder when the holder's
 * constructor calls ButterKnife.bind, and releases it on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SpecialSubjectAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.ImageViewHolder target;

  @UiThread
  public SpecialSubjectAdapter$ImageViewHolder_ViewBinding(SpecialSubjectAdapter.ImageViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if iv_image is absent or is not a SimpleDraweeView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.ImageViewHolder target = this.target;
    // Reading and nulling target first makes a second unbind throw rather than clear a holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
