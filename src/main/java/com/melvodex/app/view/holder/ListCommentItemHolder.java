/*
 * Holder whose only bound view is a CommentView, bound in the constructor.
 */
package com.melvodex.app.view.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.comment.CommentView;

public class ListCommentItemHolder extends AppBaseAdapter.BaseContentHolder{

    @BindView(R.id.commentview)
    public CommentView mCommentView;

    public ListCommentItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
