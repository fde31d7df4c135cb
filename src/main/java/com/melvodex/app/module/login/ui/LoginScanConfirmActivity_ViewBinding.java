/*
 * Links LoginScanConfirmActivity's two clickable views: tv_login_scan to userLoginScan and
 * iv_close to onClose, each through a DebouncingOnClickListener. Both views are kept in fields so
 * unbind can detach their listeners.
 */
package com.melvodex.app.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class LoginScanConfirmActivity_ViewBinding implements Unbinder {
  private LoginScanConfirmActivity target;

  private View view2131297488;

  private View view2131296672;

  @UiThread
  public LoginScanConfirmActivity_ViewBinding(LoginScanConfirmActivity target) {
    // Uses the window's decor view as the root for finding both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginScanConfirmActivity_ViewBinding(final LoginScanConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, and the text names the bound method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_login_scan, "method 'userLoginScan'");
    view2131297488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userLoginScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first unbind, so calling it again throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297488.setOnClickListener(null);
    view2131297488 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
