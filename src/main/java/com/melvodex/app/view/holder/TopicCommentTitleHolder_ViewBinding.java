/*
 * Fills the eight fields of a TopicCommentTitleHolder from its item view and clears them on
 * unbind. Four fields use findRequiredView, which only requires the id to exist. The two
 * ImageViews and two TextViews also require the right class. Any failure throws, and the message
 * names the field.
 */
package com.melvodex.app.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicCommentTitleHolder_ViewBinding implements Unbinder {
  private TopicCommentTitleHolder target;

  @UiThread
  public TopicCommentTitleHolder_ViewBinding(TopicCommentTitleHolder target, View source) {
    this.target = target;

    // The sort container and both sort options are fetched uncast because those fields are
    // declared as View.
    target.sortContainer = Utils.findRequiredView(source, R.id.ll_sort_container, "field 'sortContainer'");
    target.timeSort = Utils.findRequiredView(source, R.id.ll_by_time, "field 'timeSort'");
    target.hotSort = Utils.findRequiredView(source, R.id.ll_by_hot, "field 'hotSort'");
    // Image lookups require an ImageView, so any other view type under these ids throws.
    target.ivTimeSort = Utils.findRequiredViewAsType(source, R.id.iv_tiem_sort, "field 'ivTimeSort'", ImageView.class);
    target.ivHotSort = Utils.findRequiredViewAsType(source, R.id.iv_hot_sort, "field 'ivHotSort'", ImageView.class);
    target.tvTimeSort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort, "field 'tvTimeSort'", TextView.class);
    target.tvHotSort = Utils.findRequiredViewAsType(source, R.id.tv_hot_sort, "field 'tvHotSort'", TextView.class);
    target.paddingTop = Utils.findRequiredView(source, R.id.ll_padding_top, "field 'paddingTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommentTitleHolder target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortContainer = null;
    target.timeSort = null;
    target.hotSort = null;
    target.ivTimeSort = null;
    target.ivHotSort = null;
    target.tvTimeSort = null;
    target.tvHotSort = null;
    target.paddingTop = null;
  }
}
