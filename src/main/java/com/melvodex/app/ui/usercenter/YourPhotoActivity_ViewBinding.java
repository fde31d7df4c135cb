/*
 * Binds the activity's swipe-refresh layout and photo grid by view id, either from the window's
 * decor view or from a given root view, and fails if a view is missing or has the wrong type.
 * unbind nulls both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class YourPhotoActivity_ViewBinding implements Unbinder {
  private YourPhotoActivity target;

  @UiThread
  public YourPhotoActivity_ViewBinding(YourPhotoActivity target) {
    // The one-argument form searches the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourPhotoActivity_ViewBinding(YourPhotoActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_photose, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_photose, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
