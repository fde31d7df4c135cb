/*
 * Looks up three views of a DescHolder in the source view and stores them in its fields: the
 * padding LinearLayout, the title TextView and the content TextView. unbind later sets all three
 * fields to null, so the holder stops pointing at them.
 */
package com.melvodex.app.topics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class TopicCollectionAdapter$DescHolder_ViewBinding implements Unbinder {
  private TopicCollectionAdapter.DescHolder target;

  @UiThread
  public TopicCollectionAdapter$DescHolder_ViewBinding(TopicCollectionAdapter.DescHolder target, View source) {
    this.target = target;

    target.llPadding = Utils.findRequiredViewAsType(source, R.id.ll_padding, "field 'llPadding'", LinearLayout.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.tvDescContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'tvDescContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionAdapter.DescHolder target = this.target;
    // A second unbind throws here, because the first call already left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPadding = null;
    target.tvDescTitle = null;
    target.tvDescContent = null;
  }
}
