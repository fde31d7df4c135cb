// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for NewCaseDetailAdapter.MoreContentItem: two TextViews and a
 * SimpleDraweeView are bound from source and released on unbind.
 */
public class NewCaseDetailAdapter$MoreContentItem_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.MoreContentItem target;

  @UiThread
  public NewCaseDetailAdapter$MoreContentItem_ViewBinding(NewCaseDetailAdapter.MoreContentItem target,
      View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'tvTypeName'", TextView.class);
    // tvSubject is bound to R.id.tv_topic. In any of the three lookups, a missing id or a view of
    // another class throws IllegalStateException naming its field.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvSubject'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_more_item_pic, "field 'ivPic'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.MoreContentItem target = this.target;
    // unbind is allowed once; target is set to null just after, which marks the binding spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.tvSubject = null;
    target.ivPic = null;
  }
}
