/*
 * Binds the recommend fragment's ObservableRecyclerView from its root view by resource id, and
 * unbind clears it.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class SharingRecommendFragment_ViewBinding implements Unbinder {
  private SharingRecommendFragment target;

  @UiThread
  public SharingRecommendFragment_ViewBinding(SharingRecommendFragment target, View source) {
    this.target = target;

    // Throws if the recyclerview id is absent from source or is not an ObservableRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingRecommendFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
