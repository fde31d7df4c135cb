/*
 * Binds the views of one case list row to the fields of CaseListAdatper.CommonListItemHolder and
 * later releases them. The constructor runs when ButterKnife.bind is called in the holder. It
 * looks up each view by id in the row and assigns it straight into the holder's package-private
 * fields. unbind reverses this: it drops the holder reference and sets the same fields to null.
 */
package com.melvodex.app.ydtcase.adapter;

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

public class CaseListAdatper$CommonListItemHolder_ViewBinding implements Unbinder {
  private CaseListAdatper.CommonListItemHolder target;

  @UiThread
  public CaseListAdatper$CommonListItemHolder_ViewBinding(CaseListAdatper.CommonListItemHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes Utils throw an
    // IllegalStateException instead of leaving the field null.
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
    CaseListAdatper.CommonListItemHolder target = this.target;
    // Clearing target before nulling the fields makes unbind single-use, because a second call
    // finds null here and throws.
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
