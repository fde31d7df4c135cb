/*
 * Connects DesignerUserCentetFragment's header, list and follow views to their layout ids, and
 * wires debounced click handlers to six of them. References to those six clickable views are kept
 * so that unbind can detach their listeners after clearing every bound field on the fragment.
 * Every lookup goes through ButterKnife's required-view helpers, so a layout that lacks any of
 * these ids fails at bind time rather than later with a null field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;

public class DesignerUserCentetFragment_ViewBinding implements Unbinder {
  private DesignerUserCentetFragment target;

  /**
   * These six references exist only so unbind can remove the click listeners. The fragment fields
   * alone are not enough, because unbind nulls them first.
   */
  private View avatarViewRef;
  private View nameViewRef;
  private View contactViewRef;
  private View roleTagViewRef;
  private View followingViewRef;
  private View followerViewRef;

  @UiThread
  public DesignerUserCentetFragment_ViewBinding(final DesignerUserCentetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing. The description string
    // names the field and the method so that failure message points at them.
    view = Utils.findRequiredView(source, R.id.usercenter_avatar, "field 'mUserHeaderView' and method 'onUserHeaderClick'");
    target.mUserHeaderView = Utils.castView(view, R.id.usercenter_avatar, "field 'mUserHeaderView'", UserHeaderView.class);
    avatarViewRef = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap opens the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserHeaderClick();
      }
    });
    // Both the name text and the role tag container open the same user tag dialog.
    view = Utils.findRequiredView(source, R.id.tv_name_uc, "field 'mTvName' and method 'showUserTagDialog'");
    target.mTvName = Utils.castView(view, R.id.tv_name_uc, "field 'mTvName'", TextView.class);
    nameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserTagDialog();
      }
    });
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_usercenter_bg, "field 'mIvHeaderBg'", SimpleDraweeView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_detail, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlayView'", RatioView.class);
    // headerContainer, mViewContact and mViewFollowRootContainer are bound as plain View, so they
    // need no cast.
    target.headerContainer = Utils.findRequiredView(source, R.id.ll_header_container, "field 'headerContainer'");
    target.mStateViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_stateview_container, "field 'mStateViewContainer'", LinearLayout.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'mViewContact' and method 'onContactClick'");
    target.mViewContact = view;
    contactViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    // A second route to showUserTagDialog, with its own listener and its own reference to clear.
    view = Utils.findRequiredView(source, R.id.fl_rolev_container, "field 'mViewRoleTagContainer' and method 'showUserTagDialog'");
    target.mViewRoleTagContainer = view;
    roleTagViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserTagDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'mTvFollowing' and method 'onFollowingClick'");
    target.mTvFollowing = Utils.castView(view, R.id.tv_following, "field 'mTvFollowing'", TextView.class);
    followingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follower, "field 'mTvFollower' and method 'onFollowerClick'");
    target.mTvFollower = Utils.castView(view, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    followerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerClick();
      }
    });
    // The follow root container is bound for layout control only and gets no click handler.
    target.mViewFollowRootContainer = Utils.findRequiredView(source, R.id.follow_rootcontainer, "field 'mViewFollowRootContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerUserCentetFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen bound fields are nulled so the fragment holds no views after its view is gone.
    target.mUserHeaderView = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mIvHeaderBg = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mOverlayView = null;
    target.headerContainer = null;
    target.mStateViewContainer = null;
    target.mTvService = null;
    target.mViewContact = null;
    target.mViewRoleTagContainer = null;
    target.mTvFollowing = null;
    target.mTvFollower = null;
    target.mViewFollowRootContainer = null;

    // Listeners are detached through the saved references. The views may outlive the binding, and
    // their listeners capture the fragment.
    avatarViewRef.setOnClickListener(null);
    avatarViewRef = null;
    nameViewRef.setOnClickListener(null);
    nameViewRef = null;
    contactViewRef.setOnClickListener(null);
    contactViewRef = null;
    roleTagViewRef.setOnClickListener(null);
    roleTagViewRef = null;
    followingViewRef.setOnClickListener(null);
    followingViewRef = null;
    followerViewRef.setOnClickListener(null);
    followerViewRef = null;
  }
}
