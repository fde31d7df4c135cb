/*
 * Shows an undimmed, full-screen tip with fixed HTML text placed below the action bar and centred
 * horizontally on the point 70 percent of the way across the screen. The constructor measures the
 * rendered text to find that position. The tv_i_know button closes the dialog, and show() only
 * displays it.
 */
package com.melvodex.app.common.showcase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class TipMyFavDialog {

    private Context mContext;
    private Dialog mDialog;

    public static TipMyFavDialog newInstance(Context context) {
        return new TipMyFavDialog(context);
    }

    @SuppressWarnings("deprecation")
    public TipMyFavDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.customDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.tip_myfav_dialog_layout, null);
        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        TextView tvTipDes = (TextView) view.findViewById(R.id.tv_tip_des);
        // The text is built as HTML so that the wrapped parts render white and the rest keeps the
        // TextView's own colour.
        String color = "<font color='#ffffff'>";
        String endColor = "</font>";
        String s = color + "我的" + endColor + "收藏" + color + "在这里！" + endColor;
        tvTipDes.setText(Html.fromHtml(s));
        // The cast requires tv_tip_des to sit directly in a FrameLayout in
        // tip_myfav_dialog_layout; otherwise it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvTipDes.getLayoutParams();
        Rect bounds = new Rect();
        Paint textPaint = tvTipDes.getPaint();
        String skipText = tvTipDes.getText().toString();
        // Measures the text as set, with the tags already removed by Html.fromHtml, so
        // bounds.right is roughly its drawn width.
        textPaint.getTextBounds(skipText, 0, skipText.length(), bounds);
        // Integer maths: if getScreenSize gives 1080 at index 0, then 1080 / 10 * 7 = 756, and
        // text 200 wide gives 756 - 100 = 656, which centres the text on x = 756.
        params.leftMargin = Global.getScreenSize(context)[0] / 10 * 7 - bounds.right / 2;
        params.topMargin = Global.getActionBarSize(context) + PixelUtil.dip2px(context, 16);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.TipDialAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
        attributes.dimAmount = 0f;
    }

    public void show() {
        mDialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(mDialog);
        }
    }

}
