/*
 * Builds a full-screen tip dialog that shows one drawable and an HTML-formatted description, and
 * tells an optional listener when the acknowledge view is tapped. The constructor does all the
 * setup: it inflates the layout, fills the image and text, wires the click and configures the
 * window. A caller therefore only constructs it, may set a listener, and then calls show. dismiss
 * and isShown guard against the null dialog that clear leaves behind, but show has no such guard,
 * so it must come before clear.
 */
package com.melvodex.app.showcase;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;

public class TipDragDialog {
    private Dialog mDialog;
    private Context mContext;
    private OnTipDialogClick mListener;

    public static TipDragDialog newInstance(Context context, int imageRes, String desc) {
        TipDragDialog menuDialog = new TipDragDialog(context, imageRes, desc);
        return menuDialog;
    }

    public TipDragDialog(final Context context, int imageRes, String desc) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.tipDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.tip_drag_dialog_layout, null);

        ImageView iv = (ImageView) contentView.findViewById(R.id.iv_tip_picture);
        // 内存不足时改用Glide加载
        try {
            iv.setImageResource(imageRes);
        } catch (OutOfMemoryError e) {
            // The decode failure is logged and swallowed so construction still completes, and
            // Glide then loads the same resource into the view asynchronously.
            e.printStackTrace();
            Glide.with(context).load(imageRes).dontAnimate().into(iv);
        }

        TextView tv = (TextView) contentView.findViewById(R.id.tv_tip_des);
        tv.setText(Html.fromHtml(desc));
        contentView.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and mListener is read at tap
                // time, so a listener set after construction still takes effect and a null one is
                // skipped.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onKnowClick();
                }
            }
        });

        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.dimAmount = 0.3f;
    }

    public void setOnIKonwListener(OnTipDialogClick listener) {
        this.mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShown() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void clear() {
        mDialog = null;
        mContext = null;
    }
}
