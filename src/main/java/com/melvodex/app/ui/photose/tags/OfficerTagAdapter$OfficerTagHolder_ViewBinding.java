/*
 * Fills OfficerTagHolder's two text fields from an item view when the holder calls
 * ButterKnife.bind, and nulls them on unbind, which throws if called twice.
 */
package com.melvodex.app.ui.photose.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class OfficerTagAdapter$OfficerTagHolder_ViewBinding implements Unbinder {
  private OfficerTagAdapter.OfficerTagHolder target;

  @UiThread
  public OfficerTagAdapter$OfficerTagHolder_ViewBinding(OfficerTagAdapter.OfficerTagHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the item layout as TextViews, or binding fails and names the field.
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tagname, "field 'tvTagName'", TextView.class);
    target.tvTagType = Utils.findRequiredViewAsType(source, R.id.tv_tagtype, "field 'tvTagType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficerTagAdapter.OfficerTagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
    target.tvTagType = null;
  }
}
