/*
 * Shows community posts in a RecyclerView, one row per Community plus a trailing footer row whose
 * type depends on whether more can load. bindContentViewHolder fills each row with the author,
 * relative time, subject with optional icon badges, tag, counts and up to one picture per image
 * slot. refresh appends pages to the same list the caller passed in and redraws after mDelayTime;
 * remove drops one row and redraws at once.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.entity.Community;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.CenterImgeSpan;

import java.util.List;

public class CommunityListAdapter extends AppBaseAdapter {

    private List<Community> mData;
    /**
     * Side length in pixels of each thumbnail in a row of three, computed once from the screen
     * width.
     */
    private int mWidth;

    public CommunityListAdapter(Context context, List<Community> data) {
        super(context);
        this.mData = data;
        mWidth = Global.getScreenSize(context)[0];
        // Takes 15 dp twice and 6 dp twice off the width before dividing by three; on a 1080 px
        // screen where those 42 dp come to 126 px, each thumbnail is (1080 - 126) / 3 = 318 px.
        mWidth = (mWidth - PixelUtil.dip2px(context, 15 * 2 + 6 * 2)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ContentItemHolder(mInflater.inflate(R.layout.community_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final ContentItemHolder itemHolder = (ContentItemHolder) holder;

        final Community item = mData.get(position);
        itemHolder.ivHeader.setHeaderUrl(item.getUserPic(), item.getUserRole());
        // Listeners are set again on every bind so a click opens the user of the row now shown,
        // not of an earlier row that used this holder.
        itemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "community-page","button-click", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        itemHolder.tvAutor.setText(item.getAuthor());

        // lastPost is read as seconds and scaled to milliseconds. If it is null or not numeric,
        // tvTime is cleared so a recycled holder does not show an earlier row's time.
        try {
            long time = Long.parseLong(item.getLastPost()) * 1000;
            itemHolder.tvTime.setText(Global.dayToNow(time));
            itemHolder.tvTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            itemHolder.tvTime.setText("");
        }

        StringBuilder builder = new StringBuilder();

        boolean isDing = false;
        boolean isJing = false;

        // Compared as strings, so values such as "1" or "5" count and "0" does not; the digest
        // check below works the same way.
        if (item.getDisplayorder().compareTo("0") > 0) {
            builder.append("顶 ");  // length == 1   需要显示图片
            isDing = true;
        }

        if(item.getDigest().compareTo("0") > 0) {
            builder.append("精 "); // length == 1  需要显示图片
            isJing = true;
        }

        builder.append(item.getSubject());

        // Each badge is one character covered by an image span. With both flags and subject "Hi"
        // the text is "顶 精 Hi", so the first icon covers index 0 and the second index 2; with only
        // the digest flag its icon takes index 0.
        SpannableString spannableString = new SpannableString(builder.toString());

        if(isDing) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_up);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            spannableString.setSpan(new CenterImgeSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isJing) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_jing);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            if (isDing) {
                spannableString.setSpan(new CenterImgeSpan(d), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new CenterImgeSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        itemHolder.tvContent.setText(spannableString);
        itemHolder.tvTag.setText(item.getTagName());
        itemHolder.tvViews.setText(item.getViews());
        itemHolder.tvComments.setText(item.getReplies());

        try {

            String[] urls = item.getImages();
            // Each child of layoutPic is an image slot. With three slots and two urls, slots 0 and
            // 1 load at mWidth by mWidth and slot 2 turns INVISIBLE, keeping its space; urls
            // beyond the slot count are not shown.
            if (urls != null && urls.length > 0) {
                itemHolder.layoutPic.setVisibility(View.VISIBLE);
                for (int i = 0; i < itemHolder.layoutPic.getChildCount(); i++) {
                    if (i < urls.length) {
                        itemHolder.layoutPic.getChildAt(i).setVisibility(View.VISIBLE);
                        GlideUtil.loadCommunityListPic(mContext, urls[i], (ImageView) itemHolder.layoutPic.getChildAt(i), true, mWidth, mWidth);
                    } else {
                        itemHolder.layoutPic.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Rows without images hide the whole picture strip; the catch below does the same
                // if filling the slots throws.
                itemHolder.layoutPic.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            itemHolder.layoutPic.setVisibility(View.GONE);
        }

        itemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item and position captured at this bind to the base adapter's
                // listener, if one is set.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });

        itemHolder.setOnItemLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(item, position);
                }

                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Adds a footer row only when there is data: ten posts give 11 rows with the footer at
        // position 10, while an empty list gives 0 rows and no footer.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer: TYPE_LOADMORE_2 while more can load, TYPE_LIST_END otherwise.
        if (position == (getItemCount() - 1)) {
            return mCanLoadMore ? TYPE_LOADMORE_2 : TYPE_LIST_END;
        } else {
            return TYPE_CONTENT;
        }
    }

    public void refresh(boolean clear, List<Community> data) {
        if (data == null) {
            return;
        }

        if (clear) {
            // Clearing also resets the base adapter's lastPosition for the rebuilt list.
            lastPosition = -1;
            mData.clear();
        }

        mData.addAll(data);
        mIsLoading = false;
        // The list changes at once, while notifyDataSetChanged runs only after mDelayTime through
        // HandlerUtil.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    public List<Community> getData() {
        return mData;
    }

    public void remove(int index) {
        // index must be a valid position in mData; the whole list is redrawn rather than one
        // removal.
        mData.remove(index);
        notifyDataSetChanged();
    }

    public class ContentItemHolder extends BaseContentHolder {

        @Bind(R.id.iv_header_community)
        UserHeaderView ivHeader;

        @Bind(R.id.tv_name_community)
        TextView tvAutor;

        @Bind(R.id.tv_time_community)
        TextView tvTime;

        @Bind(R.id.tv_content_community)
        TextView tvContent;

        @Bind(R.id.tv_tag_item)
        TextView tvTag;
        @Bind(R.id.tv_views_item)
        TextView tvViews;

        @Bind(R.id.tv_comments_item)
        TextView tvComments;

        @Bind(R.id.layout_picture)
        LinearLayout layoutPic;

        public ContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setOnItemLongClick(View.OnLongClickListener listener) {
            itemView.setOnLongClickListener(listener);
        }
    }
}
