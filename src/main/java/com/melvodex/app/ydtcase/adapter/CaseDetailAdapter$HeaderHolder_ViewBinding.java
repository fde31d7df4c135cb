// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for the case header holder: six views are looked up under source, each by
 * its own id and type, and unbind sets all six back to null.
 */
public class CaseDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder instance this binding writes into directly.
   */
  private CaseDetailAdapter.HeaderHolder target;

  @UiThread
  public CaseDetailAdapter$HeaderHolder_ViewBinding(CaseDetailAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_case_detail, "field 'tvTitle'", TextView.class);
    // mHeaderView and viewFollowContainer are checked against UserHeaderView and
    // FollowButtonInToolbar, so the layout needs those classes or subclasses at these ids, or
    // binding throws IllegalStateException.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.uhv_auther, "field 'mHeaderView'", UserHeaderView.class);
    target.tvAutor = Utils.findRequiredViewAsType(source, R.id.tv_autor_case_detial, "field 'tvAutor'", TextView.class);
    target.ivFollowStatus = Utils.findRequiredViewAsType(source, R.id.iv_follow_status, "field 'ivFollowStatus'", ImageView.class);
    target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    target.viewFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field 'viewFollowContainer'", FollowButtonInToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mHeaderView = null;
    target.tvAutor = null;
    target.ivFollowStatus = null;
    target.tvFollowStatus = null;
    target.viewFollowContainer = null;
  }
}
