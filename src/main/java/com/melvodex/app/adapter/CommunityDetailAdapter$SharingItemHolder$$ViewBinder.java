/*
 * Binds the eight views of a sharing row into a SharingItemHolder and clears them again. bind
 * finds each by id in the source and casts it to the field's type: ImageView, LinearLayout or
 * TextView. unbind nulls the same eight fields.
 */
package com.melvodex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvodex.app.R;

public class CommunityDetailAdapter$SharingItemHolder$$ViewBinder<T extends CommunityDetailAdapter.SharingItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_sharing_pic, "field 'ivSharingPic'");
    target.ivSharingPic = finder.castView(view, R.id.iv_sharing_pic, "field 'ivSharingPic'");
    view = finder.findRequiredView(source, R.id.tv_fav, "field 'tvFav'");
    target.tvFav = finder.castView(view, R.id.tv_fav, "field 'tvFav'");
    view = finder.findRequiredView(source, R.id.iv_worhtiness_fav_status, "field 'ivFavStatus'");
    target.ivFavStatus = finder.castView(view, R.id.iv_worhtiness_fav_status, "field 'ivFavStatus'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // Both layouts are cast to LinearLayout. The adapter hangs the favorite and share click
    // listeners on these two fields, so they must be set before any bind of data.
    view = finder.findRequiredView(source, R.id.layout_fav_worthiness, "field 'layoutFav'");
    target.layoutFav = finder.castView(view, R.id.layout_fav_worthiness, "field 'layoutFav'");
    view = finder.findRequiredView(source, R.id.layout_share_worthiness, "field 'layoutSharing'");
    target.layoutSharing = finder.castView(view, R.id.layout_share_worthiness, "field 'layoutSharing'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
  }

  /**
   * Every field set in bind is cleared here, so a holder reused after unbind needs bind to run
   * again before its views are touched.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivSharingPic = null;
    target.tvFav = null;
    target.ivFavStatus = null;
    target.tvPrice = null;
    target.layoutFav = null;
    target.layoutSharing = null;
    target.tvBuy = null;
  }
}
