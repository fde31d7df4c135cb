/*
 * Butter Knife binding that finds the header image, name text and follow button of
 * PhotoDetailAdapter.UserInfoHolder in its row and stores them on the holder; unbind releases all
 * three and may run only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.R;

public class PhotoDetailAdapter$UserInfoHolder_ViewBinding implements Unbinder {
  private PhotoDetailAdapter.UserInfoHolder target;

  @UiThread
  public PhotoDetailAdapter$UserInfoHolder_ViewBinding(PhotoDetailAdapter.UserInfoHolder target, View source) {
    this.target = target;

    // ivHeader must be a UserHeaderView and viewFollowContainer a FollowButtonInToolbar in the
    // layout, since each lookup casts to the given class and throws on a mismatch.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field 'viewFollowContainer'", FollowButtonInToolbar.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the fields still be cleared after this.target is set to
    // null.
    PhotoDetailAdapter.UserInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.viewFollowContainer = null;
  }
}
