/*
 * Shows a list of cases in a RecyclerView, with one row per CaseEntity followed by a single footer
 * row. The constructor keeps the caller's list itself as mData. refresh clears and appends to that
 * list in place, so the caller's list changes as well. getItemCount and getItemViewType together
 * reserve the last position for a load-more or list-end footer. bindContentViewHolder fills a
 * content row and wires its click handlers.
 */
package com.melvodex.app.ydtcase.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.util.List;

public class CaseListAdatper extends AppBaseAdapter {
    private List<CaseEntity> mData;
    private LinearLayout.LayoutParams mLayoutPrams;


    public CaseListAdatper(Context context, @NonNull List<CaseEntity> data) {
        super(context);
        this.mData = data;
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext,620,400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.case_list_item, parent,false);
        return new CommonListItemHolder(v);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> payloads) {
        CommonListItemHolder holder = (CommonListItemHolder)viewHolder;
        // Content positions map one to one onto mData, so position here must be below
        // mData.size(); the footer sits at position mData.size().
        final CaseEntity item = mData.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvAutor.setText(item.getUserName());
        // The aspect ratio is the same for every row, so the image view keeps one shape whatever
        // picture loads into it.
        holder.ivPic.setAspectRatio(1.2395834f);
        FrescoUtil.load(mContext,item.getImage(), holder.ivPic, FrescoUtil.PlaceHolderType.Article,true,UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);
        holder.ivAuthorPic.setHeaderUrl(item.getUserPic(),item.getUserRole());
        FrescoUtil.downloadDiskCaches(mContext,item.getHeaderImage());
        // Listeners are set again on every bind, so a recycled holder always reports the item and
        // position from its latest bind rather than an earlier one.
        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // No listener has to be set; until mItemClickListener is assigned, a row click
                // does nothing.
                if(mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });

        // The avatar and the author name behave the same way: both log the same UmengUtil event
        // and pass the case's user id to IntentUtils.usercenter.
        holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext,"ydt_006_e001",
                        "按钮点击分布","点击用户头像");
                IntentUtils.usercenter(mContext,item.getUserId(),false);
            }
        });
        holder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext,"ydt_006_e001",
                        "按钮点击分布","点击用户头像");
                IntentUtils.usercenter(mContext,item.getUserId(),false);
            }
        });
        holder.tvDesc.setText(item.getSummary());
        holder.numberView.setNumberLeft(item.getViews());
        holder.numberView.setTvNumberRight(item.getSharingNum());
    }




    @Override
    public int getItemCount() {
        // One extra row is counted for the footer only when there is data, so an empty list gives
        // 0 items and no footer.
        return mData.size() > 0 ? mData.size()+1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // last position is the footer: loading footer or blank footer
        if(position == getItemCount() -1 ){
            // With 3 cases there are 4 items: positions 0 to 2 are TYPE_CONTENT, and position 3 is
            // TYPE_LOADMORE or TYPE_LIST_END depending on mCanLoadMore.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    public List<CaseEntity> getData() {
        return mData;
    }

    public void refresh(boolean clear,List<CaseEntity> datas) {
        // A null list is ignored entirely, so mIsLoading keeps its old value and no change is
        // notified.
        if(datas == null) {
            return;
        }
        if(clear){
            // A clearing refresh also resets lastPosition to -1 before the list is emptied.
            lastPosition = -1;
            mData.clear();
        }
        // Read before addAll so it holds the old count. For example, 10 cases give 11 items, so
        // preCount is 10, where the first new case lands. An empty list gives -1, and its new rows
        // (with the footer) start at 0.
        int preCount = getItemCount() -1;
        mData.addAll(datas);
        // Loading ends only after the new data has been appended, even when the appended list is
        // empty.
        mIsLoading = false;
        if(clear) {
            // After a clear, any position may have changed, so the whole list is rebound instead
            // of a range.
            notifyDataSetChanged();
        }else {
            // The count is the number of rows added after preCount. Adding 5 cases to 10 gives 16
            // items, so 16-1-10 = 5 rows are inserted at 10. Adding 5 to an empty list gives
            // 6-1-(-1) = 6, which includes the new footer.
            notifyItemRangeInserted(Math.max(preCount, 0),getItemCount()-1-preCount);
        }

    }

    public String getLastId(){
        // Returns "0" when there are no cases; otherwise returns the group id of the last case in
        // mData.
        if(mData == null || mData.size() == 0){
            return "0";
        }
        return mData.get(mData.size()-1).getGroupId();
    }

    /**
     * Row holder whose annotated fields are filled in the constructor by ButterKnife.bind through
     * CaseListAdatper$CommonListItemHolder_ViewBinding. The fields stay package-private so that
     * binding can assign them directly.
     */
    public static class CommonListItemHolder extends BaseContentHolder{

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.numberview)
        IndexNumberView numberView;

        public CommonListItemHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * The listener goes on the whole row view, so a tap counts as an item click unless it
         * lands on a child view with its own listener, such as the avatar or author name.
         */
        public void setOnItemClick(View.OnClickListener listener){
            itemView.setOnClickListener(listener);
        }
    }

}
