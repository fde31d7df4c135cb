/*
 * Shows a card after a record is saved, with the author's avatar and name, a picture, text, four
 * share buttons and a finish button; touching outside does not close it. Callers chain
 * getInstance, setData and setUpView, then show. setUpView only copies what setData stored into
 * the views, so calling it first leaves them with nulls. Finish dismisses the dialog, and the
 * dismiss handler clears the image callbacks and notifies an optional close listener.
 */
package com.melvodex.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.view.RatioImageView;

public class RecordSuccessDialogBuilder extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Context mContext;
    private RatioImageView mIvPic;
    private ImageView mIvHeader;
    private TextView mTvName;
    private TextView mTvContent;
    private String mImageUrl;//图片url
    private String mUserName;
    private String mHeaderUrl;
    private String mContent;
    private OnSuccessDialogCloseListener mListener;
    private String mMatchId;

    private String mCaseId;

    /**
     * Unlike the other dialogs in this package, each call builds a new dialog, so no state carries
     * over between uses.
     */
    public static RecordSuccessDialogBuilder getInstance(Context context) {
        return new RecordSuccessDialogBuilder(context, R.style.dialg_record_success);
    }

    public RecordSuccessDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public RecordSuccessDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public RecordSuccessDialogBuilder setOnDialogCloseListener(OnSuccessDialogCloseListener l) {
        mListener = l;
        return this;
    }

    private void init(Context context) {
        mContext = context;
        // setContentView has to come first because every findViewById below searches the installed
        // layout.
        setContentView(R.layout.record_success_dialog);
        setCanceledOnTouchOutside(false);
        mIvPic = (RatioImageView) findViewById(R.id.iv_pic);
        mIvPic.setOriginalSize(310, 252);
        mIvHeader = (ImageView) findViewById(R.id.iv_header);
        mTvName = (TextView) findViewById(R.id.tv_autor_item);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_share_to_weibo).setOnClickListener(this);
        findViewById(R.id.iv_share_to_weixin).setOnClickListener(this);
        findViewById(R.id.iv_share_to_friend).setOnClickListener(this);
        findViewById(R.id.iv_share_to_qq).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);

        // Only the width is widened here, before the dialog is shown; the height is left as it
        // was.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // The dialog is its own dismiss listener. A later setOnDismissListener call from outside
        // would replace it and skip both the cleanup and the close callback.
        setOnDismissListener(this);
    }


    /**
     * Only stores the values; nothing is displayed until setUpView runs. matchId and caseId are
     * passed on to the share call in onClick.
     */
    public RecordSuccessDialogBuilder setData(String userName,String userHeaderUrl,String picUrl,String content,String matchId,String caseId) {
        mImageUrl = picUrl;
        mUserName = userName;
        mHeaderUrl = userHeaderUrl;
        mContent = content;
        mMatchId = matchId;
        mCaseId = caseId;
        return this;
    }

    public RecordSuccessDialogBuilder setUpView() {
        GlideUtil.loadAvatar(getContext(), mHeaderUrl, mIvHeader);
        // The picture first shows a 10% thumbnail, then the full bitmap, fitted inside the view's
        // bounds.
        Glide.with(getContext()).load(mImageUrl).asBitmap().thumbnail(0.1f).fitCenter().into(mIvPic);
        mTvName.setText(mUserName);
        mTvContent.setText(mContent);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Finishing dismisses the dialog, which triggers onDismiss and so the close listener.
        if (v.getId() == R.id.tv_finish) {
            dismiss();
        } else {
            // SHARE_TO_FRIEND is also the default target. The cast requires the dialog to be built
            // with an Activity context. Sharing leaves the dialog open.
            int flag = ShareActivity.SHARE_TO_FRIEND;
            switch (v.getId()) {
                case R.id.iv_share_to_weibo:
                    flag = ShareActivity.SHARE_TO_WEIBO;
                    break;
                case R.id.iv_share_to_weixin:
                    flag = ShareActivity.SHARE_TO_WECHAT;
                    break;
                case R.id.iv_share_to_friend:
                    flag = ShareActivity.SHARE_TO_FRIEND;
                    break;
                case R.id.iv_share_to_qq:
                    flag = ShareActivity.SHARE_TO_QQ;
                    break;
            }
            IntentUtils.sharePhotoWithSingle((Activity) mContext, mContent, "", mCaseId, mMatchId, ShareActivity.TYPE_RECORD, flag);
        }

    }

    public interface OnSuccessDialogCloseListener {
        void onClosedDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from finish or the back key, so the listener fires once
        // per close.
        Global.setCallbackNull(mIvHeader);
        Global.setCallbackNull(mIvPic);
        if (mListener != null) {
            mListener.onClosedDialog();
        }
    }
}
