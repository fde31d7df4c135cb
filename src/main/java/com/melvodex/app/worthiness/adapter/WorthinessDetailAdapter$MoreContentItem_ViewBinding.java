/*
 * Fills a related-content row holder with its picture, type-name and subject views, found by id in
 * the row view, and empties those three fields and the target on unbind. The subject field is
 * bound to the view with id tv_topic.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class WorthinessDetailAdapter$MoreContentItem_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.MoreContentItem target;

  @UiThread
  public WorthinessDetailAdapter$MoreContentItem_ViewBinding(WorthinessDetailAdapter.MoreContentItem target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_more_item_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypeName'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.MoreContentItem target = this.target;
    // The null check catches a second unbind: after the first, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTypeName = null;
    target.tvSubject = null;
  }
}
