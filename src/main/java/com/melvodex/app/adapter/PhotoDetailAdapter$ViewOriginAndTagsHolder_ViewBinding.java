/*
 * Butter Knife binding that puts the row's PhotoDetailTagLayout into
 * PhotoDetailAdapter.ViewOriginAndTagsHolder.tagLayout and removes it again on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.widget.PhotoDetailTagLayout;
import com.melvodex.app.R;

public class PhotoDetailAdapter$ViewOriginAndTagsHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.ViewOriginAndTagsHolder target;

  @UiThread
  public PhotoDetailAdapter$ViewOriginAndTagsHolder_ViewBinding(PhotoDetailAdapter.ViewOriginAndTagsHolder target, View source) {
    this.target = target;

    // The lookup throws if photodetailtaglayout is absent or of another class, so the holder
    // cannot be built without it.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.photodetailtaglayout, "field 'tagLayout'", PhotoDetailTagLayout.class);
  }

  @Override
  public void unbind() {
    PhotoDetailAdapter.ViewOriginAndTagsHolder target = this.target;
    // Only the first unbind gets past this check; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLayout = null;
  }
}
