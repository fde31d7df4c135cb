/*
 * Displays one topic answer as a vertical row: the author's avatar, name, owner label, relative
 * time, content text and a grid of attachment thumbnails laid out in up to three rows. The
 * constructors inflate the layout. onFinishInflate then binds the child views through ButterKnife,
 * and bindData must run after that to fill them from a TopicAnswer. The avatar opens the author's
 * user center, a tap on the row goes to the OnCommentClicListener if one is set, and each
 * thumbnail opens the photo viewer at its own index.
 */
package com.melvodex.app.view.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.topics.entity.TopicAnserAttachMent;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.ui.photoviewer.PhotoBigViewScanActivity;
import com.melvodex.app.view.UserHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerDetailView extends LinearLayout {
    @BindView(R.id.iv_header_case_comment)
    UserHeaderView mHeaderView;
    @BindView(R.id.tv_name_case_comment)
    TextView mTvName;
    @BindView(R.id.tv_owner_label)
    TextView mTvOwnerLabel;
    @BindView(R.id.tv_time_case_comment)
    TextView mTvTime;
    @BindView(R.id.tv_content_case_comment)
    TextView mTvContent;
    @BindView(R.id.ll_picture_all_container)
    LinearLayout mLlAllPictureContainer;
    /**
     * The order follows the ID list, so index 0 is row one, 1 is row two and 2 is row three, and
     * bindData reads them by these indexes.
     */
    @BindViews({R.id.ll_lineone_picture_container, R.id.ll_linetwo_picture_container, R.id.ll_linethree_picture_container})
    List<LinearLayout> mLinesPicturenContainer;
    /**
     * The nine thumbnail views are in ID order, and bindData fills view i from attachment i.
     */
    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.iv_6,
            R.id.iv_7, R.id.iv_8, R.id.iv_9})
    List<SimpleDraweeView> mImageViews;

    /**
     * This may be null, and a tap on the row is then ignored.
     */
    private OnCommentClicListener mListener;

    public void setOnCommentClickListener(OnCommentClicListener listener) {
        mListener = listener;
    }

    /**
     * Every call replaces all click listeners and images, so a reused view keeps nothing from the
     * answer it showed before. selectedPosition and showHighLight only pick the content text
     * color.
     */
    public void bindData(final TopicAnswer commment, final int position, int selectedPosition, boolean showHighLight, boolean showQuoteImage){
        mHeaderView.setHeaderUrl(commment.getUserPic(),commment.getUserRole());
        mTvName.setText(commment.getUserName());
        mTvOwnerLabel.setVisibility(commment.isOwner() ? View.VISIBLE : View.GONE);
        // getCreated holds seconds as a decimal string, and the value is scaled to milliseconds,
        // so "1500000000" becomes 1500000000000. A non-numeric string makes parseLong throw
        // NumberFormatException.
        long time = Long.parseLong(commment.getCreated()) * 1000;
        mTvTime.setText(Global.dayToNow(time));

        // The copy-selected color is used only when this row is the selected one and showHighLight
        // is false; every other case gets the normal assist color.
        if (position == selectedPosition && !showHighLight) {
            mTvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.copy_selected_color));
        } else {
            mTvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.font_assist_color));
        }
        mTvContent.setText(commment.getContent());

        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before it is handled.
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(getContext(), commment.getUserId(), false);
            }
        });

        setOnClickListener(new OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onContentCommentClick(mTvContent, commment, position);
                }
            }
        });

        List<TopicAnserAttachMent> attachments=commment.getAttachments();
        // A null or empty attachment list hides the whole picture area, so no row or thumbnail
        // from an earlier bind stays visible.
        if(attachments==null||attachments.size()==0){
            mLlAllPictureContainer.setVisibility(GONE);
        }else{
            mLlAllPictureContainer.setVisibility(VISIBLE);
            // All three rows are hidden first, then the branch below shows only as many rows as
            // the count needs.
            mLinesPicturenContainer.get(0).setVisibility(GONE);
            mLinesPicturenContainer.get(1).setVisibility(GONE);
            mLinesPicturenContainer.get(2).setVisibility(GONE);
            // For example, 5 attachments take the middle branch and show rows one and two, 8 show
            // all three, and 2 show only row one.
            final int attachmentslen=attachments.size();
            //只显示第一行
            if(attachmentslen<=3){
                mLinesPicturenContainer.get(0).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(1).setVisibility(GONE);
                mLinesPicturenContainer.get(2).setVisibility(GONE);
            }else if(attachmentslen>=3&&attachmentslen<=6){//显示到第二行
                mLinesPicturenContainer.get(0).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(1).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(2).setVisibility(GONE);
            }else {//显示到第三行
                mLinesPicturenContainer.get(0).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(1).setVisibility(VISIBLE);
                mLinesPicturenContainer.get(2).setVisibility(VISIBLE);
            }
            // These full-size image URLs, in attachment order, are shared by every thumbnail's
            // listener, so the viewer can page through all of them starting at the tapped index.
            List<String> url_photo=new ArrayList<>();
            url_photo.clear();
            for(TopicAnserAttachMent attachment:attachments){
                url_photo.add(attachment.getImage());
            }
            for(int i=0;i<attachments.size();i++){
                // Thumbnails are loaded rather than full images, with rounded corners and a white
                // placeholder color.
                FrescoUtil.load(getContext(), attachments.get(i).getThumbnail(), mImageViews.get(i),true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                mImageViews.get(i).setOnClickListener(new PictureClickListener(i,url_photo));
            }
            // With 5 attachments, views 5 to 8 lose their image and listener here, so a reused
            // view shows no leftover pictures.
            for(int i=attachments.size();i<mImageViews.size();i++){
                mImageViews.get(i).setImageURI((Uri) null);
                mImageViews.get(i).setOnClickListener(null);
            }
        }
    }


    /**
     * This expects isZan to be toggled already: a liked comment gains one, an unliked one loses
     * one, and a count of 0 stays at 0. The result is stored back as a string.
     */
    private void updateZanNumber(CommentCase commment) {
        int zanCount = commment.getZanNum();
        if(commment.isZan()){
            zanCount ++;
        }else{
            if(zanCount > 0){
                zanCount --;
            }
        }

        commment.setZanNum(String.valueOf(zanCount));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait until the layout is inflated, since the generated binding looks up the
        // child views by ID and fails on a missing one.
        ButterKnife.bind(this);
    }

    public AnswerDetailView(Context context) {
        this(context, null);
    }

    public AnswerDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AnswerDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated with this view as parent, so its children become direct children
        // of this LinearLayout.
        inflate(getContext(), R.layout.comment_detail_answer_view, this);
        setOrientation(LinearLayout.VERTICAL);
    }



    /**
     * This holds one thumbnail's index and the shared URL list, and opens PhotoBigViewScanActivity
     * with both.
     */
    class PictureClickListener implements View.OnClickListener{
        private int index;
        private List<String> urls;
        public PictureClickListener(int index,List<String> url_photo){
            this.index=index;
            this.urls=url_photo;
        }
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent toBigImg = new Intent(v.getContext(), PhotoBigViewScanActivity.class);
            Bundle bundle=new Bundle();
            // The cast works because bindData passes an ArrayList. The viewer receives the list
            // under "images" and the starting position under "index".
            bundle.putSerializable("images",(Serializable)urls);
            toBigImg.putExtra("index", index);
            toBigImg.putExtras(bundle);
            v.getContext().startActivity(toBigImg);
        }
    }

}
