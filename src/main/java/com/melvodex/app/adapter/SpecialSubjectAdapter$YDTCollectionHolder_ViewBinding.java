/*
 * Binds the collection row of SpecialSubjectAdapter.YDTCollectionHolder: a title, an overflow
 * avatar, three avatar slots and three thumbnail slots, with each group kept as an ordered array.
 * createCollectionItem walks these arrays by index, so their sizes and order fix how many
 * participants and thumbnails a row can show.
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

public class SpecialSubjectAdapter$YDTCollectionHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.YDTCollectionHolder target;

  @UiThread
  public SpecialSubjectAdapter$YDTCollectionHolder_ViewBinding(SpecialSubjectAdapter.YDTCollectionHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_collection_title, "field 'tvTitle'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    // Index 0 is iv_user_header_02. The adapter writes participant i to index length - i - 1, so
    // the first participant goes to iv_user_header_04.
    target.ivUserHeaders = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class)
        );
    // Thumbnail i from the model goes to index i here, starting with iv_thumbs_one; a fourth
    // thumbnail has no slot.
    target.ivThumbs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_one, "field 'ivThumbs'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_two, "field 'ivThumbs'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_thumbs_three, "field 'ivThumbs'", SimpleDraweeView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.YDTCollectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivUserMore = null;
    // Dropping the arrays releases all six slot views at once.
    target.ivUserHeaders = null;
    target.ivThumbs = null;
  }
}
