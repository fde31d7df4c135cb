/*
 * Connects a SharingRecomendAdapter.SharingRecommendHolder to its inflated row. The constructor
 * stores six single views and two four-element arrays, all found by id in the source view, and
 * unbind clears them. The holder's fields are usable only between these two calls.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.SharingItemView;

public class SharingRecomendAdapter$SharingRecommendHolder_ViewBinding implements Unbinder {
  private SharingRecomendAdapter.SharingRecommendHolder target;

  @UiThread
  public SharingRecomendAdapter$SharingRecommendHolder_ViewBinding(
      SharingRecomendAdapter.SharingRecommendHolder target, View source) {
    this.target = target;

    target.viewTitleContainer = Utils.findRequiredView(source, R.id.fl_title_container, "field 'viewTitleContainer'");
    target.viewMoreContainer = Utils.findRequiredView(source, R.id.fl_more_container, "field 'viewMoreContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_sharing_recomment_title, "field 'tvTitle'", TextView.class);
    target.llSharingContainer = Utils.findRequiredViewAsType(source, R.id.ll_sharing_container, "field 'llSharingContainer'", LinearLayout.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    target.tvUsing = Utils.findRequiredViewAsType(source, R.id.tv_using, "field 'tvUsing'", TextView.class);
    // The four item views are looked up separately and packed into an array in id order one, two,
    // three, four; the adapter's loop indexes this order, so slot 0 is the view with id
    // sharingitem_one.
    target.itemViews = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.sharingitem_one, "field 'itemViews'", SharingItemView.class), Utils.findRequiredViewAsType(source, R.id.sharingitem_two, "field 'itemViews'", SharingItemView.class), Utils.findRequiredViewAsType(source, R.id.sharingitem_three, "field 'itemViews'", SharingItemView.class), Utils.findRequiredViewAsType(source, R.id.sharingitem_four, "field 'itemViews'", SharingItemView.class));
    // The avatar views are packed in order 01 to 04; the adapter fills them from the last index
    // backward, so the first avatar lands in the view with id iv_user_header_04.
    target.ivUserHeaders = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_user_header_01, "field 'ivUserHeaders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingRecomendAdapter.SharingRecommendHolder target = this.target;
    // Taking and clearing target first makes any later unbind throw, and every field set in the
    // constructor is nulled below, arrays included.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitleContainer = null;
    target.viewMoreContainer = null;
    target.tvTitle = null;
    target.llSharingContainer = null;
    target.ivUserMore = null;
    target.tvUsing = null;
    target.itemViews = null;
    target.ivUserHeaders = null;
  }
}
