/*
 * Finds the photo-scan screen's views by resource id, stores them in the activity's fields, and
 * wires two of them to click handlers on the activity. unbind undoes this. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. Each lookup is required, so an absent id fails while the binding is being built. The two
 * clickable views are also kept here so their listeners can still be detached after the activity's
 * fields are cleared. unbind works once; a second call throws.
 */
package com.melvodex.app.ui.photose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.PullToRefreshViewPager;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class BasePhotoScanActivity_ViewBinding implements Unbinder {
  private BasePhotoScanActivity target;

  private View view2131296517;

  private View view2131296999;

  @UiThread
  public BasePhotoScanActivity_ViewBinding(BasePhotoScanActivity target) {
    // Uses the decor view as the search root, so any id in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePhotoScanActivity_ViewBinding(final BasePhotoScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different class. The
    // quoted text names the field in that error.
    target.mRefreshViewPager = Utils.findRequiredViewAsType(source, R.id.vp_case_picture, "field 'mRefreshViewPager'", PullToRefreshViewPager.class);
    target.mFooterBarView = Utils.findRequiredViewAsType(source, R.id.fbv_photodetail, "field 'mFooterBarView'", DetailFooterBarView.class);
    // The view is looked up untyped first because it is needed both as a cast field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onFollowContainerClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    // Kept so unbind can remove the listener after the activity's field has been nulled.
    view2131296517 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowContainerClick();
      }
    });
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar' and method 'onUserInfoContainerClick'");
    // The container is bound as a plain View, so no cast is needed.
    target.mViewUserInfoInToolbar = view;
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfoContainerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePhotoScanActivity target = this.target;
    // target is nulled first, so a second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshViewPager = null;
    target.mFooterBarView = null;
    target.mFollowButton = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
  }
}
