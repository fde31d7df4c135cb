/*
 * Fills YDTExpandableTextView's view fields by id from a view tree, and clears them again on
 * unbind. The constructor looks up each required id, casts it to the field's type and builds the
 * two grouped lists in the order the ids are listed. unbind nulls the same fields and works once
 * per binding.
 */
package com.melvodex.app.view.expandable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class YDTExpandableTextView_ViewBinding implements Unbinder {
  private YDTExpandableTextView target;

  @UiThread
  public YDTExpandableTextView_ViewBinding(YDTExpandableTextView target) {
    // The one-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public YDTExpandableTextView_ViewBinding(YDTExpandableTextView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in the error.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_answer, "field 'mTvContent'", ExpandableTextView.class);
    target.mViewToggle = Utils.findRequiredViewAsType(source, R.id.tv_toggle, "field 'mViewToggle'", TextView.class);
    target.mLlAllPictureContainer = Utils.findRequiredViewAsType(source, R.id.ll_picture_all_container, "field 'mLlAllPictureContainer'", LinearLayout.class);
    // List order fixes the indices that showImages relies on: rows 0–2 are lines one to three, and
    // thumbnails 0–8 are iv_1 to iv_9.
    target.mLinesPicturenContainer = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_lineone_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linetwo_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linethree_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class));
    target.mImageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'mImageViews'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_9, "field 'mImageViews'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTExpandableTextView target = this.target;
    // Calling unbind a second time throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mViewToggle = null;
    target.mLlAllPictureContainer = null;
    target.mLinesPicturenContainer = null;
    target.mImageViews = null;
  }
}
