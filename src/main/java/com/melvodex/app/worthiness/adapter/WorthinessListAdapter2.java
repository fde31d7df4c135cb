/*
 * ListView adapter for Worthiness items. getView reuses rows through a ContentItemHolder kept in
 * the row's tag. It fills title, author, cover, avatar, summary and view/share counts, and makes
 * both the avatar and the author name open the author's user center. refresh appends to or
 * replaces the list passed to the constructor, which is changed in place. getLastId returns the
 * last item's tid, or "0" when empty.
 */
package com.melvodex.app.worthiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.worthiness.entity.Worthiness;

import java.util.List;

/**
 * Description:Worthiness 列表适配器
 */

public class WorthinessListAdapter2 extends BaseAdapter {

    private List<Worthiness> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mLayoutPrams;

    public WorthinessListAdapter2(Context mContext, List<Worthiness> mData) {
        this.mData = mData;
        this.mContext = mContext;
        // Built once from 620 and 400 and shared by every row's cover image instead of being
        // created per bind.
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(this.mContext, 620, 400);
        mInflater = LayoutInflater.from(this.mContext);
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
        // The position serves as the id, so ids shift whenever refresh changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItemHolder mCaseContentItemHolder;
        // A new row is inflated only when no recycled view is offered; the holder rides on the
        // view's tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.case_list_item, parent, false);
            mCaseContentItemHolder = new ContentItemHolder(convertView);
            convertView.setTag(mCaseContentItemHolder);
        } else {
            mCaseContentItemHolder = (ContentItemHolder) convertView.getTag();
        }

        // final so the click listeners below capture this row's item. They are reattached on every
        // bind, so a recycled row never opens the previous item's author.
        final Worthiness item = mData.get(position);
        mCaseContentItemHolder.tvTitle.setText(item.getSubject());
        mCaseContentItemHolder.tvAutor.setText(item.getAuthor());
        mCaseContentItemHolder.ivPic.setLayoutParams(mLayoutPrams);
        FrescoUtil.load(mContext, item.getFeature(), mCaseContentItemHolder.ivPic, FrescoUtil.PlaceHolderType.Article, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        mCaseContentItemHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());
        // Only prefetches the header image into the disk cache; nothing in this row displays it.
        FrescoUtil.downloadDiskCaches(mContext, item.getHeaderImage());

        mCaseContentItemHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The avatar and the name log the same event and open the same user center.
                UmengUtil.onEvent(mContext, "ydt_007_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        mCaseContentItemHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengUtil.onEvent(mContext, "ydt_007_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        mCaseContentItemHolder.numberView.setNumberLeft(item.getViews());
        mCaseContentItemHolder.numberView.setTvNumberRight(item.getSharings());

        mCaseContentItemHolder.tvDesc.setText(item.getSummary());

        return convertView;
    }

    /**
     * 数据添加到adapter
     */
    public void refresh(boolean isRefresh, List<Worthiness> data) {
        // A null list is ignored and no change is notified.
        if (data == null) {
            return;
        }

        // true replaces the content and false appends: 20 items plus a page of 10 gives 30.
        if (isRefresh) {
            mData.clear();
        }

        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 获取列表的最后一条的ID
     */
    public String getLastId() {
        // "0" is returned for a null or empty list; otherwise the tid of the last loaded item.
        if (mData == null || mData.size() == 0) {
            return "0";
        }
        return mData.get(mData.size() - 1).getTid();
    }

    /**
     * Static so holders do not hold the adapter. The fields are package-private so the generated
     * ContentItemHolder_ViewBinding can assign them.
     */
    static class ContentItemHolder {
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

        public ContentItemHolder(View view) {
            // ButterKnife.bind runs the generated ContentItemHolder_ViewBinding, which fills the
            // six fields from this row view.
            ButterKnife.bind(this, view);
        }
    }
}
