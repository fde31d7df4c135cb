/*
 * Finds the FrameLayout container under a root view and assigns it to the activity's field, then
 * nulls it on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set when it runs.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessSingleListActivity_ViewBinding implements Unbinder {
  private WorthinessSingleListActivity target;

  @UiThread
  public WorthinessSingleListActivity_ViewBinding(WorthinessSingleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorthinessSingleListActivity_ViewBinding(WorthinessSingleListActivity target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.worthiness_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessSingleListActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
