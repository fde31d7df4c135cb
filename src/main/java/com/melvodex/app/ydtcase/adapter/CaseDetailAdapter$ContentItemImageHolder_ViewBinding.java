// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.widget.tag.TagView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for CaseDetailAdapter.ContentItemImageHolder: the constructor copies four
 * views found under source into the holder's fields, and unbind clears them again.
 */
public class CaseDetailAdapter$ContentItemImageHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private CaseDetailAdapter.ContentItemImageHolder target;

  @UiThread
  public CaseDetailAdapter$ContentItemImageHolder_ViewBinding(CaseDetailAdapter.ContentItemImageHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'imageView' if R.id.iv_picture_case_detail is
    // absent under source or is not a SimpleDraweeView; the next three lookups behave the same for
    // their ids and types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_picture_case_detail, "field 'imageView'", SimpleDraweeView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", TagView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.pic_tag_photolish, "field 'tagLayout'", LinearLayout.class);
    target.tvSharingNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'tvSharingNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailAdapter.ContentItemImageHolder target = this.target;
    // A second call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tagView = null;
    target.tagLayout = null;
    target.tvSharingNum = null;
  }
}
