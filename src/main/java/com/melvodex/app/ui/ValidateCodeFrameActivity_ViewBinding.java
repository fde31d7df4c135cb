/*
 * Binds the activity's countdown button field to the view with id tv_get_validate_code and clears
 * it again on unbind.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.CountDownButton;

public class ValidateCodeFrameActivity_ViewBinding implements Unbinder {
  private ValidateCodeFrameActivity target;

  @UiThread
  public ValidateCodeFrameActivity_ViewBinding(ValidateCodeFrameActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateCodeFrameActivity_ViewBinding(ValidateCodeFrameActivity target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a CountDownButton.
    target.mBtnGetValidateCode = Utils.findRequiredViewAsType(source, R.id.tv_get_validate_code, "field 'mBtnGetValidateCode'", CountDownButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCodeFrameActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGetValidateCode = null;
  }
}
