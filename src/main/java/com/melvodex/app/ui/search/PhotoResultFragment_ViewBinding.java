/*
 * Connects the fragment's grid field to the view with id rcv_photose in the given layout, and
 * clears the field again in unbind.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class PhotoResultFragment_ViewBinding implements Unbinder {
  private PhotoResultFragment target;

  @UiThread
  public PhotoResultFragment_ViewBinding(PhotoResultFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_photose, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoResultFragment target = this.target;
    // A second unbind throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
