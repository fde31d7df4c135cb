/*
 * Full-screen dialog that shows a comment case's image with an AskTagView laid over it. Both views
 * get identical layout params so that tag positions line up with the picture. A tap anywhere
 * closes the dialog. show reveals the tag 300ms after display when the case has an ask point, and
 * hides it otherwise. Closing the dialog detaches and clears the image's drawable.
 */
package com.melvodex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.widget.tag.AskTagView;

public class PictureScanDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Read again in show for the ask point and match size.
     */
    private CommentCase mCommentCase;
    private AskTagView mTagView;

    public static PictureScanDialog newInstance(Context context, CommentCase commentCase) {
        return new PictureScanDialog(context, commentCase);
    }

	public PictureScanDialog(Context context, CommentCase commentCase) {
        mContext = context;
        mCommentCase = commentCase;
		mDialog = new Dialog(context, R.style.PhotoScanDialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.photoscan_dialog, null);
        // The root view catches taps anywhere and closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mDialog.dismiss();
            }
        });
        final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        mTagView = (AskTagView) view.findViewById(R.id.tagview);
        // Screen width in pixels lets the tag view place tags in screen terms.
        mTagView.setScreenWidth(context.getResources().getDisplayMetrics().widthPixels);
        // One params object sized from the match dimensions is shared by image and tag view, so
        // both cover the same rectangle.
        FrameLayout.LayoutParams layoutParams = LayoutParamsUtil.createDialogPhotoLayoutParams(context, commentCase.getForMacthSize().getWidth(), commentCase.getForMacthSize().getHeight());
        imageView.setLayoutParams(layoutParams);
        mTagView.setLayoutParams(layoutParams);
        FrescoUtil.load(context, commentCase.getForMacthImage(),
                imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
		mDialog.setContentView(view);
		WindowManager.LayoutParams wmLayoutParams = mDialog.getWindow().getAttributes();
		// The window is centered and fills the screen both ways.
		wmLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		wmLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		wmLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    if(drawable != null){
                        drawable.setCallback(null);
                    }
                    imageView.setImageDrawable(null);
                }
            }
        });
	}

	public void show() {
		Dialog dialog = mDialog;
		dialog.show();
		if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog(dialog);
		}
        // Without an ask point, no tag is drawn.
        if(mCommentCase.getAskPoint() != null) {
            // The tag update runs 300ms after show, once the dialog has been displayed.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTagView != null) {
                        // Positions the tag from the ask point relative to the match size.
                        mTagView.updateTag(mCommentCase.getForMacthSize(), mCommentCase.getAskPoint());
                        mTagView.setVisibility(View.VISIBLE);
                    }
                }
            }, 300L);
        } else {
            if(mTagView != null) {
                // INVISIBLE keeps the tag view's space in the layout while hiding it.
                mTagView.setVisibility(View.INVISIBLE);
            }
        }
	}

	public void dismiss() {
		mDialog.dismiss();
	}

    /**
     * Releases the dialog and context only; show or dismiss after this would hit a null dialog.
     */
    public void clear() {
        mDialog = null;
        mContext = null;
    }

}
