// Generated code from Butter Knife. Do not modify!
package com.melvodex.app.topics.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.widget.FollowButtonInToolbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views and the follow click of TopicsCollectionActivity on top of what the parent
 * binding handles. unbind releases its own fields and listener first, then lets the parent clear
 * the rest.
 */
public class TopicsCollectionActivity_ViewBinding extends BaseSimpleFootCommentActivity_ViewBinding {
  private TopicsCollectionActivity target;

  /**
   * Keeps the follow button view so that unbind can remove the click listener set on it.
   */
  private View view2131296588;

  @UiThread
  public TopicsCollectionActivity_ViewBinding(TopicsCollectionActivity target) {
    // Without a source view, the views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicsCollectionActivity_ViewBinding(final TopicsCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_topic, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvHeaderPic = Utils.findRequiredViewAsType(source, R.id.iv_headerpic, "field 'mIvHeaderPic'", SimpleDraweeView.class);
    // Looked up once as a plain view and then cast, since the same view gets both the field and
    // the click listener. A missing or wrongly typed view throws, naming the quoted field.
    view = Utils.findRequiredView(source, R.id.followbutton, "field 'mFollowButton' and method 'onFollowClick'");
    target.mFollowButton = Utils.castView(view, R.id.followbutton, "field 'mFollowButton'", FollowButtonInToolbar.class);
    view2131296588 = view;
    // Clicks pass through Butter Knife's debouncing listener before reaching onFollowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsCollectionActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvHeaderPic = null;
    target.mFollowButton = null;

    view2131296588.setOnClickListener(null);
    view2131296588 = null;

    // The parent binding is cleared last, after this class has released its own fields.
    super.unbind();
  }
}
