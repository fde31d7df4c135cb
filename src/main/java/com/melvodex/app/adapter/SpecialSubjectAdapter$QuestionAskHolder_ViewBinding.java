/*
 * Binds the title, avatar, see-all and header-section views of
 * SpecialSubjectAdapter.QuestionAskHolder, which createQuestionItem fills for topic rows. The
 * constructor runs from ButterKnife.bind in the holder's constructor. unbind nulls every field
 * once and throws if it is called again.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class SpecialSubjectAdapter$QuestionAskHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.QuestionAskHolder target;

  @UiThread
  public SpecialSubjectAdapter$QuestionAskHolder_ViewBinding(SpecialSubjectAdapter.QuestionAskHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    // findRequiredView skips the type check, so these fields stay plain View and only their
    // presence is required.
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
    target.llHeader_type_guider = Utils.findRequiredView(source, R.id.ll_header_type_guider, "field 'llHeader_type_guider'");
    target.llHeader_type_name = Utils.findRequiredView(source, R.id.ll_header_type_name, "field 'llHeader_type_name'");
    // Array order follows the ids: index 0 is iv_user_header_02 and index 2 is iv_user_header_04.
    // The adapter fills the array from the end, so participant 0 lands in iv_user_header_04.
    target.ivUserHeaders = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.QuestionAskHolder target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivUserMore = null;
    target.viewSeeMore = null;
    target.llHeader_type_guider = null;
    target.llHeader_type_name = null;
    target.ivUserHeaders = null;
  }
}
