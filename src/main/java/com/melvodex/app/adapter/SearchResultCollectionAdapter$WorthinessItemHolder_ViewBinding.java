/*
 * Binds an article row of the search results: the constructor finds the picture, the author's
 * header and name, the number view, the description and the title in the row and stores each in
 * the holder, and unbind() sets all six fields back to null.
 */
package com.melvodex.app.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

public class SearchResultCollectionAdapter$WorthinessItemHolder_ViewBinding implements Unbinder {
  private SearchResultCollectionAdapter.WorthinessItemHolder target;

  @UiThread
  public SearchResultCollectionAdapter$WorthinessItemHolder_ViewBinding(final SearchResultCollectionAdapter.WorthinessItemHolder target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IndexNumberView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // tv_title is also the title id of the collection row; each holder finds it only inside its
    // own row view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultCollectionAdapter.WorthinessItemHolder target = this.target;
    // The check and the clearing of target come before the fields are nulled, so a second call
    // fails without touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.numberView = null;
    target.tvDesc = null;
    target.tvTitle = null;
  }
}
