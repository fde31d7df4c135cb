/*
 * Binds ResetPasswordActivity's views and click handlers in Butter Knife style, after the
 * superclass binding has bound its own views. The constructor looks up the phone, code and
 * password fields and two image views under the source view and writes them into the activity's
 * fields. It also attaches debounced click listeners to four views, each forwarding to one
 * activity handler. Each clicked view is also kept in a field so unbind can detach its listener.
 * unbind may run only once; it clears these bindings before handing off to the superclass.
 */
package com.melvodex.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ResetPasswordActivity_ViewBinding extends ValidateCodeFrameActivity_ViewBinding {
  private ResetPasswordActivity target;

  private View view2131296744;

  private View view2131296669;

  private View view2131297467;

  private View view2131297453;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    // The parent binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has a different type, so a layout change fails at bind time rather than later.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtValidate = Utils.findRequiredViewAsType(source, R.id.et_validate, "field 'mEtValidate'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // This view backs both a field and a click handler, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_pwd_state, "field 'mIvPwdState' and method 'onChangePwdState'");
    target.mIvPwdState = Utils.castView(view, R.id.iv_pwd_state, "field 'mIvPwdState'", ImageView.class);
    view2131296744 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdState();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onClearPhoneClick'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneClick();
      }
    });
    // This view only gets a listener, with no activity field; it is held here just so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "method 'onGetValidateCodeClick'");
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetValidateCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onOkClick'");
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtValidate = null;
    target.mEtPwd = null;
    target.mIvPwdState = null;
    target.mIvClearPhone = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the views
    // no longer reach it.
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;

    // The superclass is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
