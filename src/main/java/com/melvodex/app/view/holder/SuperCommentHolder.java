/*
 * Content row holder for a comment. It binds the author header, name, time, body, quoted reply
 * text, quote icon and its layout. It also lets callers attach long-press listeners to the body
 * and to the quoted text. Both setters use fields that bind fills in the constructor, so a bind
 * failure means no instance exists to call them on.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.UserHeaderView;

public class SuperCommentHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.iv_header_case_comment) public UserHeaderView ivHeader;
    @BindView(R.id.tv_name_case_comment) public TextView tvName;
    @BindView(R.id.tv_feedback_case_comment) public TextView tvFeedBack;
    @BindView(R.id.tv_time_case_comment) public TextView tvTime;
    @BindView(R.id.tv_content_case_comment) public TextView tvContent;//正文或者回复的人
    @BindView(R.id.tv_feedbackcontent_case_comment) public TextView tvFeedbackComment;//被回复的内容
    @BindView(R.id.iv_quote_img) public ImageView ivQuoteImg;//引用图标
    @BindView(R.id.layout_quote_img) public LinearLayout layoutQuoteImg;

    private  String userId;



    public SuperCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Replaces any earlier long-click listener on the quoted text, and passing null removes it.
     */
    public void setFeedBackCommentClick(View.OnLongClickListener listener){
        //添加被回复内容的长按事件
        tvFeedbackComment.setOnLongClickListener(listener);
    }


    /**
     * Works the same way for the comment body. The two listeners are set independently, so one can
     * be present without the other.
     */
    public void setCommentClick(View.OnLongClickListener listener){
        //添加评论的长按事件
        tvContent.setOnLongClickListener(listener);
    }

}
