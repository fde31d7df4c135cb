/*
 * Holder for a comment-count row: it binds tvCommentNum, and setOnMoreClick makes the entire row
 * clickable.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;

public class CommentNumItemHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.tv_comment_num)
    public TextView tvCommentNum;

    public CommentNumItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void setOnMoreClick(View.OnClickListener listener){
        // The listener goes on the row's root view, not on the count text.
        itemView.setOnClickListener(listener);
    }
}
