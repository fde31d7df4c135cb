/*
 * Shows a search-section title with an optional clear-history control in a horizontal row, both
 * configured by the sthv_title and sthv_showDelete XML attributes.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class SearchTagHeaderView extends LinearLayout {
    private View mClearView;
    private TextView mTvTitle;
    private boolean mShowDelete = false;
    private String mTitle;

    public SearchTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    public SearchTagHeaderView(Context context) {
        this(context, null);
    }

    public SearchTagHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.search_tag_header, this);
        // The attributes are read in the constructor but applied only in onFinishInflate, where
        // the inflated children are looked up. A view built in code never gets that call, so its
        // title and control stay as the layout defines them.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchTagHeaderView, defStyleAttr, 0);
        mShowDelete = a.getBoolean(R.styleable.SearchTagHeaderView_sthv_showDelete, false);
        // An absent title attribute yields null, which leaves the title text empty.
        mTitle = a.getString(R.styleable.SearchTagHeaderView_sthv_title);
        setOrientation(HORIZONTAL);
        // recycle returns the TypedArray to the shared pool, so it must not be read after this.
        a.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mClearView = findViewById(R.id.layout_clear_history);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(mTitle);
        mClearView.setVisibility(mShowDelete ? VISIBLE : GONE);
    }
}
