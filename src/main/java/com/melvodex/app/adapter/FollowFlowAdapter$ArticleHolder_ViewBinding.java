/*
 * Looks up an ArticleHolder's cover image, title and summary views in its item view, and nulls
 * them again on unbind. The parent binding's constructor runs first and fills the shared header
 * and footer views. unbind clears these three fields before it hands over to the parent's unbind.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class FollowFlowAdapter$ArticleHolder_ViewBinding extends FollowFlowAdapter$BaseFollowFlowItemHolder_ViewBinding {
  private FollowFlowAdapter.ArticleHolder target;

  @UiThread
  public FollowFlowAdapter$ArticleHolder_ViewBinding(FollowFlowAdapter.ArticleHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException when source has no view with this id or
    // the view has another class. The quoted text names the field in that message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowFlowAdapter.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvContentTitle = null;
    target.tvSummary = null;

    super.unbind();
  }
}
