/*
 * Holder for a photo-list card: it shows the author avatar, photo, topic-aware title text, a
 * number view, the author name, a tag layout and a text view. All of these are bound by
 * ButterKnife in the constructor, and setOnItemClick puts one listener on the whole card.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiTextView;

public class PhotoItemHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.iv_userheader)
    public UserHeaderView ivHeader;
    @BindView(R.id.iv_photo)
    public SimpleDraweeView imageView;
    @BindView(R.id.tv_content_item)
    public HuatiTextView mTvTitle;
    @BindView(R.id.numberview)
    public IconNumberView numberView;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.pic_tag_photolish)
    public LinearLayout tagLayout;
    @BindView(R.id.tv_tag_photolist)
    public TextView tvSharingNum;


    public PhotoItemHolder(View itemView) {
        super(itemView);
        // The bound fields stay null until this runs, so it has to happen before the holder is
        // filled.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Set on the root view, so a click anywhere on the card fires it.
     */
    public void setOnItemClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
