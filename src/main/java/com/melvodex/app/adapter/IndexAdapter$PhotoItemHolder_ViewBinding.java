/*
 * Extends the interaction-panel binding for a photo item. The parent constructor sets the four
 * panel fields, then this class sets seven more: author picture, author name, expandable text,
 * answer source, frame container, photo and tag view. Both classes hold the same holder in
 * separate target fields. Unbind clears this class's seven fields, then delegates, leaving the
 * holder with none of the eleven views.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.expandable.ExpandablePanelTextView;
import com.melvodex.app.widget.tag.YDTTagView;

public class IndexAdapter$PhotoItemHolder_ViewBinding extends IndexAdapter$BaseInteractionPanelHolder_ViewBinding {
  /**
   * Separate from the parent's private target. Each level checks and clears only its own copy.
   */
  private IndexAdapter.PhotoItemHolder target;

  @UiThread
  public IndexAdapter$PhotoItemHolder_ViewBinding(IndexAdapter.PhotoItemHolder target, View source) {
    // Runs before any lookup below, so a missing panel view throws before this class touches the
    // holder.
    super(target, source);

    this.target = target;

    // The iv_userheader view must be a UserHeaderView, otherwise the cast check inside the lookup
    // throws.
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.expandablePanelTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandablePanelTextView'", ExpandablePanelTextView.class);
    target.tv_answer_from = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tv_answer_from'", TextView.class);
    target.mFl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFl_container'", FrameLayout.class);
    target.mIv_Photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIv_Photo'", SimpleDraweeView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", YDTTagView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.PhotoItemHolder target = this.target;
    // Checked before super.unbind(), so a repeated call fails at this level and the parent's
    // fields stay as the first call left them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.expandablePanelTextView = null;
    target.tv_answer_from = null;
    target.mFl_container = null;
    target.mIv_Photo = null;
    target.tagView = null;

    // Kept last so the parent clears the four panel fields and its own target after this class's
    // fields are gone.
    super.unbind();
  }
}
