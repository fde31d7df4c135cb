/*
 * Connects the comment screen to its layout: bind looks up six views by id in the given source,
 * casts each into the matching field of the target activity, and wires the send icon and the hint
 * text to the activity's send and onWillInput methods. unbind clears those same six fields, so the
 * fields are only usable between a bind call and the following unbind call.
 */
package com.melvodex.app.ui.community;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityCommentActivity$$ViewBinder<T extends com.melvodex.app.ui.community.CommunityCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so every field
    // below is non-null once bind returns; the quoted text names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.iv_userheader_case_comment, "field 'mIvLoginUser'");
    target.mIvLoginUser = finder.castView(view, R.id.iv_userheader_case_comment, "field 'mIvLoginUser'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'send'");
    target.mIvSend = finder.castView(view, R.id.iv_send, "field 'mIvSend'");
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap runs send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvWillInput' and method 'onWillInput'");
    target.mTvWillInput = finder.castView(view, R.id.tv_hint, "field 'mTvWillInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWillInput();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.case_comment_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.case_comment_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_case_comment, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_case_comment, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIvLoginUser = null;
    target.mIvSend = null;
    target.mTvWillInput = null;
    target.mEtContent = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
