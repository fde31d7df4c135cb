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
 * Links the label of the hot-tag title row to the holder and releases it on unbind.
 */
public class RecordHotTagAdapter$TitleHolder_ViewBinding implements Unbinder {
  private RecordHotTagAdapter.TitleHolder target;

  @UiThread
  public RecordHotTagAdapter$TitleHolder_ViewBinding(RecordHotTagAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The title row's layout must hold a TextView at tv_title_name, or binding throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHotTagAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the field makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
  }
}
