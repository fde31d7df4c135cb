/*
 * Binds CommunityDetailActivity's five view fields to the inflated layout. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. It also gives the
 * send button a click listener that calls target.send(). unbind sets the same five fields back to
 * null, so bind must run before any of them is read.
 */
package com.melvodex.app.ui.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melvodex.app.R;
import com.melvodex.app.view.UserHeaderView;

public class CommunityDetailActivity$$ViewBinder<T extends CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // must contain every one of these ids; the one view variable is reused for each lookup.
        view = (View) finder.findRequiredView(source, R.id.iv_userheader_case_comment, "field 'mIvLoginUser'");
        target.mIvLoginUser = (UserHeaderView) finder.castView(view, R.id.iv_userheader_case_comment, "field 'mIvLoginUser'");
        view = (View) finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'send'");
        target.mIvSend = (ImageView) finder.castView(view, R.id.iv_send, "field 'mIvSend'");
        // The debouncing listener from ButterKnife drops rapid repeat taps, so a double tap does
        // not call send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.send();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvWillInput'");
        target.mTvWillInput = (TextView) finder.castView(view, R.id.tv_hint, "field 'mTvWillInput'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = (View) finder.findRequiredView(source, R.id.recyclerview_community_detail, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_community_detail, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mIvLoginUser = null;
        target.mIvSend = null;
        target.mTvWillInput = null;
        target.mEtContent = null;
        target.mRecyclerView = null;
    }
}
