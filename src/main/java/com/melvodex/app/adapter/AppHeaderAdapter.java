/*
 * Adds a layout header row to BaseCopyAdapter. TYPE_LAYOUT_HEADER is inflated from
 * rv_header_layout as a RatioView, and every other type goes to the parent's onCreateViewHolder.
 * It also holds header height, width and a tag-click listener for subclasses.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.tag.YDTTagView;

public abstract class AppHeaderAdapter extends BaseCopyAdapter {

    protected static final int TYPE_LAYOUT_HEADER = 0x8888;

    /**
     * An HTML format string: format it with an int, such as 12, and the 12 shows in the font tag's
     * colour before the text.
     */
    protected static final String REWARD_USER_COUNT = "<font color='#ffa633'>%d</font>人赞赏";


    protected int mWidth;
    protected int mHeaderHeight;
    protected YDTTagView.OnTagClickListener mOnTagClickListener;

    public AppHeaderAdapter(Context context) {
        super(context);
    }

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LAYOUT_HEADER) {
            View view = mInflater.inflate(R.layout.rv_header_layout, parent, false);
            RatioView layoutView = (RatioView) view;
            // 620 by 400 is 310:200 doubled, so the proportions stay the same.
            layoutView.setOriginalSize(310 * 2, 200 * 2);
            return new LayoutHeaderViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setOnTagClickListener(YDTTagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    static class LayoutHeaderViewHolder extends RecyclerView.ViewHolder {
        public LayoutHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
