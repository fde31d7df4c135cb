/*
 * Connects a MineFragment to its inflated layout. The constructor looks up thirteen views into the
 * fragment's fields and gives twelve views click listeners that call fragment methods, keeping
 * each clickable view in a field of its own. unbind undoes both steps and may run once; a second
 * call throws. The designer container is the only view that is both stored on the fragment and
 * clickable.
 */
package com.melvodex.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and a null here is how a repeated unbind is
   * caught.
   */
  private MineFragment target;

  /**
   * view2131296919 and the eleven fields like it hold the clickable views. Most of those views
   * have no fragment field, so these fields are the only way unbind can reach them to remove their
   * listeners.
   */
  private View view2131296919;

  private View view2131296979;

  private View view2131296981;

  private View view2131296982;

  private View view2131296987;

  private View view2131296915;

  private View view2131296935;

  private View view2131296928;

  private View view2131296929;

  private View view2131296969;

  private View view2131296947;

  private View view2131297671;

  /**
   * Expects source to be the fragment's root view and runs on the UI thread. Each lookup throws
   * when its id is missing from source, with a message naming the field or method, so a layout
   * that drops one of these ids fails here rather than at first use.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup that also needs a listener; each result is copied into
    // its own field before the next lookup replaces it.
    View view;
    target.mLlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_container, "field 'mLlUserInfoContainer'", LinearLayout.class);
    // Lookup and cast are split here because the listener needs the raw View while the fragment
    // field needs a LinearLayout; if the view has another type, castView throws with the field
    // named.
    view = Utils.findRequiredView(source, R.id.ll_designer_container, "field 'mLLDesignerContainer' and method 'onDesignerClick'");
    target.mLLDesignerContainer = Utils.castView(view, R.id.ll_designer_container, "field 'mLLDesignerContainer'", LinearLayout.class);
    view2131296919 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one. That gate is shared by all such listeners, so two quick taps,
    // even on different rows, run one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesignerClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name_usercenter_tv, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.usercenter_avatar, "field 'mIvAvatar'", UserHeaderView.class);
    // These views are bound as plain View, so no type check is made on them.
    target.mViewTag = Utils.findRequiredView(source, R.id.usercenter_tag, "field 'mViewTag'");
    target.mViewUserinfo = Utils.findRequiredView(source, R.id.usercenter_container, "field 'mViewUserinfo'");
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mTvMessageCount'", TextView.class);
    target.mViewMsgArrow = Utils.findRequiredView(source, R.id.iv_msg_arrow, "field 'mViewMsgArrow'");
    target.mTvFocusTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_topic_count, "field 'mTvFocusTopicCount'", TextView.class);
    target.mViewTopicArrow = Utils.findRequiredView(source, R.id.iv_topic_arrow, "field 'mViewTopicArrow'");
    target.mIVDecoratingStatusTip = Utils.findRequiredView(source, R.id.iv_decorating_status_tip, "field 'mIVDecoratingStatusTip'");
    target.mIVDecoratingStatusArrow = Utils.findRequiredView(source, R.id.iv_decorating_status_arrow, "field 'mIVDecoratingStatusArrow'");
    target.mNoLoginView = Utils.findRequiredViewAsType(source, R.id.view_no_login, "field 'mNoLoginView'", FrameLayout.class);
    // From here on the views are click targets only, with no fragment field; ll_tab_article calls
    // publish.
    view = Utils.findRequiredView(source, R.id.ll_tab_article, "method 'publish'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_fav, "method 'fav'");
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_image, "method 'photos'");
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photos();
      }
    });
    // ll_tab_shoppinglist is wired to comment().
    view = Utils.findRequiredView(source, R.id.ll_tab_shoppinglist, "method 'comment'");
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_decorating_status, "method 'onDecoratingStatusClick'");
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecoratingStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_container, "method 'onHistoryClick'");
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_followmanage_container, "method 'onFollowManageClick'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowManageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_followtopic_container, "method 'onFollowTopClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_container, "method 'onSettingClick'");
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_container, "method 'onMessageClick'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting, "method 'onAlterPic'");
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlterPic();
      }
    });
  }

  /**
   * Clears the fragment's fields, then removes and drops each of the twelve listeners. Every
   * listener captures target, so leaving them attached would keep the fragment reachable from its
   * views. CallSuper requires any override to call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlUserInfoContainer = null;
    target.mLLDesignerContainer = null;
    target.mTvName = null;
    target.mIvAvatar = null;
    target.mViewTag = null;
    target.mViewUserinfo = null;
    target.mTvMessageCount = null;
    target.mViewMsgArrow = null;
    target.mTvFocusTopicCount = null;
    target.mViewTopicArrow = null;
    target.mIVDecoratingStatusTip = null;
    target.mIVDecoratingStatusArrow = null;
    target.mNoLoginView = null;

    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131297671.setOnClickListener(null);
    view2131297671 = null;

    // Cleared last, so the binding counts as spent only after the whole unbind has run.
    this.target = null;
  }
}
