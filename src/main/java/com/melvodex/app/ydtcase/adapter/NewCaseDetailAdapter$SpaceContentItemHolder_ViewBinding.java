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
import com.melvodex.app.widget.tag.YDTTagView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for SpaceContentItemHolder: seven views are bound from source and cleared
 * on unbind. The SpaceContentWithQuestionItemHolder binding extends this class and reuses both
 * steps.
 */
public class NewCaseDetailAdapter$SpaceContentItemHolder_ViewBinding implements Unbinder {
  private NewCaseDetailAdapter.SpaceContentItemHolder target;

  @UiThread
  public NewCaseDetailAdapter$SpaceContentItemHolder_ViewBinding(NewCaseDetailAdapter.SpaceContentItemHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_space_content, "field 'tvContent'", TextView.class);
    // picContainer, tagContainer and paddingBottom come from findRequiredView, which checks
    // presence only and stores a plain View. The other four must also match their classes, and
    // tagView must be a YDTTagView.
    target.picContainer = Utils.findRequiredView(source, R.id.pic_container, "field 'picContainer'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SimpleDraweeView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagView'", YDTTagView.class);
    target.tagContainer = Utils.findRequiredView(source, R.id.pic_tag_photolish, "field 'tagContainer'");
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'tvTags'", TextView.class);
    target.paddingBottom = Utils.findRequiredView(source, R.id.view_paddingbottom, "field 'paddingBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseDetailAdapter.SpaceContentItemHolder target = this.target;
    // Each binding object can be unbound only once, and this class's own target is the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.picContainer = null;
    target.imageView = null;
    target.tagView = null;
    target.tagContainer = null;
    target.tvTags = null;
    target.paddingBottom = null;
  }
}
