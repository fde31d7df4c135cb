/*
 * Connects RegisterActivity's fields and click handlers to the views under a root view, and undoes
 * that on unbind. The constructor lets the superclass binding run first. Then, for each id, it
 * finds the required view, casts it into the matching activity field and, for clickable views,
 * installs a DebouncingOnClickListener that calls the handler. The clicked views are kept in
 * fields so unbind can remove their listeners; unbind clears the activity fields and listeners
 * before calling super.unbind, and a second call throws.
 */
package com.melvodex.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class RegisterActivity_ViewBinding extends ValidateCodeFrameActivity_ViewBinding {
  private RegisterActivity target;

  private View view2131297368;

  private View view2131296744;

  private View view2131297538;

  private View view2131296669;

  private View view2131297467;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing. This view is
    // both stored in mTvAgree and wired to onAgreeXieyiClick.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onAgreeXieyiClick'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeXieyiClick();
      }
    });
    // These three edit fields are bound without click listeners, so no view is kept for them to
    // clean up in unbind.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtValidateCode = Utils.findRequiredViewAsType(source, R.id.et_validate, "field 'mEtValidateCode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_state, "field 'mIvPwdState' and method 'onChangePwdState'");
    target.mIvPwdState = Utils.castView(view, R.id.iv_pwd_state, "field 'mIvPwdState'", ImageView.class);
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdState();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onRegisterClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131297538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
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
    // This view only gets a click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "method 'onGetValidateCodeClick'");
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetValidateCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target becomes null after the first unbind, so a repeated unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAgree = null;
    target.mEtPhone = null;
    target.mEtValidateCode = null;
    target.mEtPwd = null;
    target.mIvPwdState = null;
    target.mTvRegister = null;
    target.mIvClearPhone = null;

    // Each listener is removed so the view no longer calls back into the released activity.
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131297538.setOnClickListener(null);
    view2131297538 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;

    super.unbind();
  }
}
