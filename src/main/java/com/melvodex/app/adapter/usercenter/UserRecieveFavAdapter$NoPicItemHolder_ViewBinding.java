/*
 * Connects UserRecieveFavAdapter.NoPicItemHolder to its item layout for ButterKnife, filling six
 * view fields from the root view by id in the constructor and nulling them in unbind(), which
 * throws if called a second time.
 */
package com.melvodex.app.adapter.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class UserRecieveFavAdapter$NoPicItemHolder_ViewBinding implements Unbinder {
  private UserRecieveFavAdapter.NoPicItemHolder target;

  @UiThread
  public UserRecieveFavAdapter$NoPicItemHolder_ViewBinding(UserRecieveFavAdapter.NoPicItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the found view is not
    // of the given class.
    target.userHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'userHeaderView'", UserHeaderView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The quote text field is bound to the tv_msg_comment id, not an id matching its name.
    target.tvQuoteMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg_comment, "field 'tvQuoteMsg'", TextView.class);
    target.ivReadState = Utils.findRequiredViewAsType(source, R.id.iv_readstate, "field 'ivReadState'", ImageView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecieveFavAdapter.NoPicItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call reaches the throw above.
    this.target = null;

    target.userHeaderView = null;
    target.tvMsgTitle = null;
    target.tvTime = null;
    target.tvQuoteMsg = null;
    target.ivReadState = null;
    target.tvFrom = null;
  }
}
