/*
 * Fills AnswerDetailView's annotated fields with views found by ID in its inflated layout, and
 * clears them again on unbind, as ButterKnife's Unbinder contract expects. ButterKnife.bind(this),
 * called in AnswerDetailView.onFinishInflate, creates it with the view as both target and search
 * root. Each lookup is required, so a layout missing any ID fails at bind time.
 */
package com.melvodex.app.view.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class AnswerDetailView_ViewBinding implements Unbinder {
  private AnswerDetailView target;

  /**
   * This passes the view itself as the search root, so IDs are looked up among the view's own
   * inflated children.
   */
  @UiThread
  public AnswerDetailView_ViewBinding(AnswerDetailView target) {
    this(target, target);
  }

  @UiThread
  public AnswerDetailView_ViewBinding(AnswerDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is absent or the view has
    // the wrong type. The quoted field name appears only in that message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_header_case_comment, "field 'mHeaderView'", UserHeaderView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_case_comment, "field 'mTvName'", TextView.class);
    target.mTvOwnerLabel = Utils.findRequiredViewAsType(source, R.id.tv_owner_label, "field 'mTvOwnerLabel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_case_comment, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_case_comment, "field 'mTvContent'", TextView.class);
    target.mLlAllPictureContainer = Utils.findRequiredViewAsType(source, R.id.ll_picture_all_container, "field 'mLlAllPictureContainer'", LinearLayout.class);
    // The list order fixes the row indexes 0, 1 and 2 that bindData uses to show or hide rows.
    target.mLinesPicturenContainer = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_lineone_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linetwo_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linethree_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class));
    // The list order fixes thumbnail index i, which bindData pairs with attachment i.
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
    AnswerDetailView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view drop its references to the child views after unbinding.
    target.mHeaderView = null;
    target.mTvName = null;
    target.mTvOwnerLabel = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLlAllPictureContainer = null;
    target.mLinesPicturenContainer = null;
    target.mImageViews = null;
  }
}
