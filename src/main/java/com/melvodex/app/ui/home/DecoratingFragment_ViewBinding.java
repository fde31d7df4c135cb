/*
 * Wires the decorating fragment's list and refresh layout from the inflated view, and clears them
 * on unbind. A missing view, or one of the wrong type, fails at bind time.
 */
package com.melvodex.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class DecoratingFragment_ViewBinding implements Unbinder {
  private DecoratingFragment target;

  @UiThread
  public DecoratingFragment_ViewBinding(DecoratingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecoratingFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
