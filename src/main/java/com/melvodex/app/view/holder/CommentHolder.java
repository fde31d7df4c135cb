/*
 * Holder for a comment row: the avatar, name, feedback, time and content views are bound by
 * ButterKnife in the constructor. Callers attach a click listener to the avatar and a long-click
 * listener to the content text.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.UserHeaderView;

public class CommentHolder extends AppBaseAdapter.BaseContentHolder {

    @BindView(R.id.iv_header_case_comment)
    public UserHeaderView ivHeader;
    @BindView(R.id.tv_name_case_comment)
    public TextView tvName;
    @BindView(R.id.tv_feedback_case_comment)
    public TextView tvFeedBack;
    @BindView(R.id.tv_time_case_comment)
    public TextView tvTime;
    @BindView(R.id.tv_content_case_comment)
    public TextView tvContent;

    public CommentHolder(View itemView) {
        super(itemView);
        // The setters below use the bound fields, so this must run first; otherwise ivHeader and
        // tvContent would still be null.
        ButterKnife.bind(this,itemView);
    }

    public void setOnHeaderClickListener(View.OnClickListener listener){
       ivHeader.setOnClickListener(listener);
    }

    /**
     * Only the content text receives the long click, not the whole row.
     */
    public void setContentClick(View.OnLongClickListener listener){
        tvContent.setOnLongClickListener(listener);
    }
}
