/*
 * Binds a UserPublishActivity's tab layout and view pager to views under a root, requiring both
 * ids with the expected types. The one-argument constructor searches the window's decor view, so
 * the content view must be in place first. unbind sets both fields to null and works once, and a
 * second call throws IllegalStateException.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class UserPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null means the bindings were already cleared.
   */
  private UserPublishActivity target;

  @UiThread
  public UserPublishActivity_ViewBinding(UserPublishActivity target) {
    // Uses the whole window's view tree as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPublishActivity_ViewBinding(UserPublishActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_user_publish, "field 'mTabLayout'", AppTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_publish, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
