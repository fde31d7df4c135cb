/*
 * Binds and releases the state view container of BusinessUserCenterFragment on top of
 * UserBaseFragment_ViewBinding. The constructor lets the parent bind its views first, then looks
 * up ll_stateview_container as a required LinearLayout. unbind clears that field before calling
 * the parent's unbind, and a second unbind throws IllegalStateException.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BusinessUserCenterFragment_ViewBinding extends UserBaseFragment_ViewBinding {
  private BusinessUserCenterFragment target;

  @UiThread
  public BusinessUserCenterFragment_ViewBinding(BusinessUserCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view is not a LinearLayout.
    target.mStateViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_stateview_container, "field 'mStateViewContainer'", LinearLayout.class);
  }

  @Override public void unbind() {
    BusinessUserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateViewContainer = null;

    super.unbind();
  }
}
