// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the PictureHolder's image and check mark to one picture row of HistoryPhotoAdapter;
 * ButterKnife.bind in the holder's constructor creates it.
 */
public class HistoryPhotoAdapter$PictureHolder_ViewBinding implements Unbinder {
  private HistoryPhotoAdapter.PictureHolder target;

  @UiThread
  public HistoryPhotoAdapter$PictureHolder_ViewBinding(HistoryPhotoAdapter.PictureHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in phote_picker_item with these classes, or the holder is never built;
    // bindContentViewHolder later loads the picture into ivPic and hides icChecked.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'ivPic'", SimpleDraweeView.class);
    target.icChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'icChecked'", ImageView.class);
  }

  /**
   * Overrides of unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryPhotoAdapter.PictureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.ivPic = null;
    target.icChecked = null;
  }
}
