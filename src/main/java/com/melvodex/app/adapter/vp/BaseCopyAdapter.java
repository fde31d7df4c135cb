/*
 * Base list adapter that pops up a CommentPopDialog when a comment's text, or the text it quotes,
 * is tapped. The dialog calls back into onShow and onDismiss. Those record or clear the selected
 * row, redraw it and post a CopyMessage on the default EventBus, with false on show and true on
 * dismiss. Photo and like taps go to an optional OnCommentItemClickListener, and the remaining
 * handlers are empty for subclasses to fill.
 */
package com.melvodex.app.adapter.vp;

import android.content.Context;
import android.view.View;

import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CopyMessage;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.view.comment.OnCommentClicListener;
import com.melvodex.app.widget.CommentPopDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 带弹出式评论功能的类
 */
public abstract class BaseCopyAdapter extends AppBaseAdapter implements CommentPopDialog.OnPopupDialogListener,OnCommentClicListener {
    /**
     * Row whose popup is open; -1 means none.
     */
    protected int mSelPos = -1;
    /**
     * True when the open popup is for the quoted text rather than the comment itself.
     */
    protected boolean mSelFeedback = false;
    protected CommentPopDialog mCommentPopDialog;
    protected AppBaseAdapter.OnFeedBackListener mFeedBackListener;
    protected AppBaseAdapter.OnDeleteListener mDeleteListener;
    protected OnCommentItemClickListener mOnCommentItemClickListener;
    protected int mReportType;

    public BaseCopyAdapter(Context context) {
        super(context);
        // One dialog is reused for every row, and registering this adapter as its listener is what
        // makes onShow and onDismiss fire.
        mCommentPopDialog = new CommentPopDialog(mContext);
        mCommentPopDialog.setDismissListener(this);
    }

    @Override
    public void onFeedback(int position, boolean isReply) {

    }

    @Override
    public void onDelete(int position) {

    }

    @Override
    public void onDismiss(int mSelPos) {
        // The parameter shadows the field, so the field is cleared while the row the dialog
        // reports is the one redrawn, dropping its selected look.
        this.mSelPos = -1;
        notifyItemChanged(mSelPos);
        EventBus.getDefault().post(new CopyMessage(mContext, true));
    }

    @Override
    public void onShow(int pos, boolean isFeedback) {
        mSelPos = pos;
        this.mSelFeedback = isFeedback;
        // Only the chosen row is redrawn, so a subclass can highlight it from mSelPos and
        // mSelFeedback.
        notifyItemChanged(pos);
        EventBus.getDefault().post(new CopyMessage(mContext, false));
    }

    @Override
    public void onPhotoCommentClick(CommentCase entity) {
        if (mOnCommentItemClickListener != null) {
            mOnCommentItemClickListener.onPhotoCommentClick(entity);
        }
    }

    @Override
    public void onZanCommentClick(CommentCase entity, int position) {
        if (mOnCommentItemClickListener != null) {
            mOnCommentItemClickListener.onZanCommentClick(entity, position);
        }
    }

    @Override
    public void onFavCommentClick(View owner, CommentCase entity, int position) {

    }

    @Override
    public void onShareCommentClick(ShareInfo shareInfo, int position) {

    }

    @Override
    public void onContentCommentClick(View owner, CommentCase entity, int position) {
        if (mCommentPopDialog != null) {
            mCommentPopDialog.show(owner, entity.getPostId(), entity.getContent(), entity.getUserName(), position, false,mReportType);
        }
    }

    @Override
    public void onFeedbackContentCommentClick(View owner, CommentCase entity, int position) {
        if (mCommentPopDialog != null) {
            // Keyed by the quote's id, message and author with the feedback flag true, so onShow
            // later records mSelFeedback as true.
            mCommentPopDialog.show(owner, entity.getQuoteId(), entity.getQuoteMessage(), entity.getQuoteAuthor(), position, true,mReportType);
        }
    }
    
    public void setReportType(int reportType){
    	mReportType = reportType;
    }

    public void setOnFeedBackListener(OnFeedBackListener listener) {
        mFeedBackListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        mOnCommentItemClickListener = listener;
    }

    /**
     * Receives taps this adapter does not handle itself; with no listener set, those taps are
     * ignored.
     */
    public interface OnCommentItemClickListener {
        void onPhotoCommentClick(CommentCase entity);

        void onZanCommentClick(CommentCase entity, int position);
    }

}
