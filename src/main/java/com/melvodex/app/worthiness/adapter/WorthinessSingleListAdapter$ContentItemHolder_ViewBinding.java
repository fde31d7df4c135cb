/*
 * Fills the six view fields of a WorthinessSingleListAdapter.ContentItemHolder from its inflated
 * row, on the UI thread, and clears them in unbind. Once unbind has run, the holder's view fields
 * are null and must not be used.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

public class WorthinessSingleListAdapter$ContentItemHolder_ViewBinding implements Unbinder {
  private WorthinessSingleListAdapter.ContentItemHolder target;

  @UiThread
  public WorthinessSingleListAdapter$ContentItemHolder_ViewBinding(
      WorthinessSingleListAdapter.ContentItemHolder target, View source) {
    this.target = target;

    // Each id must exist in source with the stated view class; otherwise the lookup throws with a
    // message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IndexNumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthinessSingleListAdapter.ContentItemHolder target = this.target;
    // Clearing target first means a repeated unbind throws here rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPic = null;
    target.tvDesc = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.numberView = null;
  }
}
