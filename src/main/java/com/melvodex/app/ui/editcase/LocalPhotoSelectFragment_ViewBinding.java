/*
 * Wires the fragment's views: the constructor finds lv_album in the source view and assigns it to
 * mRecyclerView, failing if it is missing or of another type. unbind clears that field and the
 * target reference, and a second call throws IllegalStateException.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class LocalPhotoSelectFragment_ViewBinding implements Unbinder {
  private LocalPhotoSelectFragment target;

  @UiThread
  public LocalPhotoSelectFragment_ViewBinding(LocalPhotoSelectFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'mRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhotoSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
