/*
 * Feeds a RecyclerView for a special-subject page: a header with title, description and optional
 * cover, then one row per SubjectItem in mData, then a footer. Adapter position p maps to mData
 * index p - 1. getItemViewType picks a type for each row, getContentViewHolder inflates the
 * matching holder, and bindContentViewHolder converts the position and hands off to one
 * create…Item method per holder class. setHeaderMessage stores the values bindHeaderViewHolder
 * reads, and refresh replaces or appends rows and notifies the view. TYPE_HEADER, TYPE_LOADMORE,
 * TYPE_LIST_END, the loading flags and the item listener are inherited.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.ImageSize;
import com.melvodex.app.entity.SubjectContentItem;
import com.melvodex.app.entity.SubjectItem;
import com.melvodex.app.entity.SubjectRelateItem;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.topics.ui.TopicsListActivity;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

/**
 * Positions run header at 0, mData entries at 1 to n, and the footer at n + 1 whenever the list is
 * non-empty.
 */
public class SpecialSubjectAdapter extends AppBaseAdapter {


    /**
     * TYPE_CONTENT marks a SubjectItem whose real view type is the typeId of its content item, and
     * getItemViewType returns that typeId in its place.
     */
    public static final int TYPE_CONTENT = 1005;
    /**
     * TYPE_MORE_TITLE rows get a MoreTitleHolder, which has no bound views and no bind branch;
     * TYPE_MORE rows show a related-subject card.
     */
    public static final int TYPE_MORE_TITLE = 1003;
    public static final int TYPE_MORE = 1004;

    private static final int TYPE_IMAGE = 1002;

    private static final int TYPE_TEXT = 1321;

    /**
     * 202 and 402 both inflate special_item into a SubjuecViewHolder and are bound through
     * createArticleItem.
     */
    private static final int TYPE_CASE = 202;

    private static final int TYPE_WORTH = 402;

    /**
     * TYPE_COLLET gives a YDTCollectionHolder and TYPE_TOPIC a QuestionAskHolder; both show
     * participant avatars.
     */
    private static final int TYPE_COLLET = 1200;
    private static final int TYPE_TOPIC = 1402;

    /**
     * Starts true, so a cover is shown by default once an image size is set; setHeaderMessage
     * overwrites it.
     */
    private boolean mHasCover = true;

    /**
     * Header title. It also decides whether an empty list still reports one row (see
     * getItemCount).
     */
    private String mTitle;
    private String mDesc;
    private ImageSize mImageSize;

    /**
     * This is the list passed to the constructor itself, not a copy. refresh clears and appends to
     * it and getData hands it out, so the caller shares it.
     */
    private List<SubjectItem> mData;

    public SpecialSubjectAdapter(Context context, List<SubjectItem> datas) {
        super(context);
        mData = datas;

    }

