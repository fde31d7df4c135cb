/*
 * Connects the activity's pager and OK text fields to the views with ids vp_newcase and tv_ok. The
 * one-argument constructor searches the window's decor view. unbind clears both fields, so the
 * activity must not use them afterwards.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class NewCaseActivity_ViewBinding implements Unbinder {
  private NewCaseActivity target;

  @UiThread
  public NewCaseActivity_ViewBinding(NewCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCaseActivity_ViewBinding(NewCaseActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_newcase, "field 'mViewPager'", ViewPager.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvOk = null;
  }
}
