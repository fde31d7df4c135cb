/*
 * Looks up the seven views of a guide row by id and assigns them to the ItemViewHolder's fields.
 * Each field declared as TextView, ImageView or LinearLayout has its type checked, while
 * deleteView and container stay plain Views. A missing id or a view of the wrong type throws with
 * a message naming the field. unbind nulls every field and can run once; a later call throws
 * IllegalStateException.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class GuideAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GuideAdapter.ItemViewHolder target;

  @UiThread
  public GuideAdapter$ItemViewHolder_ViewBinding(GuideAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textView'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_tip, "field 'ivIcon'", ImageView.class);
    target.handleView = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'handleView'", ImageView.class);
    target.deleteView = Utils.findRequiredView(source, R.id.trash, "field 'deleteView'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon_add, "field 'imageView'", ImageView.class);
    target.pictureContainer = Utils.findRequiredViewAsType(source, R.id.pic_root_in_scroll, "field 'pictureContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeat call fail at the null
    // check before any field is touched.
    GuideAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.ivIcon = null;
    target.handleView = null;
    target.deleteView = null;
    target.container = null;
    target.imageView = null;
    target.pictureContainer = null;
  }
}