    /**
     * With isRefresh true, every row is replaced and the whole list is redrawn. With false, datas
     * is appended below the current rows and only the inserted range is reported.
     */
    public void refresh(boolean isRefresh, List<SubjectItem> datas) {
        if (isRefresh) {
            mData.clear();
        }
        // Read before addAll, so this is the old footer slot, where the first new item lands. With
        // 5 items the count is 7 and startIndex is 6, that is 1 + 5. An empty list without a title
        // gives -1, and its new rows start at 0.
        int startIndex = getItemCount() - 1;
        // Items are added before notifying, so the counts read afterwards already include them.
        mData.addAll(datas);
        // The inherited loading flag is reset on every call, even when datas is empty.
        mIsLoading = false;

        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // With 5 old and 3 new items, startIndex is 6 and the count becomes 10, so 3 rows are
            // inserted at 6, ahead of the footer. From an empty, untitled list, -1 becomes
            // position 0 and n new items give n + 2 rows, so the header and footer are inserted
            // too.
            notifyItemRangeInserted(Math.max(startIndex, 0), getItemCount() - 1 - startIndex);
        }
    }

    /**
     * Maps a view type from getItemViewType to a new holder. Each layout is inflated with parent
     * for its layout params but is not attached to it.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER: header view type
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(mInflater.inflate(R.layout.special_subject_header_item, parent, false));
        } else if (viewType == TYPE_CASE) {
            return new SubjuecViewHolder(mInflater.inflate(R.layout.special_item, parent, false));
        } else if (viewType == TYPE_WORTH) {
            return new SubjuecViewHolder(mInflater.inflate(R.layout.special_item, parent, false));
        } else if (viewType == TYPE_TOPIC) {
            return new QuestionAskHolder(mInflater.inflate(R.layout.special_item_topics, parent, false));
        } else if (viewType == TYPE_COLLET) {
            return new YDTCollectionHolder(mInflater.inflate(R.layout.special_item_ydt_collection, parent, false));
        } else if (viewType == TYPE_TEXT) {
            return new TextViewHolder(mInflater.inflate(R.layout.special_item_text, parent, false));
        } else if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(mInflater.inflate(R.layout.special_item_image, parent, false));
        } else if (viewType == TYPE_MORE_TITLE) {
            return new MoreTitleHolder(mInflater.inflate(R.layout.special_more_title_item, parent, false));
        } else {
            //TYPE_MORE
            return new MoreItemHolder(mInflater.inflate(R.layout.special_more_item, parent, false));
        }
    }

    /**
     * Fills an article card from the content item at mData index position and rewires its
     * listeners. Because holders are reused, every listener is replaced on each bind and captures
     * this item and index.
     */
    private void createArticleItem(SubjuecViewHolder viewHolder, final int position) {
        final SubjectContentItem item = mData.get(position).getContentItem();
        viewHolder.tvTitle.setText(item.getSubject());
        viewHolder.tvDesc.setText(item.getSummary());
        // Aspect ratio is width over height: a 300 px wide image is drawn about 242 px tall.
        viewHolder.ivPic.setAspectRatio(1.2395834f);
        FrescoUtil.load(mContext, item.getCover(), viewHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        viewHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());
        FrescoUtil.downloadDiskCaches(mContext, item.getInnerHeader());
        viewHolder.tvAutor.setText(item.getAuthor());
        // The left and right counters take the click and share counts.
        viewHolder.numberView.setNumberLeft(item.getClickNum());
        viewHolder.numberView.setTvNumberRight(item.getSharingNum());

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clicks are dropped when no item listener is set. The index passed on is the
                // mData index captured at bind time, not the adapter position.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });


        // The author name and the avatar both open the author's user center through
        // IntentUtils.usercenter.
        viewHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getAuthorid(), false);
            }
        });
        viewHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, item.getAuthorid(), false);
            }
        });

        // Visibility is set twice: first from whether a tag name exists, then the type check below
        // may hide the tag or change its text.
        if (TextUtils.isEmpty(item.getTagName())) {
            viewHolder.tvTag.setVisibility(View.GONE);
        } else {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
        }
        // Type "1" shows the nav_case string but keeps the visibility from the tag-name check, so
        // it appears only when a tag name exists. Type "3" shows the tag name itself. Any other
        // type, null included, hides the tag.
        if ("1".equals(item.getType())) {
            viewHolder.tvTag.setText(R.string.nav_case);
        } else if ("3".equals(item.getType())) {
            viewHolder.tvTag.setText(item.getTagName());
            if (TextUtils.isEmpty(item.getTagName())) {
                viewHolder.tvTag.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }

        // The tag listener is set even while the tag is hidden; taps do nothing until
        // setOnListItemTagClickListener supplies a listener.
        viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mTagClickListener != null) {
                    mTagClickListener.onListItemTagClick(item);
                }
            }
        });
    }

    /**
     * Fills a related-subject card from the SubjectRelateItem at mData index position. The image
     * keeps a ratio of 2.0809247, so 300 px wide gives about 144 px tall.
     */
    private void createMoreItem(MoreItemHolder viewHolder, final int position) {
        final SubjectRelateItem item = mData.get(position).getRelateItem();
        viewHolder.imageView.setAspectRatio(2.0809247f);
        viewHolder.tvTitle.setText(item.getTitle());
        FrescoUtil.load(mContext, item.getImage(), viewHolder.imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * Null until setOnListItemTagClickListener is called.
     */
    private OnListItemTagClickListener mTagClickListener;

    /**
     * payloads are ignored, so a partial update rebinds the whole row.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int dataPosition, List<Object> payloads) {
        // dataPosition counts the header, so 1 is subtracted to reach the mData index; for
        // example, adapter row 3 reads mData.get(2).
        int contentPosition = dataPosition - 1;
        // Dispatch is by holder class, not view type. A MoreTitleHolder matches no branch and
        // stays as inflated.
        if (holder instanceof SubjuecViewHolder) {
            createArticleItem((SubjuecViewHolder) holder, contentPosition);
        } else if (holder instanceof MoreItemHolder) {
            createMoreItem((MoreItemHolder) holder, contentPosition);
        } else if (holder instanceof TextViewHolder) {
            createTextItem((TextViewHolder) holder, contentPosition);
        } else if (holder instanceof ImageViewHolder) {
            createImageItem((ImageViewHolder) holder, contentPosition);
        } else if (holder instanceof YDTCollectionHolder) {
            createCollectionItem((YDTCollectionHolder) holder, contentPosition);
        } else if (holder instanceof QuestionAskHolder) {
            createQuestionItem((QuestionAskHolder) holder, contentPosition);
        }
    }

    /**
     * Rebinds the header from the fields set by setHeaderMessage. The cover view is sized and
     * shown only when mHasCover is true and mImageSize is non-null, and is GONE otherwise, which
     * includes any bind before setHeaderMessage.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.ratioView.setVisibility(View.VISIBLE);
        if (mHasCover && mImageSize != null) {
            headerHolder.ratioView.setVisibility(View.VISIBLE);
            headerHolder.ratioView.setOriginalSize(mImageSize.getW(), mImageSize.getH());
        } else {
            headerHolder.ratioView.setVisibility(View.GONE);
        }
        DebugUtil.log("bindHeaderViewHolder mTitle --> " + mTitle);
        headerHolder.tvTitle.setText(mTitle);
        headerHolder.tvDesc.setText(mDesc);
    }


    /**
     * Position 0 is checked first, so with an empty list and a title the single row is the header,
     * not a footer. The last position is the footer once there are content rows. Between them, a
     * TYPE_CONTENT item reports its content item's typeId, such as 202, 402, 1402, 1200, 1321 or
     * 1002, and any other item reports its own type, such as TYPE_MORE_TITLE or TYPE_MORE.
     */
    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER: header, TYPE_LOADMORE: loading footer, TYPE_LIST_END: no-more footer
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            // mCanLoadMore chooses between the loading footer and the end-of-list footer.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        } else {
            SubjectItem contentItem = mData.get(position - 1);
            // content items carry their own view type id
            if (contentItem.getType() == TYPE_CONTENT) {
                // A TYPE_CONTENT item whose content item is null takes the TYPE_LIST_END type,
                // even in the middle of the list.
                if(contentItem.getContentItem()==null){
                    return TYPE_LIST_END;
                }
                return contentItem.getContentItem().getTypeId();
            }
            return contentItem.getType();
        }
    }


    /**
     * Shows the subject and summary of a text block, hiding either TextView when its text is null
     * or empty.
     */
    private void createTextItem(TextViewHolder holder, final int position) {
        SubjectContentItem item = mData.get(position).getContentItem();
        if (TextUtils.isEmpty(item.getSubject())) {
            holder.tvMainTitle.setVisibility(View.GONE);
        } else {
            holder.tvMainTitle.setVisibility(View.VISIBLE);
            holder.tvMainTitle.setText(item.getSubject());
        }

        if (TextUtils.isEmpty(item.getSummary())) {
            holder.tvSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            String htmlStr = item.getSummary();
            // Only summaries containing a closing anchor tag go through
            // DetailSpannableStringBuilder. LinkMovementMethod is what makes the link spans
            // respond to taps.
            if (htmlStr.contains("</a>")) {
                SpannableStringBuilder messageSpannable = DetailSpannableStringBuilder.showWithLink(mContext, htmlStr, null, position);
                holder.tvSubTitle.setText(messageSpannable);
                holder.tvSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.tvSubTitle.setText(htmlStr);
            }
        }
    }

    /**
     * Shows a content image at the ratio of its PictureInfo.
     */
    private void createImageItem(ImageViewHolder holder, final int position) {
        SubjectContentItem item = mData.get(position).getContentItem();

        // A missing PictureInfo is replaced by a 620 x 400 one stored on the item itself, so later
        // binds reuse it.
        if (item.getInfo() == null) {
            item.setInfo(new PictureInfo());
            item.getInfo().setWidth(620);
            item.getInfo().setHeight(400);
        }

        // The cast comes before the division: 620 / 400 in int math would be 1, while here it
        // gives 1.55.
        holder.ivImage.setAspectRatio((float) item.getInfo().getWidth() / item.getInfo().getHeight());

        FrescoUtil.load(mContext, item.getCover(), holder.ivImage, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
    }

    /**
     * Fills a collection card: a title, up to three participant avatars, up to three thumbnails
     * and a row click.
     */
    private void createCollectionItem(YDTCollectionHolder holder, final int position) {
        final SubjectContentItem model = mData.get(position).getContentItem();
        holder.tvTitle.setText(model.getSubject());

        // Avatars are filled from the right. With 3 slots, participant 0 goes to slot 2,
        // participant 1 to slot 1 and participant 2 to slot 0. With two participants, slot 0 is
        // hidden and passed to Global.setCallbackNull. Participants past the third are not shown.
        if (model.getParticipants() != null && model.getParticipants().size() > 0) {
            for (int i = 0; i < holder.ivUserHeaders.length; i++) {
                if (i < model.getParticipants().size()) {
                    holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1].setVisibility(View.VISIBLE);
                    GlideUtil.loadAvatar(mContext, model.getParticipants().get(i), holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1]);
                } else {
                    Global.setCallbackNull(holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1]);
                    holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1].setVisibility(View.GONE);
                }
            }
            // The overflow avatar's left margin is 14 dp per slot, three slots in all, whatever
            // the participant count. The cast throws unless ivUserMore carries
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivUserMore.getLayoutParams();
            layoutParams.leftMargin = PixelUtil.dip2px(mContext, 14) * holder.ivUserHeaders.length;
        }

        // Thumbnail i loads into slot i, and only the first three thumbnails are loaded.
        if (model.getThumbs() != null && model.getThumbs().size() > 0) {
            for (int i = 0; i < holder.ivThumbs.length; i++) {
                if (i < model.getThumbs().size()) {
                    FrescoUtil.load(mContext, model.getThumbs().get(i), holder.ivThumbs[i],
                            true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    /**
     * Fills a topic card the same way as createCollectionItem, but takes the title from getTitle
     * and hides every avatar when there are no participants. It always shows the type-name row and
     * the see-all link.
     */
    private void createQuestionItem(final QuestionAskHolder holder, final int position) {
        final SubjectContentItem model = mData.get(position).getContentItem();
        holder.tvTitle.setText(model.getTitle());
        if (model.getParticipants() != null && model.getParticipants().size() > 0) {
            for (int i = 0; i < holder.ivUserHeaders.length; i++) {
                if (i < model.getParticipants().size()) {
                    holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1].setVisibility(View.VISIBLE);
                    GlideUtil.loadAvatar(mContext, model.getParticipants().get(i), holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1]);
                } else {
                    Global.setCallbackNull(holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1]);
                    holder.ivUserHeaders[holder.ivUserHeaders.length - i - 1].setVisibility(View.GONE);
                }
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivUserMore.getLayoutParams();
            layoutParams.leftMargin = PixelUtil.dip2px(mContext, 14) * holder.ivUserHeaders.length;
        } else {
            // No participants: every slot is hidden, as above.
            for (ImageView ivUserHeader : holder.ivUserHeaders) {
                Global.setCallbackNull(ivUserHeader);
                ivUserHeader.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(model, position);
                }
            }
        });
        holder.llHeader_type_name.setVisibility(View.VISIBLE);
        holder.viewSeeMore.setVisibility(View.VISIBLE);
        // See-all records a UmengUtil event and opens TopicsListActivity from mContext, whatever
        // the row's item.
        holder.viewSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_001_e001", "模块点击分布", "话题讨论——查看全部按钮");
                Intent intent = new Intent(mContext, TopicsListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife.bind runs the matching _ViewBinding constructor, which fills the annotated
     * fields from the view. Every holder below does the same except MoreTitleHolder.
     */
    static class HeaderHolder extends BaseHeaderHolder {
        @BindView(R.id.tv_desc_subject)
        TextView tvDesc;
        @BindView(R.id.tv_title_subject)
        TextView tvTitle;
        @BindView(R.id.ratioview_subject)
        RatioView ratioView;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TextViewHolder extends BaseContentHolder {
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        public TextViewHolder(View view) {
            super(view);
            // itemView is the view handed to super, so binding it is the same as binding view.
            ButterKnife.bind(this, itemView);

        }
    }

    static class ImageViewHolder extends BaseContentHolder {
        @BindView(R.id.iv_image)
        SimpleDraweeView ivImage;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

    }

    static class MoreItemHolder extends BaseContentHolder {
        @BindView(R.id.iv_more_subject_pic)
        SimpleDraweeView imageView;
        @BindView(R.id.tv_subject_title)
        TextView tvTitle;

        public MoreItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by TYPE_CASE and TYPE_WORTH rows; createArticleItem is the only method that fills it.
     */
    static class SubjuecViewHolder extends BaseContentHolder {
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
        @BindView(R.id.recomment_root)
        View root;
        @BindView(R.id.numberview)
        IndexNumberView numberView;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        public SubjuecViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }


    static class YDTCollectionHolder extends BaseContentHolder {
        @BindView(R.id.tv_collection_title)
        TextView tvTitle;

        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;
        /**
         * The array follows the order of these ids, which the reverse avatar indexing in
         * createCollectionItem depends on.
         */
        @BindViews({R.id.iv_user_header_02, R.id.iv_user_header_03, R.id.iv_user_header_04})
        ImageView[] ivUserHeaders;
        @BindViews({R.id.iv_thumbs_one, R.id.iv_thumbs_two, R.id.iv_thumbs_three})
        SimpleDraweeView[] ivThumbs;

        public YDTCollectionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class QuestionAskHolder extends BaseContentHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;
        /**
         * Same id order as in YDTCollectionHolder, filled from the end by createQuestionItem.
         */
        @BindViews({R.id.iv_user_header_02, R.id.iv_user_header_03, R.id.iv_user_header_04})
        ImageView[] ivUserHeaders;
        @BindView(R.id.ll_header_type_guider)
        View llHeader_type_guider;
        @BindView(R.id.ll_header_type_name)
        View llHeader_type_name;
        @BindView(R.id.ll_seeall_container)
        View viewSeeMore;

        public QuestionAskHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a static title layout; nothing is bound into it, and bindContentViewHolder has no
     * branch for it.
     */
    static class MoreTitleHolder extends BaseContentHolder {

        public MoreTitleHolder(View view) {
            super(view);
        }
    }

    /**
     * Replaces any earlier tag listener; passing null turns tag taps off.
     */
    public void setOnListItemTagClickListener(OnListItemTagClickListener l) {
        mTagClickListener = l;
    }

    public interface OnListItemTagClickListener {
        void onListItemTagClick(SubjectContentItem item);
    }

    /**
     * Returns the live list, so changes made through it show only after the caller notifies the
     * adapter.
     */
    public List<SubjectItem> getData() {
        return mData;
    }

    /**
     * Counts header plus rows plus footer, so 5 items give 7. An empty list gives 0, or 1 for the
     * header alone once a non-empty title is set.
     */
    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return TextUtils.isEmpty(mTitle) ? mData.size() : (mData.size() + 1);
        } else {
            return 1 + mData.size() + 1;
        }
    }

    /**
     * Stores the header values without notifying, so the header shows them only after it is
     * rebound, for example by notifyDataSetChanged or a refresh.
     */
    public void setHeaderMessage(String title, String desc, ImageSize imageSize, boolean hasCover) {
        mTitle = title;
        mDesc = desc;
        mHasCover = hasCover;
        mImageSize = imageSize;
    }

}
