/*
 * Feeds a ListView with Worthiness entries using a single row layout. getView inflates a row only
 * when none is offered for reuse and keeps its holder in the view tag. It then fills title,
 * author, picture, author avatar, counts and summary from the item at that position. refresh
 * changes the caller's list in place and redraws at once, and getLastId reads the last entry.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.R;
import com.melvodex.app.entity.Worthiness;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class WorthinessListAdapter2 extends BaseAdapter {

    private List<Worthiness> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private RequestManager mReqManager;
    private LinearLayout.LayoutParams mLayoutPrams;

    public WorthinessListAdapter2(Context context, RequestManager rm, List<Worthiness> data) {
        mData = data;
        mContext = context;
        mReqManager = rm;
        // The 620 by 400 params are built once, and the same object is set on every row's picture.
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Worthiness getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift when the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContentItemHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.case_list_item, parent, false);
            holder = new ContentItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder in the tag; with one layout no type check is
            // needed.
            holder = (ContentItemHolder) convertView.getTag();
        }
        final Worthiness item = mData.get(position);
        holder.tvTitle.setText(item.getSubject());
        holder.tvAutor.setText(item.getAuthor());
        holder.ivPic.setLayoutParams(mLayoutPrams);

        GlideUtil.loadListPic(mReqManager, item.getFeature(), holder.ivPic, true, true);

        holder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());

        // This is called on each getView, so a row shown again triggers the header download call
        // again.
        GlideUtil.downloadDetailHeaderPic(mContext, item.getHeaderImage(), item.getFeature());

        // Both the avatar and the author name report the same UmengUtil event and open the
        // author's user center. New listeners on each bind keep the captured item current for a
        // reused row.
        holder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_007_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        holder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_007_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        holder.numberView.setNumberLeft(item.getViews());
        holder.numberView.setTvNumberRight(item.getSharings());
        holder.tvDesc.setText(item.getSummary());
        return convertView;
    }

    public void refresh(boolean refresh, List<Worthiness> data) {
        // Null data is ignored. With refresh true the list is cleared before appending, so 10
        // items plus 10 new gives 10, not 20; with refresh false it gives 20.
        if (data != null) {
            if (refresh) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public String getLastId() {
        // Returns "0" for a null or empty list, otherwise the tid of the last entry.
        return mData == null || mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getTid();
    }

    static class ContentItemHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @Bind(R.id.tv_autor_item)
        TextView tvAutor;
        @Bind(R.id.numberview)
        IndexNumberView numberView;


        public ContentItemHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
