// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the name label of a hot-tag cell to the holder and releases it on unbind.
 */
public class RecordHotTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private RecordHotTagAdapter.TagHolder target;

  @UiThread
  public RecordHotTagAdapter$TagHolder_ViewBinding(RecordHotTagAdapter.TagHolder target,
      View source) {
    this.target = target;

    // Fails with an exception when the cell layout has no TextView at tv_record_tagname.
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_record_tagname, "field 'tvTagName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHotTagAdapter.TagHolder target = this.target;
    // Only the first unbind clears the field; later calls throw because target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
  }
}
