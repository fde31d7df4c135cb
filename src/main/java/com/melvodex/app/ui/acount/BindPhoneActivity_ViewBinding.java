/*
 * Connects BindPhoneActivity's views and click handlers to a layout root and later clears them
 * again. The first constructor uses the window's decor view as that root. The second lets the
 * superclass bind its own fields first, then looks up seven views by id and attaches debounced
 * listeners to the get-code and bind buttons. unbind may run once, after which the fields and
 * listeners are null.
 */
package com.melvodex.app.ui.acount;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.ui.ValidateCodeFrameActivity_ViewBinding;
import com.melvodex.app.view.UserHeaderView;

public class BindPhoneActivity_ViewBinding extends ValidateCodeFrameActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can remove the get-code button's listener.
   */
  private View view2131297467;

  private View view2131297468;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout ids and field types must stay in step.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.bindphone_avatar, "field 'mIvHeader'", UserHeaderView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLoginWay = Utils.findRequiredViewAsType(source, R.id.tv_loginway, "field 'mTvLoginWay'", TextView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_bindphone_bg, "field 'mIvHeaderBg'", SimpleDraweeView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtVscode = Utils.findRequiredViewAsType(source, R.id.tv_vscode, "field 'mEtVscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_validate_code, "method 'getValidateCode'");
    view2131297467 = view;
    // The debouncing listener drops a tap that follows another handled tap too closely, so a
    // double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidateCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gobind, "method 'bindPhone'");
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvLoginWay = null;
    target.mIvHeaderBg = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtVscode = null;

    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297468.setOnClickListener(null);
    view2131297468 = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
