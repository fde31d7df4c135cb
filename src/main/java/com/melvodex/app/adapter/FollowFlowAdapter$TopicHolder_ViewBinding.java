/*
 * Looks up a TopicHolder's summary panel, answer-source row and picture grid after the parent
 * binding has filled the shared header and footer views. The grid is held in two ordered lists:
 * three row containers and nine image views. setupTopicItem reads both lists by index, so the
 * order here decides which view shows which attachment. unbind clears the topic fields, including
 * both lists, and then calls the parent's unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;

public class FollowFlowAdapter$TopicHolder_ViewBinding extends FollowFlowAdapter$BaseFollowFlowItemHolder_ViewBinding {
  private FollowFlowAdapter.TopicHolder target;

  @UiThread
  public FollowFlowAdapter$TopicHolder_ViewBinding(FollowFlowAdapter.TopicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.expandablePanelTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandablePanelTextView'", ExpandablePanelTextView.class);
    target.tv_answer_from = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tv_answer_from'", TextView.class);
    // ll_answer_from is kept as a plain View; the adapter only sets a click listener on it.
    target.ll_answer_from = Utils.findRequiredView(source, R.id.ll_answer_from, "field 'll_answer_from'");
    target.mLlAllPictureContainer = Utils.findRequiredViewAsType(source, R.id.ll_picture_all_container, "field 'mLlAllPictureContainer'", LinearLayout.class);
    // The rows are listed in the order one, two, three. Index 0 is shown whenever attachments
    // exist; index 1 is shown for more than three pictures, and index 2 for more than six.
    target.mLinesPicturenContainer = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_lineone_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linetwo_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_linethree_picture_container, "field 'mLinesPicturenContainer'", LinearLayout.class));
    // iv_1 to iv_9 become indices 0 to 8. Attachment i loads into index i, and slots at or past
    // the attachment count are made invisible.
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
  public void unbind() {
    FollowFlowAdapter.TopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandablePanelTextView = null;
    target.tv_answer_from = null;
    target.ll_answer_from = null;
    target.mLlAllPictureContainer = null;
    target.mLinesPicturenContainer = null;
    target.mImageViews = null;

    super.unbind();
  }
}
