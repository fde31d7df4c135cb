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
 * Butter Knife binding for AuthorInfoItemHoler: four container views and four TextViews are found
 * under source and stored in the holder, and unbind nulls all eight.
 */
public class NewCaseDetailAdapter$AuthorInfoItemHoler_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.AuthorInfoItemHoler target;

  @UiThread
  public NewCaseDetailAdapter$AuthorInfoItemHoler_ViewBinding(NewCaseDetailAdapter.AuthorInfoItemHoler target,
      View source) {
    this.target = target;

    // The four containers use findRequiredView, which checks only that the id exists and stores a
    // plain View, so any view class is accepted there.
    target.careerContainer = Utils.findRequiredView(source, R.id.career_container, "field 'careerContainer'");
    target.ageContainer = Utils.findRequiredView(source, R.id.age_container, "field 'ageContainer'");
    target.cityContainer = Utils.findRequiredView(source, R.id.city_container, "field 'cityContainer'");
    target.introContainer = Utils.findRequiredView(source, R.id.intro_container, "field 'introContainer'");
    // The four text fields are also type-checked. A missing id or a view that is not a TextView
    // raises IllegalStateException naming the field, for example 'tvIntro' for R.id.tv_self_intro.
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_self_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.AuthorInfoItemHoler target = this.target;
    // Calling unbind twice on one binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.careerContainer = null;
    target.ageContainer = null;
    target.cityContainer = null;
    target.introContainer = null;
    target.tvProfession = null;
    target.tvAge = null;
    target.tvCity = null;
    target.tvIntro = null;
  }
}
