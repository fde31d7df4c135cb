// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ydtcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvodex.app.R;
import com.melvodex.app.view.HouseInfoView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for NewCaseDetailAdapter.HouseInfoHolder, filling its single houseInfoView
 * field from R.id.houseinfoview.
 */
public class NewCaseDetailAdapter$HouseInfoHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.HouseInfoHolder target;

  @UiThread
  public NewCaseDetailAdapter$HouseInfoHolder_ViewBinding(NewCaseDetailAdapter.HouseInfoHolder target,
      View source) {
    this.target = target;

    // The view found must be a HouseInfoView or a subclass. Otherwise, or if the id is absent,
    // IllegalStateException names 'houseInfoView'.
    target.houseInfoView = Utils.findRequiredViewAsType(source, R.id.houseinfoview, "field 'houseInfoView'", HouseInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.HouseInfoHolder target = this.target;
    // Throws on a second unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseInfoView = null;
  }
}
