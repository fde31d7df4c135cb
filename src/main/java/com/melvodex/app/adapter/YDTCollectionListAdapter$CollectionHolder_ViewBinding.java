/*
 * Connects a CollectionHolder's view fields to the views inside one inflated collection row, and
 * later lets go of them. The constructor looks up each view by id with findRequiredViewAsType,
 * which fails at once if a view is missing or has the wrong type. It groups the three avatar views
 * and the three thumbnail views into arrays, in the order their ids are listed. unbind drops the
 * held target before clearing fields, so every field set here is nulled exactly once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class YDTCollectionListAdapter$CollectionHolder_ViewBinding implements Unbinder {
  private YDTCollectionListAdapter.CollectionHolder target;

  @UiThread
  public YDTCollectionListAdapter$CollectionHolder_ViewBinding(
      YDTCollectionListAdapter.CollectionHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvTitle'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
    // Array order follows id order: index 0 is header_02 and index 2 is header_04, and the adapter
    // fills this array from index 2 downward.
    target.ivUserHeaders = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class));
    target.ivThumbs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_one, "field 'ivThumbs'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_two, "field 'ivThumbs'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_three, "field 'ivThumbs'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    YDTCollectionListAdapter.CollectionHolder target = this.target;
    // A second unbind call finds the reference already gone and throws, instead of silently
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivUserMore = null;
    target.tvSeeMore = null;
    target.viewSeeMore = null;
    target.ivUserHeaders = null;
    target.ivThumbs = null;
  }
}
