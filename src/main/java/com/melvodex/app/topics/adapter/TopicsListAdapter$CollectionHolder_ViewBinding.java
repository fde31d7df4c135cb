/*
 * Binds the views of one topic list row to the fields of TopicsListAdapter.CollectionHolder and
 * clears them again. The constructor looks up each required view in the source view by id and
 * casts it, keeping the three avatar views as one array in slot order 02, 03, 04. unbind may run
 * only once afterwards, and it nulls every field the constructor set.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicsListAdapter$CollectionHolder_ViewBinding implements Unbinder {
  private TopicsListAdapter.CollectionHolder target;

  @UiThread
  public TopicsListAdapter$CollectionHolder_ViewBinding(TopicsListAdapter.CollectionHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws if the id is missing from the source view or the view has the wrong
    // type, and the quoted field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNewDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_newdiscuss, "field 'tvNewDiscuss'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    target.llHeader_type_newmsg = Utils.findRequiredView(source, R.id.ll_header_type_newmsg, "field 'llHeader_type_newmsg'");
    target.llHeader_type_normal = Utils.findRequiredView(source, R.id.ll_header_type_normal, "field 'llHeader_type_normal'");
    target.ivUserHeaders = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsListAdapter.CollectionHolder target = this.target;
    // target is nulled below, so a second unbind call reaches this check and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNewDiscuss = null;
    target.ivUserMore = null;
    target.llHeader_type_newmsg = null;
    target.llHeader_type_normal = null;
    target.ivUserHeaders = null;
  }
}
