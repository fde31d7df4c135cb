// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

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
 * Butter Knife binding for NewCaseDetailAdapter.SpaceTitleItemHolder: tvTitle comes from the
 * TextView at R.id.tv_title.
 */
public class NewCaseDetailAdapter$SpaceTitleItemHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.SpaceTitleItemHolder target;

  @UiThread
  public NewCaseDetailAdapter$SpaceTitleItemHolder_ViewBinding(NewCaseDetailAdapter.SpaceTitleItemHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming 'tvTitle' if the id is absent or the view there is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.SpaceTitleItemHolder target = this.target;
    // Prevents unbinding twice; this field is cleared next, before tvTitle is set to null on the
    // held holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
