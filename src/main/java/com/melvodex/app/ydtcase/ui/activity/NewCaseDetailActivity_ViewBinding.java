/*
 * Extends the base detail-activity binding. The base constructor binds the inherited fields first,
 * then this class binds the footer bar, the follow button, the floating menu and the toolbar user
 * views. Three views get debounced click listeners that call onMenuFollowClick,
 * onToolbarUserHeader and onFloatingMenuContentClick. unbind clears this class's fields and
 * listeners before calling the base unbind, and throws if run twice.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class NewCaseDetailActivity_ViewBinding extends BaseNewCaseDetailActivity_ViewBinding {
  private NewCaseDetailActivity target;

  private View view2131296517;

  private View view2131296999;

  private View view2131296502;

  @UiThread
  public NewCaseDetailActivity_ViewBinding(NewCaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCaseDetailActivity_ViewBinding(final NewCaseDetailActivity target, View source) {
    // The base binding runs first, filling the inherited fields from the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.mDetailFooterBarView = Utils.findRequiredViewAsType(source, R.id.detail_footerbarview, "field 'mDetailFooterBarView'", DetailFooterBarView.class);
    // The follow button is both a field and a click target, so it is found once and then cast to
    // FollowButtonInToolbar.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onMenuFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuFollowClick();
      }
    });
    target.mViewFloatingMenu = Utils.findRequiredView(source, R.id.case_detail_floatingmenu, "field 'mViewFloatingMenu'");
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    // The user info container is stored as a plain View and is also the click target for
    // onToolbarUserHeader.
    view = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar' and method 'onToolbarUserHeader'");
    target.mViewUserInfoInToolbar = view;
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarUserHeader();
      }
    });
    // fl_floating_menu_content has no field; its view is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_floating_menu_content, "method 'onFloatingMenuContentClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingMenuContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewCaseDetailActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailFooterBarView = null;
    target.mFollowButton = null;
    target.mViewFloatingMenu = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;

    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
