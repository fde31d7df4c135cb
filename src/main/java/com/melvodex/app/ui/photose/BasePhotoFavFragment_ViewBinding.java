/*
 * Fills BasePhotoFavFragment's recycler view and SwipeRefreshLayout fields from the fragment's
 * view and nulls both on unbind. Both lookups are required, so a layout that is missing either id,
 * or has the wrong view type, fails at bind time.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class BasePhotoFavFragment_ViewBinding implements Unbinder {
  private BasePhotoFavFragment target;

  @UiThread
  public BasePhotoFavFragment_ViewBinding(BasePhotoFavFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_photose, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_photose, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePhotoFavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind is rejected with
    // IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
