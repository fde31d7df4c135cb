/*
 * Recommendation-list holder that adds a favourite-state icon, its container and an edit view to
 * the fields inherited from RecommendViewHolder.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvodex.app.R;

public class ArticleViewHolder extends RecommendViewHolder {

    @BindView(R.id.iv_fav_state)
    public ImageView ivFavState;
    @BindView(R.id.rl_fav_container)
    public View viewFavContainer;

    @BindView(R.id.tv_edit_case)
    public View tvEdit;

    public ArticleViewHolder(View view) {
        super(view);
    }
}
