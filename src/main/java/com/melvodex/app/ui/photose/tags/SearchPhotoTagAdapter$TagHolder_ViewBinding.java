// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.ui.photose.tags;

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
 * Binds the two labels of a tag search row to the holder's fields, and clears them again on
 * unbind.
 */
public class SearchPhotoTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private SearchPhotoTagAdapter.TagHolder target;

  @UiThread
  public SearchPhotoTagAdapter$TagHolder_ViewBinding(SearchPhotoTagAdapter.TagHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not a TextView; the
    // quoted text names the field in that error.
    target.tvTagType = Utils.findRequiredViewAsType(source, R.id.tv_tagtype, "field 'tvTagType'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tagname, "field 'tvTagName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPhotoTagAdapter.TagHolder target = this.target;
    // Unbind works only once: target is cleared first, so a second call ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagType = null;
    target.tvTagName = null;
  }
}
