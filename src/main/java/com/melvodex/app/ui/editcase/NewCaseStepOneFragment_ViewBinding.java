/*
 * Connects a NewCaseStepOneFragment to the views under a given root view and sends their clicks to
 * the fragment's handler methods. The constructor looks up each view by id in source and stores it
 * in a fragment field. For clickable views it also attaches a debouncing listener that calls a
 * no-argument method on target, and it keeps its own reference to each of those views. unbind may
 * run only once; afterwards the fragment's view fields are null and those listeners are removed.
 * Both members work on views, so they are meant for the UI thread.
 */
package com.melvodex.app.ui.editcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class NewCaseStepOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private NewCaseStepOneFragment target;

  /**
   * Each viewNNN field holds a view that got a click listener, kept only so unbind can detach it.
   * Three of them (view2131756383, view2131756386 and view2131756387) are stored in no fragment
   * field at all.
   */
  private View view2131755806;

  private View view2131755808;

  private View view2131755812;

  private View view2131755814;

  private View view2131756383;

  private View view2131756385;

  private View view2131756386;

  private View view2131756387;

  private View view2131756388;

  private View view2131756389;

  @UiThread
  public NewCaseStepOneFragment_ViewBinding(final NewCaseStepOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException, using the given field and method
    // description, when source has no view with this id. A layout lacking any of these ids
    // therefore fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_info_size, "field 'mEtInfoSize' and method 'onInfoSizeClick'");
    // castView checks the found view against TextView and throws if it is another type. The same
    // view object then also gets the click listener.
    target.mEtInfoSize = Utils.castView(view, R.id.et_info_size, "field 'mEtInfoSize'", TextView.class);
    view2131755806 = view;
    // The anonymous listener captures the final target parameter, so it keeps the fragment
    // reachable for as long as the view holds the listener. unbind clears it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoSizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_info_style, "field 'mEtInfoStyle' and method 'onInfoStyleClick'");
    target.mEtInfoStyle = Utils.castView(view, R.id.et_info_style, "field 'mEtInfoStyle'", TextView.class);
    view2131755808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoStyleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_info_area, "field 'mEtInfoArea' and method 'onInfoAreaClick'");
    target.mEtInfoArea = Utils.castView(view, R.id.et_info_area, "field 'mEtInfoArea'", TextView.class);
    view2131755812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_info_expenses, "field 'mEtInfoExpenses' and method 'onInfoExpresesClick'");
    target.mEtInfoExpenses = Utils.castView(view, R.id.et_info_expenses, "field 'mEtInfoExpenses'", TextView.class);
    view2131755814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoExpresesClick();
      }
    });
    // These two views get fields but no listener, so no viewNNN reference is kept for them.
    target.mTvDesigner = Utils.findRequiredViewAsType(source, R.id.tv_designer_tiel, "field 'mTvDesigner'", TextView.class);
    target.mTvDesignerName = Utils.findRequiredViewAsType(source, R.id.et_info_designer_tip, "field 'mTvDesignerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_designer_del, "field 'mIvDesignerDel' and method 'onDesignerClearClick'");
    target.mIvDesignerDel = Utils.castView(view, R.id.iv_designer_del, "field 'mIvDesignerDel'", ImageView.class);
    view2131756385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesignerClearClick();
      }
    });
    target.mTvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration_tip, "field 'mTvDecoration'", TextView.class);
    target.mTvDecorationName = Utils.findRequiredViewAsType(source, R.id.et_info_decoration_tip, "field 'mTvDecorationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_decoration_del, "field 'mIvDecorationClear' and method 'onDecorationClearClick'");
    target.mIvDecorationClear = Utils.castView(view, R.id.iv_decoration_del, "field 'mIvDecorationClear'", ImageView.class);
    view2131756388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecorationClearClick();
      }
    });
    target.mTvHuxingTip = Utils.findRequiredViewAsType(source, R.id.et_info_huxing_tip, "field 'mTvHuxingTip'", TextView.class);
    target.mTvHuxingTitle = Utils.findRequiredViewAsType(source, R.id.tv_huxingtu_tip, "field 'mTvHuxingTitle'", TextView.class);
    // The container is cast to LinearLayout, so the layout must declare huxingtu_container as one.
    // Its clicks go to onSizePictureClick.
    view = Utils.findRequiredView(source, R.id.huxingtu_container, "field 'mHuxingtuContainer' and method 'onSizePictureClick'");
    target.mHuxingtuContainer = Utils.castView(view, R.id.huxingtu_container, "field 'mHuxingtuContainer'", LinearLayout.class);
    view2131756389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizePictureClick();
      }
    });
    target.mSizePictureRoot = Utils.findRequiredViewAsType(source, R.id.size_pic_root_in_scroll, "field 'mSizePictureRoot'", LinearLayout.class);
    target.mScCopyright = Utils.findRequiredViewAsType(source, R.id.sc_copyright, "field 'mScCopyright'", SwitchCompat.class);
    // Only a method is bound here. The view is not stored in the fragment, only in view2131756383
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rl_copyright_container, "method 'onCopyrightClick'");
    view2131756383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyrightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.designer_container, "method 'onDesignerClick'");
    view2131756386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesignerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.decoration_container, "method 'onDecorationClick'");
    view2131756387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecorationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and then cleared before any other work. A repeated unbind
    // therefore fails at the check below instead of touching fields that are already null.
    NewCaseStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all fifteen fragment fields drops the fragment's references to this root's views.
    // Any later access to them in the fragment sees null.
    target.mEtInfoSize = null;
    target.mEtInfoStyle = null;
    target.mEtInfoArea = null;
    target.mEtInfoExpenses = null;
    target.mTvDesigner = null;
    target.mTvDesignerName = null;
    target.mIvDesignerDel = null;
    target.mTvDecoration = null;
    target.mTvDecorationName = null;
    target.mIvDecorationClear = null;
    target.mTvHuxingTip = null;
    target.mTvHuxingTitle = null;
    target.mHuxingtuContainer = null;
    target.mSizePictureRoot = null;
    target.mScCopyright = null;

    // Removing each of the ten listeners breaks the link from the view to the listener that holds
    // target. The viewNNN field is cleared afterwards so this binding also stops holding the view.
    view2131755806.setOnClickListener(null);
    view2131755806 = null;
    view2131755808.setOnClickListener(null);
    view2131755808 = null;
    view2131755812.setOnClickListener(null);
    view2131755812 = null;
    view2131755814.setOnClickListener(null);
    view2131755814 = null;
    view2131756385.setOnClickListener(null);
    view2131756385 = null;
    view2131756388.setOnClickListener(null);
    view2131756388 = null;
    view2131756389.setOnClickListener(null);
    view2131756389 = null;
    view2131756383.setOnClickListener(null);
    view2131756383 = null;
    view2131756386.setOnClickListener(null);
    view2131756386 = null;
    view2131756387.setOnClickListener(null);
    view2131756387 = null;
  }
}
