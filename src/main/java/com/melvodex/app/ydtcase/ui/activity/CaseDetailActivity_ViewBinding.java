/*
 * Binds CaseDetailActivity's views from a root view into its fields, on top of the base binding,
 * and wires debounced click listeners on the follow button and the toolbar user area. The
 * one-argument constructor uses the window's decor view as root. unbind clears the fields,
 * detaches both listeners, then calls the base unbind; a second call throws.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.BaseDetailActivity_ViewBinding;
import com.melvodex.app.R;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class CaseDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private CaseDetailActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View followButtonClickView;

  private View userInfoClickView;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.mDetailFooterBarView = Utils.findRequiredViewAsType(source, R.id.detail_footerbarview, "field 'mDetailFooterBarView'", DetailFooterBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_case_detail, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mIvHeaderPic = Utils.findRequiredViewAsType(source, R.id.iv_headerbgpic_case_detail, "field 'mIvHeaderPic'", SimpleDraweeView.class);
    target.mViewShadow = Utils.findRequiredView(source, R.id.title_shadow, "field 'mViewShadow'");
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlayView'", RatioView.class);
    // Found as a plain View and then cast, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onMenuFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    followButtonClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuFollowClick();
      }
    });
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    // Stored as a plain View, since only its click is used.
    view = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar' and method 'onToolbarUserHeader'");
    target.mViewUserInfoInToolbar = view;
    userInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarUserHeader();
      }
    });
    target.mViewToolbarShadow = Utils.findRequiredViewAsType(source, R.id.view_toolbar_shadow, "field 'mViewToolbarShadow'", RatioView.class);
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailFooterBarView = null;
    target.mRecyclerView = null;
    target.mIvHeaderPic = null;
    target.mViewShadow = null;
    target.mOverlayView = null;
    target.mFollowButton = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;
    target.mViewToolbarShadow = null;

    // Detaching listeners stops the views from holding the target through the anonymous classes.
    followButtonClickView.setOnClickListener(null);
    followButtonClickView = null;
    userInfoClickView.setOnClickListener(null);
    userInfoClickView = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
