/*
 * Connects a ShareCollectionActivity to its layout. The constructor looks up each required view
 * under a source root and stores four LinearLayouts and one panel view in the activity's fields.
 * It also routes clicks on nine views to activity methods through debouncing listeners. Each
 * clicked view is kept in its own field so that unbind can detach its listener later. unbind works
 * once per binding and throws on a second call, because it nulls target first.
 */
package com.melvodex.app.module.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ShareCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ShareCollectionActivity target;

  /**
   * This field and the other viewNNN fields exist only so unbind can reach each clicked view and
   * clear its listener.
   */
  private View view2131297241;

  private View view2131297236;

  private View view2131297239;

  private View view2131297240;

  private View view2131297234;

  private View view2131297235;

  private View view2131297233;

  private View view2131297237;

  private View view2131296394;

  @UiThread
  public ShareCollectionActivity_ViewBinding(ShareCollectionActivity target) {
    // With no root given, the search covers the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCollectionActivity_ViewBinding(final ShareCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error's message. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.share_to_weixin, "field 'mLayoutWeiXin' and method 'shareWeixin'");
    target.mLayoutWeiXin = Utils.castView(view, R.id.share_to_weixin, "field 'mLayoutWeiXin'", LinearLayout.class);
    view2131297241 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // them, so a quick double tap calls shareWeixin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_friend, "field 'mLayoutFriend' and method 'shareFriend'");
    target.mLayoutFriend = Utils.castView(view, R.id.share_to_friend, "field 'mLayoutFriend'", LinearLayout.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_qzone, "field 'mLayoutQZon' and method 'shareToQQ'");
    target.mLayoutQZon = Utils.castView(view, R.id.share_to_qzone, "field 'mLayoutQZon'", LinearLayout.class);
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_weibo, "field 'mLayoutWeibo' and method 'shareWeibo'");
    target.mLayoutWeibo = Utils.castView(view, R.id.share_to_weibo, "field 'mLayoutWeibo'", LinearLayout.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeibo();
      }
    });
    // The panel is bound as a plain View with no click handler, so it gets no viewNNN field.
    target.mllSharePanel = Utils.findRequiredView(source, R.id.ll_share_panel, "field 'mllSharePanel'");
    // This view and the next three bind only a method, not an activity field, so the viewNNN field
    // is their only reference.
    view = Utils.findRequiredView(source, R.id.share_to_card, "method 'shareToCard'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_copy, "method 'shareToCopy'");
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_browser, "method 'shareToBrowser'");
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_more, "method 'shareToMore'");
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.contentlayout, "method 'onContentLayoutClick'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentLayoutClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ShareCollectionActivity target = this.target;
    // A second call fails here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mLayoutWeiXin = null;
    target.mLayoutFriend = null;
    target.mLayoutQZon = null;
    target.mLayoutWeibo = null;
    target.mllSharePanel = null;

    // Each anonymous listener holds target, so removing it stops the views from keeping the
    // activity reachable.
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
