/*
 * Binds the share screen's views to a ShareActivity: four share rows are both injected as
 * LinearLayout fields and given click handlers, three more views are injected without handlers,
 * and a content layout gets a click handler only. All lookups are required and throw if an id is
 * missing or of the wrong type. unbind() clears the injected fields and detaches the five
 * listeners, and may run only once.
 */
package com.melvodex.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvodex.app.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); null means bindings are already cleared.
   */
  private ShareActivity target;

  private View shareWeixinView;

  private View shareFriendView;

  private View shareQzoneView;

  private View shareWeiboView;

  private View contentLayoutView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description names both so a
    // missing-view error reports each use.
    view = Utils.findRequiredView(source, R.id.share_to_weixin, "field 'mLayoutWeiXin' and method 'shareWeixin'");
    // castView checks the already-found view is a LinearLayout, throwing with the field name if
    // not.
    target.mLayoutWeiXin = Utils.castView(view, R.id.share_to_weixin, "field 'mLayoutWeiXin'", LinearLayout.class);
    shareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeixin();   }
    });
    view = Utils.findRequiredView(source, R.id.share_to_friend, "field 'mLayoutFriend' and method 'shareFriend'");
    target.mLayoutFriend = Utils.castView(view, R.id.share_to_friend, "field 'mLayoutFriend'", LinearLayout.class);
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriend();   }
    });
    view = Utils.findRequiredView(source, R.id.share_to_qzone, "field 'mLayoutQZon' and method 'shareToQQ'");
    target.mLayoutQZon = Utils.castView(view, R.id.share_to_qzone, "field 'mLayoutQZon'", LinearLayout.class);
    shareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQ();   }
    });
    view = Utils.findRequiredView(source, R.id.share_to_weibo, "field 'mLayoutWeibo' and method 'shareWeibo'");
    target.mLayoutWeibo = Utils.castView(view, R.id.share_to_weibo, "field 'mLayoutWeibo'", LinearLayout.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeibo();   }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
    target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mllSharePanel = Utils.findRequiredView(source, R.id.ll_share_panel, "field 'mllSharePanel'");
    // Click-only binding: no activity field is set, so unbind() only removes its listener.
    view = Utils.findRequiredView(source, R.id.contentlayout, "method 'onContentLayoutClick'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a second unbind() hit the check above and throw.
    this.target = null;

    // Clears the seven injected fields so the activity no longer holds views after unbinding.
    target.mLayoutWeiXin = null;
    target.mLayoutFriend = null;
    target.mLayoutQZon = null;
    target.mLayoutWeibo = null;
    target.mImageView = null;
    target.mIvWeixin = null;
    target.mllSharePanel = null;

    // Detaching listeners drops the views' references to the activity held by each anonymous
    // listener.
    shareWeixinView.setOnClickListener(null);
    shareWeixinView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
  }
}
