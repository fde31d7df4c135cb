/*
 * Looks up the tag-name TextView inside one tag row and stores it in the holder's tvTagName field.
 * A missing view fails at bind time because the lookup is the required form. unbind sets the field
 * back to null. A second call throws.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class RecordPictureTagAdapter$RecordTagHolder_ViewBinding implements Unbinder {
  private RecordPictureTagAdapter.RecordTagHolder target;

  @UiThread
  public RecordPictureTagAdapter$RecordTagHolder_ViewBinding(RecordPictureTagAdapter.RecordTagHolder target,
      View source) {
    this.target = target;

    // The string names the field, for use in the error raised when the view is absent.
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_record_tagname, "field 'tvTagName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPictureTagAdapter.RecordTagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
  }
}
