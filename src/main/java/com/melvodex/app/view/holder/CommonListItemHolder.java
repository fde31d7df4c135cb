/*
 * Holder for a generic list row: it shows a title, picture, description, author avatar, author
 * name and a number view. All of these are bound in the constructor, and a single listener on the
 * root view handles clicks anywhere in the row.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

public class CommonListItemHolder extends AppBaseAdapter.BaseContentHolder {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_pic)
    public SimpleDraweeView ivPic;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_userheader)
    public UserHeaderView ivAuthorPic;
    @BindView(R.id.tv_autor_item)
    public TextView tvAutor;
    @BindView(R.id.numberview)
    public IndexNumberView numberView;

    public CommonListItemHolder(View itemView) {
        super(itemView);
        // Must run before any caller reads the public fields, which are null until then.
        ButterKnife.bind(this, itemView);
    }

    public void setOnItemClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

}
