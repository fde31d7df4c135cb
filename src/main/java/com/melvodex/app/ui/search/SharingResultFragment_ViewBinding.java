/*
 * Binds the recyclerView of SharingResultFragment to its mRecyclerView field from the given view,
 * and clears the field on unbind.
 */
package com.melvodex.app.ui.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SharingResultFragment_ViewBinding implements Unbinder {
  private SharingResultFragment target;

  @UiThread
  public SharingResultFragment_ViewBinding(final SharingResultFragment target, View source) {
    this.target = target;

    // Throws if the view lacks that id or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SharingResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null.
    this.target = null;

    target.mRecyclerView = null;
  }
}
