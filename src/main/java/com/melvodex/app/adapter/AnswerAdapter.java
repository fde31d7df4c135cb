/*
 * Shows answers in a RecyclerView with one footer row after the last answer, using the base
 * adapter's load-more and list-end footer types. Rows are inflated from answer_article_item and
 * filled from mData, which refresh grows or resets and removeItem shrinks; getData returns that
 * same list. Taps on the favourite icon go to the OnArticleTagListener. updateFavState flips the
 * like flag and redraws only the icon through a Fav payload. The clickHeader flag both enables
 * author clicks and shows the favourite button.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.topic.AnswerContent;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.view.holder.ArticleViewHolder;

import java.util.List;

public class AnswerAdapter extends AppBaseAdapter {

    /**
     * Held by reference: refresh and removeItem change the caller's list, and getData returns it.
     */
    private List<AnswerContent> mData;
    private OnArticleTagListener mListener;
    private boolean mShowFav;
    private boolean mClickHeader;
    private boolean canEdit = false;

    public AnswerAdapter(Context context, List<AnswerContent> dataList, boolean clickHeader) {
        super(context);
        mData = dataList;
        mClickHeader = clickHeader;
        // The favourite button's visibility follows the same flag as author clicks, and nothing
        // else here changes it.
        mShowFav = clickHeader;
    }


    public void setOnArticleTagListener(OnArticleTagListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(mInflater.inflate(R.layout.answer_article_item, parent, false));
    }


    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        final AnswerContent model = mData.get(position);
        // A single payload means a partial update. Only the Fav payload from updateFavState
        // changes anything, and any other lone payload leaves the row as it is. No payloads, or
        // several, fall through to a full bind.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                viewHolder.ivFavState.setImageResource(model.isLike()
                        ? R.drawable.ic_faved_for_list_artitle
                        : R.drawable.ic_fav_for_list_artitle);
            }
            return;
        }
        viewHolder.ivAuthorPic.setHeaderUrl(model.getUserPic() ,model.getUserRole());
        viewHolder.tv_from_title.setText(model.getTitle());
        // Author and summary are joined with a full-width colon, as author：summary.
        viewHolder.tvDesc.setText(String.format("%s：%s", model.getAuthor(), model.getSummary()));

        // 设置帖子图片
        // 有附件时才处理
        if (model.getAttachments() != null && model.getAttachments().size() != 0) {
            viewHolder.ivPic.setVisibility(View.VISIBLE);
            viewHolder.ivPic.setAspectRatio(1.2395834f);
            // Only the first attachment's thumbnail is shown.
            FrescoUtil.load(mContext, model.getAttachments().get(0).getThumbnail(), viewHolder.ivPic,
                    true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        } else {
            viewHolder.ivPic.setVisibility(View.GONE);
        }

        // 设置作者点击事件
        if (mClickHeader) {
            viewHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                    }
                }
            });
            viewHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                }
            });

        }


        // 设置是否显示喜欢按钮及其点击监听
        if (mShowFav) {
            viewHolder.ivFavState.setImageResource(model.isLike()
                    ? R.drawable.ic_faved_for_list_artitle
                    : R.drawable.ic_fav_for_list_artitle);
            viewHolder.viewFavContainer.setVisibility(View.VISIBLE);
            // position and model are captured at bind time, so the callback reports the position
            // the row had when it was last bound.
            viewHolder.viewFavContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null)
                        mListener.onArticleFavClick(position, model);
                }
            });
        } else {
            viewHolder.viewFavContainer.setVisibility(View.GONE);
        }


        // 设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(model, position);
            }
        });


    }


    /**
     * A null dataList is ignored, even with Clear set, so the old items stay. With Clear the
     * contents are replaced and the whole list redrawn. Otherwise the answers are appended and
     * announced as an inserted range.
     */
    public void refresh(boolean Clear, List<AnswerContent> dataList) {
        if (dataList == null) {
            return;
        }
        if (Clear) {
            mData.clear();
        }
        // Taken before adding, so with 5 items the count is 6 and lastIndex 5 is the old footer
        // slot, where the new answers go in; an empty list gives -1, clamped to 0 below.
        int lastIndex = getItemCount() - 1;
        mData.addAll(dataList);
        if (Clear) {
            notifyDataSetChanged();
        } else {
            // The inserted count is the new item count minus the footer minus lastIndex. With 5
            // old answers and 3 new ones the count is 9, so 9 - 1 - 5 = 3 rows are inserted at 5.
            // From empty, lastIndex is -1 and 3 new answers give 4 - 1 + 1 = 4 rows at 0, which
            // covers the answers plus the footer that has just appeared.
            notifyItemRangeInserted((lastIndex < 0 ? 0 : lastIndex), getItemCount() - 1 - lastIndex);
        }

    }

    public List<AnswerContent> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, but only when there is at least one answer. An empty list
        // shows no rows at all, not even the footer.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, which exists only when answers exist. mCanLoadMore
        // chooses between a loading row and an end-of-list row.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }


    /**
     * This adapter makes no header rows, so there is nothing to bind.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Removing the last answer also removes the footer (2 rows become 0), so the whole list is
     * refreshed instead of one row. position must be a valid index into mData.
     */
    public void removeItem(int position) {
        mData.remove(position);
        if (mData.size() == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }


    /**
     * Flips the like flag on the model itself, then asks for a partial redraw with the Fav
     * payload, which only swaps the icon. position should be where model sits, for example from
     * getItemPosition.
     */
    public void updateFavState(AnswerContent model, int position) {
        model.setLike(!model.isLike());
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
    }

    public int getItemPosition(AnswerContent model) {
        // indexOf gives -1 when the answer is not in the list.
        return (mData != null) ? mData.indexOf(model) : 0;
    }

    /**
     * Adds the title view to the views its parent holder binds. ButterKnife fills it from
     * tv_from_title.
     */
    static class AnswerViewHolder extends ArticleViewHolder {
        @BindView(R.id.tv_from_title)
        TextView tv_from_title;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives favourite taps with the row's position and its answer.
     */
    public interface OnArticleTagListener {
        void onArticleFavClick(int position, AnswerContent model);
    }
}
