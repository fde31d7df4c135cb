/*
 * Binds an answer row's holder to its views. The constructor finds five required child views of
 * source by id and stores each in the matching AnswerHolder field, and unbind later nulls those
 * same fields.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.comment.AnswerDetailView;
import com.melvodex.app.view.common.IconTextTipView;

public class CommentDetailAdapter$AnswerHolder_ViewBinding implements Unbinder {
  private CommentDetailAdapter.AnswerHolder target;

  @UiThread
  public CommentDetailAdapter$AnswerHolder_ViewBinding(CommentDetailAdapter.AnswerHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field if the id is missing from
    // the layout or the view has a different type.
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.dv_answer, "field 'mDetailView'", AnswerDetailView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", IconTextTipView.class);
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.discuss_view, "field 'viewComment'", IconTextTipView.class);
    target.zanview = Utils.findRequiredViewAsType(source, R.id.zanview, "field 'zanview'", ZanWithTipView.class);
    target.viewFav = Utils.findRequiredViewAsType(source, R.id.fav_view, "field 'viewFav'", IconTextTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.AnswerHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailView = null;
    target.shareView = null;
    target.viewComment = null;
    target.zanview = null;
    target.viewFav = null;
  }
}
