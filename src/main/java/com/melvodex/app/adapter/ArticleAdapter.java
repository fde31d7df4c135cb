/*
 * Binds a list of IndexRecommend articles into RecyclerView rows, followed by one footer row,
 * through the AppBaseAdapter hooks getContentViewHolder and bindContentViewHolder. Each row shows
 * the title, summary, cover, author and counts. It also has a tag label and an edit button, whose
 * visibility depends on the item's type and subtype and on the canEdit flag. Row clicks go to the
 * base item listener, while tag, favourite and edit clicks go to an OnArticleTagListener. The
 * caller's list is kept and shared through getData, and refresh, removeItem and updateFavState
 * change it and send the matching notify calls.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.module.index.model.IndexRecommend;
import com.melvodex.app.view.holder.ArticleViewHolder;

import java.util.List;

public class ArticleAdapter extends AppBaseAdapter {

    /**
     * Set from clickHeader; when true, the author name and picture get listeners that open the
     * user centre for the author id.
     */
    private boolean mClickHeader;
    /**
     * Also taken from clickHeader; decides whether the favourite container is shown and clickable.
     */
    private boolean mShowFav;
    private List<IndexRecommend> mData;
    /**
     * Only enables the edit button; bindContentViewHolder still shows it just for type "1" items
     * with subtype "8".
     */
    private boolean canEdit = false;
    private OnArticleTagListener mListener;

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setOnArticleTagListener(OnArticleTagListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Row callbacks; each receives the position given at bind time and the item bound to the row.
     */
    public interface OnArticleTagListener {
        void onArticleTagClick(int position, IndexRecommend recommend);
        void onArticleFavClick(int position, IndexRecommend recommend);
        void onEditCaseClick(int position, IndexRecommend recommend);
    }

    public ArticleAdapter(Context context, List<IndexRecommend> data, boolean clickHeader) {
        super(context);
        mData = data;
        mClickHeader = clickHeader;
        mShowFav = clickHeader;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.fav_article_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> payloads) {
        final ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
        final IndexRecommend model = mData.get(position);
        // A single payload means a partial update: a Fav payload redraws only the favourite icon,
        // and any other single payload binds nothing. No payload, or several, falls through to the
        // full bind.
        if (payloads.size() == 1) {
            if(payloads.get(0) == ItemViewPayLoadsType.Fav){
                holder.ivFavState.setImageResource(model.isLike() ?
                        R.drawable.ic_faved_for_list_artitle : R.drawable.ic_fav_for_list_artitle);
            }
            return;
        }
        holder.tvTitle.setText(model.getSubject());
        holder.tvDesc.setText(model.getSummary());
        holder.ivPic.setAspectRatio(1.2395834F);
        FrescoUtil.load(mContext, model.getCover(), holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.ivAuthorPic.setHeaderUrl(model.getUserPic(), model.getUserRole());
        FrescoUtil.downloadDiskCaches(mContext, model.getInnerHeader());
        holder.tvAutor.setText(model.getAuthor());
        holder.numberView.setNumberLeft(model.getClickNum());
        holder.numberView.setIconLeft(R.drawable.ic_index_views);
        holder.numberView.setIconRight(R.drawable.ic_index_tag);
        holder.numberView.setTvNumberRight(model.getSharingNum());
        // Holders are recycled, so every listener is set again on each full bind and captures that
        // bind's model and position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(model, position);
                }
            }
        });
        // Defaults are reset before the type checks because a recycled holder may still carry the
        // visibility from its last item.
        holder.tvTag.setVisibility(View.VISIBLE);
        holder.tvEdit.setVisibility(View.GONE);
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mListener != null){
                    mListener.onEditCaseClick(position, model);
                }
            }
        });
        // Type "1" shows the fixed case label, type "3" shows its tag name, and type "2" or any
        // other type hides the tag. For example, type "1" with subtype "8" and canEdit true also
        // shows the edit button.
        if ("1".equals(model.getType())) {
            holder.tvTag.setText(R.string.nav_case);
            if(canEdit && "8".equals(model.getSubtype())){
                holder.tvEdit.setVisibility(View.VISIBLE);
            }else{
                holder.tvEdit.setVisibility(View.GONE);
            }
        } else if (("3".equals(model.getType())) || ("2".equals(model.getType()))) {
            holder.tvTag.setText(model.getTagName());
            if ("2".equals(model.getType())) {
                holder.tvTag.setVisibility(View.GONE);
            } else {
                holder.tvTag.setVisibility(View.VISIBLE);
                // A type "3" item with an empty or null tag name hides the label instead of
                // showing a blank tag.
                if (TextUtils.isEmpty(model.getTagName())) {
                    holder.tvTag.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mListener != null){
                    mListener.onArticleTagClick(position, model);
                }
            }
        });
        // The name click navigates only when an OnArticleTagListener is set; the picture click
        // does not check it.
        if(mClickHeader){
            holder.tvAutor.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(mListener != null){
                        IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                    }
                }
            });
            holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    IntentUtils.usercenter(mContext, model.getAuthorid(), false);
                }
            });
        }
        // The icon is set from isLike here and again in the Fav payload path, so both paths draw
        // the same state.
        if (mShowFav) {
            holder.viewFavContainer.setVisibility(View.VISIBLE);
            holder.ivFavState.setImageResource(model.isLike() ?
                    R.drawable.ic_faved_for_list_artitle : R.drawable.ic_fav_for_list_artitle);
            holder.viewFavContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        mListener.onArticleFavClick(position, model);
                    }
                }
            });
        } else {
            holder.viewFavContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Null data leaves the list untouched. position is read before addAll, so it points at the old
     * footer row, clamped to 0 when the list was empty. For example, 10 items give 11 rows, so
     * position is 10: the old footer, now the 11th item, where the new rows are inserted.
     */
    public void refresh(boolean clearAll, List<IndexRecommend> data) {
        if (data == null) {
            return;
        }
        if (clearAll) {
            mData.clear();
        }
        int position = getItemCount() - 1;
        mData.addAll(data);
        if (clearAll) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position < 0 ? 0 : position, getItemCount() - 1 - position);
        }
    }

    public List<IndexRecommend> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra row for the footer; an empty list has no rows at all,
        // footer included. For example, 3 items give 4 rows.
        if (mData.size() > 0) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer; mCanLoadMore chooses between the load-more row and the
        // list-end row.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    public void removeItem(int position){
        // When the last item goes, the count drops from 2 to 0 because the footer goes too.
        // notifyItemRemoved would report only one of those rows, so the whole list is refreshed
        // instead.
        mData.remove(position);
        if(mData.size() == 0){
            notifyDataSetChanged();
        }else{
            notifyItemRemoved(position);
        }
    }

    public void updateFavState(IndexRecommend recommend, int position){
        // The passed object is toggled directly, and the Fav payload makes bindContentViewHolder
        // redraw only the icon at position.
        recommend.setLike(!recommend.isLike());
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
    }

    public int getItemPosition(IndexRecommend recommend) {
        if(mData != null){
            // indexOf compares with equals and gives -1 when the item is not in the list.
            return mData.indexOf(recommend);
        }
        return 0;
    }
}
