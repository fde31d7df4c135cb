// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Adds tvQuestion to the SpaceContentItemHolder binding, for SpaceContentWithQuestionItemHolder.
 * It keeps its own private target, separate from the parent's but pointing to the same holder.
 */
public class NewCaseDetailAdapter$SpaceContentWithQuestionItemHolder_ViewBinding extends NewCaseDetailAdapter$SpaceContentItemHolder_ViewBinding {
  private NewCaseDetailAdapter.SpaceContentWithQuestionItemHolder target;

  @UiThread
  public NewCaseDetailAdapter$SpaceContentWithQuestionItemHolder_ViewBinding(NewCaseDetailAdapter.SpaceContentWithQuestionItemHolder target,
      View source) {
    // Runs first and binds the seven parent fields, so a missing parent view throws before
    // tvQuestion is looked up.
    super(target, source);

    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_space_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCaseDetailAdapter.SpaceContentWithQuestionItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;

    // Called last, so the parent clears its fields and nulls its own target after tvQuestion is
    // released.
    super.unbind();
  }
}
