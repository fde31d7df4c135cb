/*
 * Connects an ItemHolder of DecoratingItemTopicCollectionAdapter to the views of its inflated item
 * layout, and later releases them, as a ButterKnife Unbinder. The constructor looks up each view
 * in source and writes it into a holder field. unbind drops both the holder reference and those
 * fields.
 */
package com.melvodex.app.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class DecoratingItemTopicCollectionAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DecoratingItemTopicCollectionAdapter.ItemHolder target;

  @UiThread
  public DecoratingItemTopicCollectionAdapter$ItemHolder_ViewBinding(
      DecoratingItemTopicCollectionAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    target.mLLContentContainer = Utils.findRequiredView(source, R.id.ll_content_container, "field 'mLLContentContainer'");
    // The array follows the id order: iv_user_header_03 is index 0 and iv_user_header_04 is index
    // 1. The adapter fills these slots from the end.
    target.ivUserHeaders = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class)
        );
    
  }

  @Override
  @CallSuper
  public void unbind() {
    DecoratingItemTopicCollectionAdapter.ItemHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvTitle = null;
    target.ivUserMore = null;
    target.mLLContentContainer = null;
    target.ivUserHeaders = null;
  }
}
