/*
 * Binds the source-info row holder's six views (avatar, name, tag icon, see-origin link, wechat
 * line and description) by id from the row view, and unbind clears all six. The adapter switches
 * the visibility of four of them for each item, so they must resolve even when they end up hidden.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class WorthinessDetailAdapter$SourceInfoHolder_ViewBinding implements Unbinder {
  private WorthinessDetailAdapter.SourceInfoHolder target;

  @UiThread
  public WorthinessDetailAdapter$SourceInfoHolder_ViewBinding(WorthinessDetailAdapter.SourceInfoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has a different type, so the layout must
    // contain all six ids.
    target.ivSourceHeader = Utils.findRequiredViewAsType(source, R.id.iv_source_header, "field 'ivSourceHeader'", ImageView.class);
    target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tvSourceName'", TextView.class);
    target.ivSourceTag = Utils.findRequiredViewAsType(source, R.id.iv_source_tag, "field 'ivSourceTag'", AppCompatImageView.class);
    target.tvSeeOrigin = Utils.findRequiredViewAsType(source, R.id.tv_see_origin, "field 'tvSeeOrigin'", TextView.class);
    target.tvWeixinDesc = Utils.findRequiredViewAsType(source, R.id.tv_weixin_desc, "field 'tvWeixinDesc'", TextView.class);
    target.tvSourceDesc = Utils.findRequiredViewAsType(source, R.id.tv_source_desc, "field 'tvSourceDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessDetailAdapter.SourceInfoHolder target = this.target;
    // Throws on a second unbind because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSourceHeader = null;
    target.tvSourceName = null;
    target.ivSourceTag = null;
    target.tvSeeOrigin = null;
    target.tvWeixinDesc = null;
    target.tvSourceDesc = null;
  }
}
