/*
 * Binds the footer bar and toolbar user views of a PhotoSingleDetailActivity. It routes clicks on
 * the follow button and on the toolbar user-info container to the activity's handlers. The two
 * clickable views are kept in fields so unbind can detach their listeners after nulling the
 * activity's fields. A binding can be unbound once; a further call throws.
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
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class PhotoSingleDetailActivity_ViewBinding implements Unbinder {
  private PhotoSingleDetailActivity target;

  /**
   * The follow button, also stored in target.mFollowButton; it is held here so its listener can be
   * removed.
   */
  private View view2131296517;

  /**
   * The toolbar user-info container, held here so its listener can be removed.
   */
  private View view2131296999;

  @UiThread
  public PhotoSingleDetailActivity_ViewBinding(PhotoSingleDetailActivity target) {
    // Lookups start from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSingleDetailActivity_ViewBinding(final PhotoSingleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFooterBarView = Utils.findRequiredViewAsType(source, R.id.fbv_photodetail, "field 'mFooterBarView'", DetailFooterBarView.class);
    // One lookup serves both the field and the click handler, and the text names both in any
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onFollowContainerClick'");
    // castView throws if the found view is not a FollowButtonInToolbar.
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowContainerClick();
      }
    });
    target.mHeaderViewInToolbar = Utils.findRequiredViewAsType(source, R.id.iv_header_toolbar, "field 'mHeaderViewInToolbar'", UserHeaderView.class);
    target.mTvUserNameInToolbar = Utils.findRequiredViewAsType(source, R.id.tv_username_toolbar, "field 'mTvUserNameInToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userinfo_container_toolbar, "field 'mViewUserInfoInToolbar' and method 'onUserInfoContainerClick'");
    // The field is a plain View, so no cast is needed.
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
    PhotoSingleDetailActivity target = this.target;
    // Reusing a binding after unbind is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterBarView = null;
    target.mFollowButton = null;
    target.mHeaderViewInToolbar = null;
    target.mTvUserNameInToolbar = null;
    target.mViewUserInfoInToolbar = null;

    // Dropping the listeners breaks the link from the views to the anonymous listeners that
    // capture the activity.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
  }
}
