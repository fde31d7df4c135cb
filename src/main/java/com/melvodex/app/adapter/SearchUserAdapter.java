/*
 * Drives a RecyclerView of user search results on top of AppBaseAdapter, supplying the content
 * holder, the binding and the view types. getItemCount adds one footer row after a nonempty list,
 * and getItemViewType marks that last row as load-more or list-end depending on mCanLoadMore. Each
 * bound user row shows the avatar, a highlighted or plain name and the follow state. Row clicks go
 * to the inherited item listener and follow clicks go to OnUserFollowClickListener. refresh and
 * clear change the list and then post notifyDataSetChanged after mDelayTime, while
 * updateFollowStatus redraws a single row at once.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.entity.searchhighlight.SearchUserHighLight;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.List;

public class SearchUserAdapter extends AppBaseAdapter {

    private static final String CASE_NUM = "%s篇全屋记";
    private static final String WORTHINESS_NUM = "%s篇文章";

    private List<SearchUser> mData;
    /**
     * Receives follow-button taps; until setOnUserFollowClickListener is called it is null and
     * those taps are ignored.
     */
    private OnUserFollowClickListener mListener;

    public SearchUserAdapter(Context context, List<SearchUser> mData) {
        super(context);
        this.mData = mData;
    }

    public interface OnUserFollowClickListener {
        void onFollowClick(SearchUser user, int position);
    }

    public void setOnUserFollowClickListener(OnUserFollowClickListener listener) {
        this.mListener = listener;
    }

    static class SearchUserHolder extends BaseContentHolder {
        @BindView(R.id.iv_header_case_detail)
        UserHeaderView headerView;
        @BindView(R.id.tv_username)
        TextView tvName;
        @BindView(R.id.tv_casenum)
        TextView tvCaseNum;
        @BindView(R.id.tv_worthinessnum)
        TextView tvWorthinessNum;
        @BindView(R.id.view_sperote)
        View viewSperote;
        @BindView(R.id.ll_articlenum_container)
        View viewArticleNumContainer;
        @BindView(R.id.ll_follow_status_container)
        FollowButtonInToolbar viewFollowStatusContainer;

        public SearchUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both the whole row and the avatar send taps to the same listener, so either one reports
         * the same user.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            headerView.setOnClickListener(listener);
        }
    }


    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_user_item, parent, false);
        return new SearchUserHolder(view);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        SearchUserHolder userHolder = (SearchUserHolder) holder;
        // Position indexes mData directly because no header row precedes the users.
        final SearchUser user = mData.get(position);

        userHolder.headerView.setHeaderUrl(user.getAvatar(), user.getUserRole());
        SearchUserHighLight highLight = user.getHighlight();
        // A highlight object whose name is empty falls back to the plain name, the same as having
        // no highlight.
        if (highLight != null && !TextUtils.isEmpty(highLight.getName())) {
            userHolder.tvName.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highLight.getName())));
        } else {
            userHolder.tvName.setText(user.getName());
        }
        userHolder.viewArticleNumContainer.setVisibility(View.GONE);
        userHolder.viewFollowStatusContainer.setFollowStatus(user.getFollowStatus());
        userHolder.viewSperote.setVisibility(View.VISIBLE);

        // A new listener is set on every bind so the captured user and position match the row's
        // current data after recycling.
        userHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(user, position);
                }
            }
        });

        userHolder.viewFollowStatusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onFollowClick(user, position);
                }

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 users getItemCount is 4, so position 3 is the footer; with 0 users the
        // count is 0 and no footer appears.
        if (position == (getItemCount() - 1)) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    public List<SearchUser> getData() {
        return this.mData;
    }

    public void refresh(boolean refresh, List<SearchUser> data) {
        if (data == null) {
            return;
        }
        // A refresh discards old results and resets lastPosition; otherwise the new page is
        // appended after the current items.
        if (refresh) {
            lastPosition = -1;
            mData.clear();
        }
        mData.addAll(data);
        mIsLoading = false;
        // The redraw is posted after mDelayTime, so the list keeps showing old rows until it runs
        // even though mData has already changed.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    public void clear() {
        mData.clear();
        mIsLoading = false;
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    /**
     * Only this one row is rebound; position must be a valid index into mData, or get throws.
     */
    public void updateFollowStatus(int position, String status) {
        mData.get(position).setFollowStatus(status);
        notifyItemChanged(position);
    }
}
