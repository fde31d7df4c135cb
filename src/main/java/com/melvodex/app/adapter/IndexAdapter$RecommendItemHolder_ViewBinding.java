/*
 * Extends the interaction-panel binding for a recommendation item. After the parent constructor
 * sets the four panel fields, this class binds twelve more: root, title, picture, description,
 * author picture, author name, tag, the ll_today_master container and four text views shown with
 * it. On unbind these twelve are cleared first, then the parent clears the panel fields.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class IndexAdapter$RecommendItemHolder_ViewBinding extends IndexAdapter$BaseInteractionPanelHolder_ViewBinding {
  private IndexAdapter.RecommendItemHolder target;

  @UiThread
  public IndexAdapter$RecommendItemHolder_ViewBinding(IndexAdapter.RecommendItemHolder target, View source) {
    // Must stay first: Java requires the super call before this class's fields are set, and it
    // binds the panel views.
    super(target, source);

    this.target = target;

    // Plain View, found by the recomment_root ID. Its type is not checked.
    target.root = Utils.findRequiredView(source, R.id.recomment_root, "field 'root'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // The four tv_today_master views are looked up from source, not from this container. Their IDs
    // only need to be somewhere in the item's view tree.
    target.ll_today_master = Utils.findRequiredView(source, R.id.ll_today_master, "field 'll_today_master'");
    target.tv_today_master_day = Utils.findRequiredViewAsType(source, R.id.tv_today_master_day, "field 'tv_today_master_day'", TextView.class);
    target.tv_today_master_month = Utils.findRequiredViewAsType(source, R.id.tv_today_master_month, "field 'tv_today_master_month'", TextView.class);
    target.tv_today_master_desc = Utils.findRequiredViewAsType(source, R.id.tv_today_master_desc, "field 'tv_today_master_desc'", TextView.class);
    // The field name is tv_today_master_line, but the view is checked as a TextView.
    target.tv_today_master_line = Utils.findRequiredViewAsType(source, R.id.tv_today_master_line, "field 'tv_today_master_line'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.RecommendItemHolder target = this.target;
    // Guards this level only; the parent's own check runs inside super.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.tvDesc = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.tvTag = null;
    target.ll_today_master = null;
    target.tv_today_master_day = null;
    target.tv_today_master_month = null;
    target.tv_today_master_desc = null;
    target.tv_today_master_line = null;

    // Clears the four panel fields and the parent's target. After this line the holder keeps none
    // of the sixteen bound views.
    super.unbind();
  }
}
