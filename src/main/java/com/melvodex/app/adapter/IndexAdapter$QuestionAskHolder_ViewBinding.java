/*
 * Binds a question-ask row's title, a "more" image, two plain container views and three avatar
 * images into the holder, then releases them on unbind. The avatars are grouped into one array so
 * the holder can fill them by index.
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

public class IndexAdapter$QuestionAskHolder_ViewBinding implements Unbinder {
  private IndexAdapter.QuestionAskHolder target;

  @UiThread
  public IndexAdapter$QuestionAskHolder_ViewBinding(IndexAdapter.QuestionAskHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivUserMore = Utils.findRequiredViewAsType(source, R.id.iv_user_header_more, "field 'ivUserMore'", ImageView.class);
    // Untyped lookup: only the ID must exist, and the result is used as a plain View.
    target.viewSeeMore = Utils.findRequiredView(source, R.id.ll_seeall_container, "field 'viewSeeMore'");
    target.llHeader_type_guider = Utils.findRequiredView(source, R.id.ll_header_type_guider, "field 'llHeader_type_guider'");
    // The three avatars go into the array in argument order. For example, ivUserHeaders[0] is the
    // iv_user_header_02 view and ivUserHeaders[2] is iv_user_header_04. Each element is a required
    // lookup, so a missing ID throws before the array is built.
    target.ivUserHeaders = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.iv_user_header_02, "field 'ivUserHeaders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_user_header_03, "field 'ivUserHeaders'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_user_header_04, "field 'ivUserHeaders'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdapter.QuestionAskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivUserMore = null;
    target.viewSeeMore = null;
    target.llHeader_type_guider = null;
    // Drops the array reference as a whole; the array's elements are not cleared one by one.
    target.ivUserHeaders = null;
  }
}
