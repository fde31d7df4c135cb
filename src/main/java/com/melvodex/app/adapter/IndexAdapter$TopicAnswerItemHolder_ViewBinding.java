/*
 * Extends the interaction-panel binding for a topic-answer item. The parent constructor sets the
 * panel fields, then this class binds the author views, expandable text, answer source, an outer
 * picture container, three row containers and nine image views. The rows and images are delivered
 * as ordered lists so the holder can address them by index. Unbind clears this class's seven
 * fields, then calls the parent's unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;

public class IndexAdapter$TopicAnswerItemHolder_ViewBinding extends IndexAdapter$BaseInteractionPanelHolder_ViewBinding {
  private IndexAdapter.TopicAnswerItemHolder target;

  @UiThread
  public IndexAdapter$TopicAnswerItemHolder_ViewBinding(IndexAdapter.TopicAnswerItemHolder target, View source) {
    // Runs first, so the panel fields are set even before this class stores its own target.
    super(target, source);

    this.target = target;

    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.expandablePanelTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandablePanelTextView'", ExpandablePanelTextView.class);
    target.tv_answer_from = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tv_answer_from'", TextView.class);
    // The outer container is bound separately from the three row containers gathered below it.
    target.mLlAllPictureContainer = Utils.findRequiredViewAsType(source, R.id.ll_picture_all_container, "field 'mLlAllPictureContainer'", LinearLayout.class);
    // The rows are listed in argument order: index 0 is ll_lineone_picture_container, 1 is linetwo
    // and 2 is linethree. Every row ID is required.
    target.mLinesPicturenContainer = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.ll_lineone_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_linetwo_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.ll_linethree_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class));
    // Holds nine views in ID order, so mImageViews.get(0) is iv_1 and mImageViews.get(4) is iv_5.
    // Any one missing ID throws and no list is assigned.
    target.mImageViews = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'mImageViews'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_9, "field 'mImageViews'", SimpleDraweeView.class));
  }

  @Override
  public void unbind() {
    IndexAdapter.TopicAnswerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.expandablePanelTextView = null;
    target.tv_answer_from = null;
    target.mLlAllPictureContainer = null;
    // Drops the list references only; the views inside them are left as they are.
    target.mLinesPicturenContainer = null;
    target.mImageViews = null;

    // Last step: clears the parent's four panel fields and its target.
    super.unbind();
  }
}
