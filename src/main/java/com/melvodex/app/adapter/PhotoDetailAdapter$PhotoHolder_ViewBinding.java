/*
 * Butter Knife binding that fills PhotoDetailAdapter.PhotoHolder's image and tag views from its
 * row and releases them on a single call to unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.widget.tag.YDTTagView;
import com.melvodex.app.R;

public class PhotoDetailAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.PhotoHolder target;

  @UiThread
  public PhotoDetailAdapter$PhotoHolder_ViewBinding(PhotoDetailAdapter.PhotoHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the given class, so
    // a row layout lacking either view fails when the holder is built.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_picture_case_shoppinglist, "field 'imageView'", SimpleDraweeView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", YDTTagView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailAdapter.PhotoHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tagView = null;
  }
}
