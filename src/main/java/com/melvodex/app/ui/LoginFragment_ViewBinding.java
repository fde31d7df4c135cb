/*
 * Connects LoginFragment's views to its fields and click handlers within a given source view.
 * Seven views end up in fields and ten views get debounced click listeners; four of those (agree,
 * login and the two clear icons) are both a field and a click target. The four social login
 * entries all call onClickToLogin with the clicked view, so that handler tells them apart by the
 * view it receives. Every click view is stored in a field so unbind can detach its listener; the
 * caller must supply the root view, as there is no one-argument constructor.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private LoginFragment target;

  /**
   * Each of these ten fields holds one click target only so unbind can remove its listener; none
   * is read anywhere else.
   */
  private View view2131297368;

  private View view2131297486;

  private View view2131296669;

  private View view2131296670;

  private View view2131297461;

  private View view2131297147;

  private View view2131297009;

  private View view2131297007;

  private View view2131297008;

  private View view2131297006;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all of these views.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email_login, "field 'mEtEmail'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'mEtPwd'", EditText.class);
    target.mIvBackGroundPic = Utils.findRequiredViewAsType(source, R.id.iv_back_pic, "field 'mIvBackGroundPic'", SimpleDraweeView.class);

    // One lookup serves both the field and the listener: the view is found once, then castView
    // checks that it is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onAgreeXieyiClick'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeXieyiClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'emailLoginClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLoginClick();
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

    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onClearPwdClick'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPwdClick();
      }
    });

    // Forgot-password and register are bound for clicks only; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onForgetPwdClick'");
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.register, "method 'onRegisterClick'");
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });

    // The social entries pass the clicked view p0 through, unlike the no-argument handlers above.
    view = Utils.findRequiredView(source, R.id.login_tv_weixin_login, "method 'onClickToLogin'");
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToLogin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.login_tv_qq_login, "method 'onClickToLogin'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToLogin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.login_tv_weibo_login, "method 'onClickToLogin'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToLogin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.login_tv_douban_login, "method 'onClickToLogin'");
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then each stored view loses its listener, so no view keeps a
    // reference to the fragment through the anonymous listeners.
    target.mEtEmail = null;
    target.mEtPwd = null;
    target.mIvBackGroundPic = null;
    target.mTvAgree = null;
    target.mTvLogin = null;
    target.mIvClearPhone = null;
    target.mIvClearPwd = null;

    // The stored views are all non-null here, since the constructor assigns all ten before it
    // returns.
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
