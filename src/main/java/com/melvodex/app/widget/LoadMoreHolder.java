package com.melvodex.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.widget.progress.CircularProgressBar;

/**
 * Footer row of a list that loads more items: a spinner and a text, bound from layout_loadmore or
 * layout_loadmore2.
 */
public class LoadMoreHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_loadmore)
    public TextView textView;
    @BindView(R.id.pb_loadmore)
    public CircularProgressBar progressBar;

    public LoadMoreHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * While a page is loading the spinner shows and the text says so; otherwise the spinner is
     * hidden and the text invites loading more.
     */
    public void update(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("正在加载...");
        } else {
            progressBar.setVisibility(View.GONE);
            textView.setText(R.string.load_more);
        }
    }

    public CircularProgressBar getProgressBar() {
        return progressBar;
    }
}
