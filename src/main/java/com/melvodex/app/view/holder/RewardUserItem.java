/*
 * Content row holder that pairs a scrollable strip of user avatars with a count text view. Both
 * are bound from the item view when the holder is built.
 */
package com.melvodex.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.view.ScoreBusinessScrollView;

public class RewardUserItem extends AppBaseAdapter.BaseContentHolder {

    @BindView(R.id.sv_user) public ScoreBusinessScrollView scrollView;//头像滚动
    @BindView(R.id.tv_count) public TextView tvRewardUsers;

    /**
     * Binding runs right after the base constructor, so both fields are non-null once this
     * returns.
     */
    public RewardUserItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
