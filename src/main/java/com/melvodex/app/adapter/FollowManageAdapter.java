package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.topics.entity.FollowMangeItem;
import com.melvodex.app.widget.flowlayout.FollowManageFlowLayout;

import java.util.List;

/**
 * Rows of the followed-tags manager: for each tag group a category title row, then a row with
 * the group's tags, where tapping a tag follows or unfollows it (FollowManageFlowLayout posts the
 * change).
 */
public class FollowManageAdapter extends AppBaseAdapter {

    private List<FollowMangeItem> mData;

    public FollowManageAdapter(Context context, List<FollowMangeItem> data) {
        super(context);
        mData = data;
    }

    /**
     * clearAll true replaces the rows, false adds them after the ones shown. Null is ignored.
     */
    public void refresh(boolean clearAll, List<FollowMangeItem> data) {
        if (data == null) {
            return;
        }
        if (clearAll) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FollowMangeItem.TYPE_CATEGORY) {
            return new CategoryHolder(mInflater.inflate(R.layout.uc_content_title_item, parent, false));
        }
        FollowManageFlowLayout flowLayout = new FollowManageFlowLayout(mContext);
        flowLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Three tags of a third of (width - 62dp) and two 13dp gaps leave 18dp on each side.
        int side = PixelUtil.dip2px(mContext, 18);
        flowLayout.setPadding(side, 0, side, PixelUtil.dip2px(mContext, 15));
        return new TagsHolder(flowLayout);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        FollowMangeItem item = mData.get(position);
        if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).tvTitle.setText(item.getCategory());
        } else if (holder instanceof TagsHolder && item.getTags() != null) {
            // A pending revert is applied once while the row is built.
            ((TagsHolder) holder).flowLayout.addTags(position, item.getTags(), item.getRevertPosition());
            item.setRevertPosition(-1);
        }
    }

    static class CategoryHolder extends BaseContentHolder {
        @BindView(R.id.tv_title_name)
        TextView tvTitle;

        CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TagsHolder extends BaseContentHolder {
        final FollowManageFlowLayout flowLayout;

        TagsHolder(FollowManageFlowLayout itemView) {
            super(itemView);
            flowLayout = itemView;
        }
    }
}
