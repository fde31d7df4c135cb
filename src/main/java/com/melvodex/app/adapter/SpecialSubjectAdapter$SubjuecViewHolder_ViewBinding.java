/*
 * Binds the eight views of SpecialSubjectAdapter.SubjuecViewHolder, the row the adapter uses for
 * both TYPE_CASE and TYPE_WORTH articles, and clears them on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding, and createArticleItem then reads every field, so each
 * id must exist in the row layout.
 */
package com.melvodex.app.adapter;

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

public class SpecialSubjectAdapter$SubjuecViewHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.SubjuecViewHolder target;

  @UiThread
  public SpecialSubjectAdapter$SubjuecViewHolder_ViewBinding(SpecialSubjectAdapter.SubjuecViewHolder target,
      View source) {
    this.target = target;

    // root is looked up without a type check, matching its View field; the adapter only sets a
    // click listener on it.
    target.root = Utils.findRequiredView(source, R.id.recomment_root, "field 'root'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // ivAuthorPic must be a UserHeaderView and numberView an IndexNumberView; a plain view with
    // these ids fails here with IllegalStateException.
    target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_userheader, "field 'ivAuthorPic'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_item, "field 'tvAutor'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberView'", IndexNumberView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.SubjuecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws above.
    this.target = null;

    target.root = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.tvDesc = null;
    target.ivAuthorPic = null;
    target.tvAutor = null;
    target.numberView = null;
    target.tvTag = null;
  }
}
