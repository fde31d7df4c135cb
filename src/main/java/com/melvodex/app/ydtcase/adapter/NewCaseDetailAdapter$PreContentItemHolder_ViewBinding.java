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
 * Butter Knife binding for PreContentItemHolder: the TextView at R.id.tv_space_content becomes
 * tvContent.
 */
public class NewCaseDetailAdapter$PreContentItemHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.PreContentItemHolder target;

  @UiThread
  public NewCaseDetailAdapter$PreContentItemHolder_ViewBinding(NewCaseDetailAdapter.PreContentItemHolder target,
      View source) {
    this.target = target;

    // SpaceContentItemHolder's binding reads this id too. Here, a missing view or one that is not
    // a TextView throws IllegalStateException naming 'tvContent'.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_space_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.PreContentItemHolder target = this.target;
    // A repeat unbind on one binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
