/*
 * Fills BasePhotoFilterFragment's recycler view and refresh container fields from the fragment's
 * view and nulls both on unbind. A second unbind throws IllegalStateException.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.view.refresh.PhotoRefreshFrameLayout;

public class BasePhotoFilterFragment_ViewBinding implements Unbinder {
  private BasePhotoFilterFragment target;

  @UiThread
  public BasePhotoFilterFragment_ViewBinding(BasePhotoFilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_photose, "field 'mRecyclerView'", ObservableRecyclerView.class);
    // The refresh container is looked up under refreshview and must be a PhotoRefreshFrameLayout;
    // any other view there fails the type check when binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshLayout'", PhotoRefreshFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePhotoFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
