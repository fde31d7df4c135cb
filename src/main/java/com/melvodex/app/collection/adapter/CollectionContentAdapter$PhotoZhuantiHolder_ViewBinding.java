/*
 * Implements ButterKnife's Unbinder for the zhuanti row holder. The constructor assigns the single
 * required iv_photo view to the holder, and unbind clears it.
 */
package com.melvodex.app.collection.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class CollectionContentAdapter$PhotoZhuantiHolder_ViewBinding implements Unbinder {
  private CollectionContentAdapter.PhotoZhuantiHolder target;

  @UiThread
  public CollectionContentAdapter$PhotoZhuantiHolder_ViewBinding(CollectionContentAdapter.PhotoZhuantiHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionContentAdapter.PhotoZhuantiHolder target = this.target;
    // A second unbind finds the target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
