// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.usercenter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UserMessageActvity_ViewBinding implements Unbinder {
  private UserMessageActvity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public UserMessageActvity_ViewBinding(UserMessageActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups throw if the id is missing or the view has another type; the message names the
   * field.
   */
  @UiThread
  public UserMessageActvity_ViewBinding(UserMessageActvity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_user_message, "field 'mTabLayout'", AppTabLayout.class);
  }

  /**
   * Nulls the activity's view fields; because target is cleared first, calling unbind twice
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserMessageActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
