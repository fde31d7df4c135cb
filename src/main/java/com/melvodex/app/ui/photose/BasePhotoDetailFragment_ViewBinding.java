/*
 * Looks up the photo-detail RecyclerView in a fragment's view, stores it in
 * BasePhotoDetailFragment.mRecyclerView and clears it again on unbind. Binding fails if the id is
 * absent or is not a RecyclerView.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BasePhotoDetailFragment_ViewBinding implements Unbinder {
  private BasePhotoDetailFragment target;

  @UiThread
  public BasePhotoDetailFragment_ViewBinding(BasePhotoDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_detail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePhotoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so any later unbind call hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
  }
}
