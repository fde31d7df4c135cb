/*
 * Binds the four views of a search-user row holder by finding each one by id in the row view and
 * casting it, then clears them again on unbind. The constructor fills the holder's fields, and
 * unbind may run only once afterwards.
 */
package com.melvodex.app.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class SearchCollectionUserAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SearchCollectionUserAdapter.ItemHolder target;

  @UiThread
  public SearchCollectionUserAdapter$ItemHolder_ViewBinding(SearchCollectionUserAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'headerView'", UserHeaderView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.followStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_status_container, "field 'followStatusContainer'", FollowButtonInToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCollectionUserAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call hits the exception above.
    this.target = null;

    target.headerView = null;
    target.tvName = null;
    target.ivGender = null;
    target.followStatusContainer = null;
  }
}
