/*
 * Bottom sheet with three menu rows that reports the tapped row as index 0, 1 or 2 through
 * OnMoreMenuItemClickListener. Every tap dismisses the dialog first; without a listener, a tap
 * only dismisses.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;

public class MoreMenuDialogBuilder extends Dialog implements View.OnClickListener {

    public interface OnMoreMenuItemClickListener {
        public void onItemOneClick(int action);
    }

    private OnMoreMenuItemClickListener mListener;

    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener listener) {
        mListener = listener;
    }

    public MoreMenuDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public MoreMenuDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected MoreMenuDialogBuilder(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Each constructor ends here; the window is widened to the screen, pinned to the bottom and
     * given DialogAnimation, like the other bottom-sheet dialogs in this package.
     */
    private void init(Context context) {
        final View view = View.inflate(context, R.layout.more_menu_dialog_view, null);

        view.findViewById(R.id.view_one).setOnClickListener(this);
        view.findViewById(R.id.view_two).setOnClickListener(this);
        view.findViewById(R.id.view_three).setOnClickListener(this);

        setContentView(view);
        Window window = getWindow();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dismissal comes before the null check, so a missing listener still closes the dialog,
        // unlike in GenderMenuDialogBuilder.
        dismiss();
        if (mListener == null)
            return;
        // view_one maps to 0, view_two to 1 and view_three to 2; all three share the same callback
        // method.
        switch (v.getId()) {
            case R.id.view_one:
                mListener.onItemOneClick(0);
                break;

            case R.id.view_two:
                mListener.onItemOneClick(1);
                break;

            case R.id.view_three:
                mListener.onItemOneClick(2);
                break;

            default:
                break;
        }
    }

}
