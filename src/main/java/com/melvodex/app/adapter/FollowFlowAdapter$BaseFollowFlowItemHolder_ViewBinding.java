/*
 * Looks up the header, follow button and interaction footer views that article, photo and topic
 * rows share, and nulls them on unbind. Subclass bindings call this constructor before their own
 * lookups and call this unbind last. That way the shared fields are filled first and cleared last,
 * and a subclass's own fields are never set on a holder whose shared views are missing.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.common.IconTextTipView;
import com.melvodex.app.widget.FollowButtonInToolbar;

public class FollowFlowAdapter$BaseFollowFlowItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private FollowFlowAdapter.BaseFollowFlowItemHolder target;

  @UiThread
  public FollowFlowAdapter$BaseFollowFlowItemHolder_ViewBinding(FollowFlowAdapter.BaseFollowFlowItemHolder target,
      View source) {
    this.target = target;

    // All nine lookups are required. A row layout that lacks one of these ids, or holds a view of
    // another class under it, makes this constructor throw, so each layout used with an article,
    // photo or topic holder must contain all nine.
    target.tvFromDesc = Utils.findRequiredViewAsType(source, R.id.tv_from_desc, "field 'tvFromDesc'", TextView.class);
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.userheaderview, "field 'userHeaderView'", UserHeaderView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvDesctip = Utils.findRequiredViewAsType(source, R.id.tv_desctip, "field 'tvDesctip'", TextView.class);
    target.viewFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field 'viewFollowContainer'", FollowButtonInToolbar.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", IconTextTipView.class);
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.discuss_view, "field 'viewComment'", IconTextTipView.class);
    target.zanview = Utils.findRequiredViewAsType(source, R.id.zanview, "field 'zanview'", ZanWithTipView.class);
    target.viewFav = Utils.findRequiredViewAsType(source, R.id.fav_view, "field 'viewFav'", IconTextTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFlowAdapter.BaseFollowFlowItemHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDesc = null;
    target.userHeaderView = null;
    target.tvUserName = null;
    target.tvDesctip = null;
    target.viewFollowContainer = null;
    target.shareView = null;
    target.viewComment = null;
    target.zanview = null;
    target.viewFav = null;
  }
}
