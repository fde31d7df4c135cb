/*
 * Feeds a RecyclerView with a title row, one row per UserHistory and a footer row, all from one
 * list that the caller passes in and that refresh later changes in place. getItemCount and
 * getItemViewType set out the rows, getContentViewHolder inflates the title or the article view,
 * and bindContentViewHolder maps a row position back to a list index. The loading flags, the item
 * click listener and the footer types are inherited from AppBaseAdapter.
 */
package com.melvodex.app.ui.usercenter.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.UserHistory;
import com.melvodex.app.view.holder.ArticleViewHolder;

import java.util.List;

/**
 * Articles of the viewing history (or of the editors' daily choice): a title row, one row per
 * article and a footer row that loads more or marks the end. A tap on an article goes to the item
 * click listener with the article and its index; a tap on its tag goes to the
 * OnArticleTagListener.
 */
public class HistoryAdapter extends AppBaseAdapter {

    /**
     * The title row reuses the base adapter's header type; getContentViewHolder tells it apart by
     * this value, and bindContentViewHolder by its TitleItemHolder.
     */
    private static final int TYPE_TITLE = TYPE_HEADER;

    /**
     * The caller's own list, not a copy: refresh clears it and appends to it, so the caller sees
     * the same changes.
     */
    private List<UserHistory> mData;
    /**
     * A format string whose first placeholder gets today's date, as yyyy.MM.dd, each time the
     * title row is bound.
     */
    private String mTitle;
    private OnArticleTagListener mOnArticleTagListener;

    public HistoryAdapter(Context context, List<UserHistory> data, String title) {
        super(context);
        mData = data;
        mTitle = title;
    }

    public void setOnArticleTagListener(OnArticleTagListener listener) {
        mOnArticleTagListener = listener;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * clearAll true replaces the articles, false adds them after the ones shown. Null is ignored.
     */
    public void refresh(boolean clearAll, List<UserHistory> data) {
        if (data == null) {
            return;
        }
        // lastPosition goes back to -1 only on a full replace; appending a page keeps it.
        if (clearAll) {
            lastPosition = -1;
            mData.clear();
        }
        mData.addAll(data);
        // Any non-null list, even an empty one, ends the current load; a null list returns before
        // this and leaves mIsLoading as it was.
        mIsLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Title, articles and footer; nothing at all while there are no articles.
     */
    @Override
    public int getItemCount() {
        // Example: 3 articles give 5 rows, with the title at 0, the articles at 1 to 3 and the
        // footer at 4.
        return mData.isEmpty() ? 0 : mData.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        // The last row shows load-more while mCanLoadMore is set, and the end-of-list mark
        // otherwise.
        if (position == getItemCount() - 1) {
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleItemHolder(mInflater.inflate(R.layout.uc_content_title_item, parent, false));
        }
        return new ArticleViewHolder(mInflater.inflate(R.layout.fav_article_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // The date is formatted at bind time, so a title bound on a later day shows that day.
        if (viewHolder instanceof TitleItemHolder) {
            ((TitleItemHolder) viewHolder).tvTitle.setText(String.format(mTitle, new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())));
            return;
        }
        ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
        // Row 0 is the title.
        final int index = position - 1;
        // Example: position 1 gives index 0, the first article; with 3 articles, position 3 gives
        // index 2.
        final UserHistory history = mData.get(index);
        holder.tvTitle.setText(history.getTitle());
        holder.tvDesc.setText(history.getSummary());
        holder.ivPic.setAspectRatio(1.2395834F);
        FrescoUtil.load(mContext, history.getCover(), holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.ivAuthorPic.setHeaderUrl(history.getUserPic(), history.getUserRole());
        holder.tvAutor.setText(history.getAuthor());
        holder.numberView.setIconLeft(R.drawable.ic_index_views);
        holder.numberView.setNumberLeft(history.getClickNum());
        holder.numberView.setIconRight(R.drawable.ic_index_tag);
        holder.numberView.setTvNumberRight(history.getSharingNum());
        // History rows can be neither favourited nor edited here.
        holder.viewFavContainer.setVisibility(View.GONE);
        holder.tvEdit.setVisibility(View.GONE);

        if (TextUtils.isEmpty(history.getTagname())) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(history.getTagname());
        }
        // Both listeners are set anew on every bind and capture this bind's index and article, so
        // a recycled row reports the article it shows now, not the one it showed before.
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on the tag does nothing.
                if (mOnArticleTagListener != null) {
                    mOnArticleTagListener.onArticleTagClick(index, history);
                }
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(history, index);
                }
            }
        });
    }

    /**
     * ButterKnife fills tvTitle from R.id.tv_title_name when this holder is constructed.
     */
    static class TitleItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_title_name)
        TextView tvTitle;

        TitleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is the article's list index (the row position minus the title row), not the adapter
     * position.
     */
    public interface OnArticleTagListener {
        void onArticleTagClick(int position, UserHistory history);
    }
}
