/*
 * Connects a content row's views to ItemViewHolder. The constructor finds the sort handle, image
 * view, content text, swipeable container and delete view by resource ID and assigns them to the
 * holder; unbind nulls the same five fields. Typed lookups cast to ImageView, SimpleDraweeView and
 * TextView, and any absent ID fails with a message naming the field.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class SpaceInfoApdater$ItemViewHolder_ViewBinding implements Unbinder {
  private SpaceInfoApdater.ItemViewHolder target;

  @UiThread
  public SpaceInfoApdater$ItemViewHolder_ViewBinding(SpaceInfoApdater.ItemViewHolder target,
      View source) {
    this.target = target;

    target.handleView = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'handleView'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPic'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.delete = Utils.findRequiredView(source, R.id.trash, "field 'delete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceInfoApdater.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, only the first unbind call succeeds and any later call
    // throws.
    this.target = null;

    target.handleView = null;
    target.ivPic = null;
    target.tvContent = null;
    target.container = null;
    target.delete = null;
  }
}
