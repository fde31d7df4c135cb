/*
 * Binds the worthiness detail screen's footer bar, recycler view and toolbar user views to the
 * activity's fields after the base detail bindings are in place. Two toolbar views also get
 * debounced click listeners that call the activity's follow and user-header handlers. unbind
 * reverses all of it: it nulls the fields, detaches both listeners and then lets the base class
 * clear its own bindings.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.BaseDetailActivity_ViewBinding;
import com.melvodex.app.R;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class WorthinessDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private WorthinessDetailActivity target;

  /**
   * Kept only so unbind can detach the follow button's listener; the other one below does the same
   * for the toolbar user-info container.
   */
  private View view2131296517;

  private View view2131296999;

  @UiThread
  public WorthinessDetailActivity_ViewBinding(WorthinessDetailActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorthinessDetailActivity_ViewBinding(final WorthinessDetailActivity target, View source) {
    // The base binding runs first, so any fields it owns are set before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.mDetailFooterBarView = Utils.findRequiredViewAsType(source, R.id.detail_footerbarview, "field 'mDetailFooterBarView'", DetailFooterBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_worthiness_detail, "field 'mRecyclerView'", ObservableRecyclerView.class);
    // findRequiredView throws if the id is missing from the layout, so a layout without this
    // button fails at bind time rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onMenuFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    view2131296517 = view;
    // Debounced listener, so rapid repeated taps do not fire onMenuFollowClick more than once in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuFollowClick();
      }
    });
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar' and method 'onToolbarUserHeader'");
    target.mViewUserInfoInToolbar = view;
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarUserHeader();
      }
    });
  }

  @Override
  public void unbind() {
    WorthinessDetailActivity target = this.target;
    // A second unbind call hits this check, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailFooterBarView = null;
    target.mRecyclerView = null;
    target.mFollowButton = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the activity,
    // so the views no longer keep it reachable.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;

    // The base bindings are cleared last, after this class's fields and listeners.
    super.unbind();
  }
}
