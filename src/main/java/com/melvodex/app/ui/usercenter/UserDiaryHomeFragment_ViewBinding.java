/*
 * Binds a user home fragment's list, refresh layout and profile header views from its inflated
 * view. Three header views also get debounced click listeners that call onUserHeaderClick,
 * onFollowingClick and onFollowerClick on the fragment. Each clickable view is kept in its own
 * field so unbind can detach its listener after all target fields are nulled. Every lookup is
 * required, so a layout missing any id fails during construction. unbind throws if it is called a
 * second time.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;

public class UserDiaryHomeFragment_ViewBinding implements Unbinder {
  private UserDiaryHomeFragment target;

  /**
   * Avatar view, kept for listener removal in unbind.
   */
  private View view2131297672;

  /**
   * Following-count text view, kept for listener removal in unbind.
   */
  private View view2131297459;

  /**
   * Follower-count text view, kept for listener removal in unbind.
   */
  private View view2131297457;

  @UiThread
  public UserDiaryHomeFragment_ViewBinding(final UserDiaryHomeFragment target, View source) {
    this.target = target;

    // A single local is reused for each clickable view. It is copied into its own field before
    // being overwritten by the next lookup.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_dynamic, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The message names both the field and the click method, so a failed lookup reports which
    // binding needs this id.
    view = Utils.findRequiredView(source, R.id.usercenter_avatar, "field 'mUserHeaderView' and method 'onUserHeaderClick'");
    target.mUserHeaderView = Utils.castView(view, R.id.usercenter_avatar, "field 'mUserHeaderView'", UserHeaderView.class);
    view2131297672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserHeaderClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name_usercenter_tv, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    // castView inside findRequiredViewAsType fails unless the overlay view is a RatioView.
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlayView'", RatioView.class);
    target.mTvBio = Utils.findRequiredViewAsType(source, R.id.tv_bio, "field 'mTvBio'", TextView.class);
    // headerContainer stays a plain View, so its layout type may change freely.
    target.headerContainer = Utils.findRequiredView(source, R.id.ll_header_container, "field 'headerContainer'");
    target.mStateViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_stateview_container, "field 'mStateViewContainer'", LinearLayout.class);
    // The following and follower views follow the same pattern as the avatar: a typed field, a
    // saved View, and a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onFollowingClick'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follower, "field 'mTvFollower' and method 'onFollowerClick'");
    target.mTvFollower = Utils.castView(view, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    view2131297457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing the fields makes any later unbind call hit the check
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mUserHeaderView = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mOverlayView = null;
    target.mTvBio = null;
    target.headerContainer = null;
    target.mStateViewContainer = null;
    target.mTvFollowing = null;
    target.mTvFollower = null;

    // Each listener is cleared before its saved view field is nulled. Reversing that order would
    // leave the listener attached and throw on the null field.
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297457.setOnClickListener(null);
    view2131297457 = null;
  }
}
