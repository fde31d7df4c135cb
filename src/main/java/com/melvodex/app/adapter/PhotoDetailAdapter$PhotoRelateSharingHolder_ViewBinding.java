/*
 * Butter Knife binding that gives PhotoDetailAdapter.PhotoRelateSharingHolder its sharing layout
 * and horizontal scroll view from the row, and clears them once on unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.view.MyHorizontalScrollView;
import com.melvodex.app.view.PhotoSharingLayout;
import com.melvodex.app.R;

public class PhotoDetailAdapter$PhotoRelateSharingHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.PhotoRelateSharingHolder target;

  @UiThread
  public PhotoDetailAdapter$PhotoRelateSharingHolder_ViewBinding(PhotoDetailAdapter.PhotoRelateSharingHolder target, View source) {
    this.target = target;

    // Both ids must be present in source with the named classes; a missing view or one of another
    // class throws an exception naming the field from the quoted string.
    target.photoSharingLayout = Utils.findRequiredViewAsType(source, R.id.photosharing_layout, "field 'photoSharingLayout'", PhotoSharingLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'scrollView'", MyHorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    PhotoDetailAdapter.PhotoRelateSharingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call throws instead of
    // repeating the work.
    this.target = null;

    target.photoSharingLayout = null;
    target.scrollView = null;
  }
}
