/*
 * Base RecyclerView adapter that maps fixed footer and state view types to their holders and
 * leaves content rows to subclasses. onCreateViewHolder tests the reserved type constants first
 * and passes any other type to getContentViewHolder. onBindViewHolder with payloads then routes by
 * holder class to bindContentViewHolder, the header hook, or the footer and state hooks.
 * Subclasses override getItemCount and getItemViewType, since the defaults yield no rows.
 * Load-more state sits in mCanLoadMore and mIsLoading, set from outside and read when footers are
 * chosen and drawn. lastPosition records how far the entry animation has got.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.listener.RecyclerViewItemLongClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.widget.DetailEndHolder;
import com.melvodex.app.widget.LoadMoreHolder;
import com.melvodex.app.widget.LoadMoreRefreshHolder;
import com.melvodex.app.widget.StateView;

import java.util.List;

public abstract class AppBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are reserved view types. A subclass content type with one of these values gets a
     * footer or state holder instead of reaching getContentViewHolder, and TYPE_ERROR is 0, so a
     * content type of 0 becomes the error row.
     */
    protected static final int TYPE_LOADMORE = 0x10000001;
    protected static final int TYPE_LOADMORE_2 = 0x10000002;
    protected static final int TYPE_END = 0x10000003;
    protected static final int TYPE_RECYCLER_END = 0x10000005;
    protected static final int TYPE_LIST_END = 0x10000004;
    protected static final int TYPE_ERROR = 0;
    protected static final int TYPE_LOADMORE_REFRESH = 0x10003333;
    protected static final int TYPE_CONTENT = 0x10000000;
    protected static final int TYPE_LOAD_STATE = 0x10002010;
    protected static final int TYPE_END_WITH_EMPTY_COMMENT = 0x10000006;
    protected static final int TYPE_RECYCLER_WG_END = 0x10000010;
    protected static final int TYPE_HEADER = 0x10000009;

    protected Context mContext;
    protected boolean mCanLoadMore;
    protected boolean mIsLoading;
    protected LayoutInflater mInflater;
    // 监听
    protected RecyclerViewItemClickListener mItemClickListener;
    protected RecyclerViewItemClickListener2 mItemClickListener2;
    protected RecyclerViewItemLongClickListener mItemLongClickListener;
    protected RecyclerViewItemRelatedClickListener mItemRelatedClickListener;

    protected int mDelayTime = 300;
    /**
     * Highest position animated so far. -1 means none, so position 0 is the first to animate.
     */
    protected int lastPosition = -1;


    public AppBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCanLoadMore = false;
        mIsLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADMORE) {
            return new LoadMoreHolder(mInflater.inflate(R.layout.layout_loadmore, parent, false));
        } else if (viewType == TYPE_LOADMORE_2) {
            return new LoadMoreHolder(mInflater.inflate(R.layout.layout_loadmore2, parent, false));
        } else if (viewType == TYPE_END) {
            return new DetailEndHolder(mInflater.inflate(R.layout.layout_detail_end, parent, false));
        } else if (viewType == TYPE_LIST_END) {
            return new DetailEndHolder(mInflater.inflate(R.layout.layout_list_end, parent, false));
        } else if (viewType == TYPE_RECYCLER_END) {
            return new DetailEndHolder(mInflater.inflate(R.layout.layout_recycler_end, parent, false));
        } else if (viewType == TYPE_RECYCLER_WG_END) {
            return new DetailEndHolder(mInflater.inflate(R.layout.layout_recycler_wg_end, parent, false));
        } else if(viewType == TYPE_LOADMORE_REFRESH) {
            return new LoadMoreRefreshHolder(mInflater.inflate(R.layout.photo_refresh_footer, parent, false));
        } else if (viewType == TYPE_LOAD_STATE) {
            return new LoadStateHolder(mInflater.inflate(R.layout.photodetail_stateview2, parent, false));
        } else if (viewType == TYPE_END_WITH_EMPTY_COMMENT) {
            return new DetailEndHolder(mInflater.inflate(R.layout.layout_list_end_empty_comment, parent, false));
        } else if (viewType == TYPE_ERROR) {
            return new BaseContentHolder(mInflater.inflate(R.layout.layout_list_error, parent, false));
        }

        // Any type not matched above, TYPE_CONTENT included, is a content type.
        return getContentViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof BaseContentHolder) {
            bindContentViewHolder(holder, position, payloads);
        } else if (holder instanceof LoadMoreHolder) {
            onBindLoadMoreHolder(holder);
        } else if (holder instanceof LoadMoreRefreshHolder) {
            onBindLoadMoreRefreshHolder((LoadMoreRefreshHolder) holder);
        } else if (holder instanceof BaseHeaderHolder) {
            bindHeaderViewHolder(holder, position);
        } else if (holder instanceof DetailEndHolder) {
            onBindEndHolder(holder);
        } else if (holder instanceof LoadStateHolder) {
            onBindLoadState((LoadStateHolder) holder);
        }
    }

    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {



    }

    /**
     * RecyclerView.Adapter requires this method, but it is left empty. The framework binds through
     * the payload overload above, which is overridden and does not call this one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 加载更多
     */
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        ((LoadMoreHolder) holder).update(mIsLoading);
    }

    protected void onBindLoadMoreRefreshHolder(LoadMoreRefreshHolder holder) {

    }

    protected void onBindLoadState(LoadStateHolder holder) {
    }

    /**
     * 设置是否可以加载更多
     */
    public void setCanloadMore(boolean canloadMore) {
        // Subclasses read this in getItemViewType to pick the footer type. Changing it does not
        // refresh the list by itself.
        mCanLoadMore = canloadMore;
    }

    public boolean canLoadMore() {
        return mCanLoadMore;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * Only stores the flag. A load-more footer that is already bound shows the new state once it
     * is rebound, for example after notifyItemChanged.
     */
    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Subclasses must override this, since the default gives an empty list.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemClickListener2(RecyclerViewItemClickListener2 listener) {
        mItemClickListener2 = listener;
    }

    public void setOnItemLongClickListener(RecyclerViewItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnItemRelatedClickListener(
            RecyclerViewItemRelatedClickListener itemRelatedClickListener) {
        mItemRelatedClickListener = itemRelatedClickListener;
    }


    /**
     * Builds the holder for each view type that is not one of the reserved constants.
     */
    public abstract RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType);

    /**
     * payloads is empty for a full bind, or holds the objects passed to notifyItemChanged for a
     * partial one.
     */
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    public abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected static class LoadStateHolder extends RecyclerView.ViewHolder {
        StateView stateView;

        public LoadStateHolder(View itemView) {
            super(itemView);
            stateView = new StateView(itemView);
        }
    }

    /*****************************************************************************
     *    Description     :    增加item动画效果，很flash的动画
     *****************************************************************************/
    protected void startAnimation(RecyclerView.ViewHolder holder, int position) {
        // Only rows past the furthest one seen animate, so scrolling back does not replay the
        // animation. After rows 0 to 4 have animated, position 3 is skipped and 5 animates.
        // lastPosition is never lowered here, so after the data is reset, rows up to the old mark
        // do not animate.
        if (position > lastPosition) {
            Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom);
            holder.itemView.startAnimation(ani);
            lastPosition = position;
        }
    }


    public static class BaseContentHolder extends RecyclerView.ViewHolder {

        public BaseContentHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BaseHeaderHolder extends RecyclerView.ViewHolder {

        public BaseHeaderHolder(View itemView) {
            super(itemView);
        }
    }


    public static class CopyRightItemHolder extends RecyclerView.ViewHolder {

        public CopyRightItemHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 移出窗口时清除item动画
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a running entry animation so that a detached holder is not reused mid-animation.
        holder.itemView.clearAnimation();
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnFeedBackListener {
        void onFeedBack(String id, String title);
    }
}
