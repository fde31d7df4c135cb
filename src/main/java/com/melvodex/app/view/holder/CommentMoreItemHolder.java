/*
 * Holder for a more-comments row: it has no bound views, and the whole row is the click target.
 */
package com.melvodex.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.melvodex.app.adapter.AppBaseAdapter;

public class CommentMoreItemHolder extends AppBaseAdapter.BaseContentHolder {
    public CommentMoreItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void setOnMoreClick(View.OnClickListener listener){
        itemView.setOnClickListener(listener);
    }
}
