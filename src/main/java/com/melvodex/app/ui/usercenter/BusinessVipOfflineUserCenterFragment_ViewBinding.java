/*
 * Binds the ll_stateview_container LinearLayout into the fragment's mStateViewContainer after the
 * parent binding has filled the inherited views. unbind clears that field and then delegates to
 * the parent.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melvodex.app.R;

public class BusinessVipOfflineUserCenterFragment_ViewBinding extends UserBaseFragment_ViewBinding {
  private BusinessVipOfflineUserCenterFragment target;

  @UiThread
  public BusinessVipOfflineUserCenterFragment_ViewBinding(BusinessVipOfflineUserCenterFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mStateViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_stateview_container, "field 'mStateViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BusinessVipOfflineUserCenterFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateViewContainer = null;

    super.unbind();
  }
}
