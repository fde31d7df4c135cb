/*
 * Binds the single photo view of a PhotoZhuantiHolder by id when the holder is created and clears
 * it on unbind. The holder reference is nulled first, so a second unbind throws
 * IllegalStateException instead of running twice.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class PhotoSearchResultAdapter$PhotoZhuantiHolder_ViewBinding implements Unbinder {
  private PhotoSearchResultAdapter.PhotoZhuantiHolder target;

  @UiThread
  public PhotoSearchResultAdapter$PhotoZhuantiHolder_ViewBinding(
      PhotoSearchResultAdapter.PhotoZhuantiHolder target, View source) {
    this.target = target;

    // Throws if the row has no SimpleDraweeView with this id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSearchResultAdapter.PhotoZhuantiHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
