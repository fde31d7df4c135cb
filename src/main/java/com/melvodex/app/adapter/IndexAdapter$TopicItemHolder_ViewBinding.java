/*
 * Binds a topic item's cover image, title, subtitle, root view and description container into the
 * holder and clears them on unbind. The cover must be a SimpleDraweeView and both titles
 * TextViews. The root and container are only checked for presence.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class IndexAdapter$TopicItemHolder_ViewBinding implements Unbinder {
  private IndexAdapter.TopicItemHolder target;

  @UiThread
  public IndexAdapter$TopicItemHolder_ViewBinding(IndexAdapter.TopicItemHolder target, View source) {
    this.target = target;

    // Throws if iv_cover is absent or not a SimpleDraweeView, so a layout swap that changes the
    // cover widget breaks binding here.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_title_tv, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.topic_subtitle_tv, "field 'tvSubTitle'", TextView.class);
    // Untyped lookups: root and viewDescContainer are stored as plain Views.
    target.root = Utils.findRequiredView(source, R.id.item_root, "field 'root'");
    target.viewDescContainer = Utils.findRequiredView(source, R.id.ll_desc_container, "field 'viewDescContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.TopicItemHolder target = this.target;
    // A second call throws here, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.root = null;
    target.viewDescContainer = null;
  }
}
