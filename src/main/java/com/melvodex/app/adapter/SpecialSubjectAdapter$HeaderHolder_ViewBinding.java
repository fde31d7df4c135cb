/*
 * Fills the three views of SpecialSubjectAdapter.HeaderHolder from its inflated layout and clears
 * them again. ButterKnife.bind in the holder's constructor finds this class by its name, and
 * unbind may run only once.
 */
package com.melvodex.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.RatioView;

public class SpecialSubjectAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private SpecialSubjectAdapter.HeaderHolder target;

  @UiThread
  public SpecialSubjectAdapter$HeaderHolder_ViewBinding(SpecialSubjectAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field text, if the id is missing from
    // source or the view has another type.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_subject, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_subject, "field 'tvTitle'", TextView.class);
    target.ratioView = Utils.findRequiredViewAsType(source, R.id.ratioview_subject, "field 'ratioView'", RatioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubjectAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvTitle = null;
    target.ratioView = null;
  }
}
