/*
 * Connects a RecordingFragment to its inflated layout. Plain views go to fields, three image views
 * are both stored and wired to click handlers, and two containers are click-only. Every click
 * handler is wrapped in a debouncing listener, which drops repeat clicks until the first has been
 * handled. Each clickable view is kept in its own field so unbind can detach its listener. unbind
 * nulls all fields and the target, and throws if run a second time.
 */
package com.melvodex.app.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;

public class RecordingFragment_ViewBinding implements Unbinder {
  private RecordingFragment target;

  private View view2131296743;

  private View view2131296655;

  private View view2131296683;

  private View view2131296973;

  private View view2131297154;

  @UiThread
  public RecordingFragment_ViewBinding(final RecordingFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, with no type check.
    target.mViewTagNumberContainer = Utils.findRequiredView(source, R.id.pic_tag_photolish, "field 'mViewTagNumberContainer'");
    target.mTvTagNumber = Utils.findRequiredViewAsType(source, R.id.tv_tag_photolist, "field 'mTvTagNumber'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // For a view that is both a field and a click target, the view is found once and then cast to
    // the field's type. A wrong widget class in the layout therefore fails here, with the field
    // named in the message.
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview' and method 'onPreview'");
    target.mIvPreview = Utils.castView(view, R.id.iv_preview, "field 'mIvPreview'", SimpleDraweeView.class);
    // Stored so unbind can clear the preview click listener; the next four view fields work the
    // same way for their handlers.
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onAddPic'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDel' and method 'onDelPicture'");
    target.mIvDel = Utils.castView(view, R.id.iv_delete, "field 'mIvDel'", ImageView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelPicture();
      }
    });
    target.mScCopyRight = Utils.findRequiredViewAsType(source, R.id.sc_copyright, "field 'mScCopyRight'", SwitchCompat.class);
    target.mRvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRvTags'", RecyclerView.class);
    target.mTvSharingNumber = Utils.findRequiredViewAsType(source, R.id.tv_sharing_number, "field 'mTvSharingNumber'", TextView.class);
    // The sharing-info container is only a click target, so it is found without a cast and never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.ll_sharing_info, "method 'onAddSharingClick'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSharingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_copyright_container, "method 'onCopyrightClick'");
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyrightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references keeps the fragment from holding views of a layout that is
    // gone.
    target.mViewTagNumberContainer = null;
    target.mTvTagNumber = null;
    target.mEtContent = null;
    target.mIvPreview = null;
    target.mIvAdd = null;
    target.mIvDel = null;
    target.mScCopyRight = null;
    target.mRvTags = null;
    target.mTvSharingNumber = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable.
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
  }
}
