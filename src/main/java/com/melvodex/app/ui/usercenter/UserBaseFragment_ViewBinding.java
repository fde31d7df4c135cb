/*
 * Binds a UserBaseFragment's recycler view and refresh layout from its inflated view and clears
 * both fields again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;

public class UserBaseFragment_ViewBinding implements Unbinder {
  private UserBaseFragment target;

  @UiThread
  public UserBaseFragment_ViewBinding(UserBaseFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so the layout must provide both ids with matching view classes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_uc, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBaseFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
