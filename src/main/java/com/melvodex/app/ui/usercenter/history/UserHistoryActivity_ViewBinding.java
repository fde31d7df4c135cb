package com.melvodex.app.ui.usercenter.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;

public class UserHistoryActivity_ViewBinding implements Unbinder {
  private UserHistoryActivity target;

  @UiThread
  public UserHistoryActivity_ViewBinding(UserHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHistoryActivity_ViewBinding(UserHistoryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_hostory, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_user_history, "field 'mTabLayout'", AppTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
