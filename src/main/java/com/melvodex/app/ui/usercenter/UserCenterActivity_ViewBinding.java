/*
 * Wires an activity's toolbar views from the activity's window and routes follow-button clicks to
 * onFollowClick. The follow button is kept in a field so that unbind can detach its listener after
 * clearing the activity's view fields. unbind throws if it is called twice.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Holds the follow button so unbind can remove its click listener. The numeric suffix is only a
   * field name.
   */
  private View view2131296517;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // The same view is stored both as the typed field and as a plain View for listener cleanup.
    // castView fails if it is not a FollowButtonInToolbar.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    view2131296517 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls
    // onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    // Bound as a plain View, so any layout type works for this container.
    target.mViewUserInfoInToolbar = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowButton = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;

    // Detaching the listener drops the anonymous class's reference to the activity held through
    // target.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
