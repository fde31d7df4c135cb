package com.melvodex.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.widget.progress.CircularProgressBar;

/**
 * Footer row built from photo_refresh_footer: a title and a spinner whose state the adapter sets.
 */
public class LoadMoreRefreshHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_footer_title)
    public TextView textView;
    @BindView(R.id.circleloading)
    public CircularProgressBar progressBar;

    public LoadMoreRefreshHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows text as the footer title, and the spinner only when showProgress is true.
     */
    public void updateState(String text, boolean showProgress) {
        textView.setText(text);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}
