/*
 * Links LoginScanActivity's iv_close view to onClose and removes that link in unbind. Clicks go
 * through a DebouncingOnClickListener. The one-argument constructor searches from the window's
 * decor view.
 */
package com.melvodex.app.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class LoginScanActivity_ViewBinding implements Unbinder {
  private LoginScanActivity target;

  private View view2131296672;

  @UiThread
  public LoginScanActivity_ViewBinding(LoginScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginScanActivity_ViewBinding(final LoginScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_close is missing, and the text names the method for that error
    // message.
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
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296672.setOnClickListener(null);
    view2131296672 = null;
  }
}
