/*
 * Looks up a TagsHolder's title text, tag flow layout and see-all text in its item view, and
 * clears them on unbind. No parent binding is involved, and any missing id makes the constructor
 * throw.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.widget.flowlayout.FollowManageFlowLayout;

public class FollowFlowAdapter$TagsHolder_ViewBinding implements Unbinder {
  private FollowFlowAdapter.TagsHolder target;

  @UiThread
  public FollowFlowAdapter$TagsHolder_ViewBinding(FollowFlowAdapter.TagsHolder target,
      View source) {
    this.target = target;

    // The tv_from_desc view, which other rows use as their source description, is stored in
    // tvCategory here; setupTagsItem writes the hot-tag name into it.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_from_desc, "field 'tvCategory'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.fl_followmanage, "field 'flowlayout'", FollowManageFlowLayout.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFlowAdapter.TagsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
    target.flowlayout = null;
    target.tvSeeAll = null;
  }
}
