/*
 * Copies the six view references of a WorthinessResultAdapter.ContentItemHolder out of its
 * inflated row, and later drops them again. The constructor must run on the UI thread before the
 * holder's fields are read. unbind may run only once, and afterwards those fields are null.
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

public class WorthinessResultAdapter$ContentItemHolder_ViewBinding implements Unbinder {
  private WorthinessResultAdapter.ContentItemHolder target;

  @UiThread
  public WorthinessResultAdapter$ContentItemHolder_ViewBinding(WorthinessResultAdapter.ContentItemHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. A missing or
    // mistyped view fails with an exception that quotes the field name, so the layout must hold
    // all six ids.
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
    WorthinessResultAdapter.ContentItemHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind stops here with an
    // exception instead of passing quietly.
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
