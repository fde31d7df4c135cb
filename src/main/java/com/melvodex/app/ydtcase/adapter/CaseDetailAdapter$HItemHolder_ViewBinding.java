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
 * Butter Knife binding for HItemHolder: the one TextView found under R.id.tv_p goes into
 * tvContent.
 */
public class CaseDetailAdapter$HItemHolder_ViewBinding implements Unbinder {
  private CaseDetailAdapter.HItemHolder target;

  @UiThread
  public CaseDetailAdapter$HItemHolder_ViewBinding(CaseDetailAdapter.HItemHolder target,
      View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, raises IllegalStateException with 'tvContent'
    // in its message, so a layout mismatch shows up at bind time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailAdapter.HItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind works on the local copy taken above so this field can be cleared first.
    this.target = null;

    target.tvContent = null;
  }
}
