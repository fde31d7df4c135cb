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

public class CopyRightDialogBuilder extends Dialog implements View.OnClickListener {

    public CopyRightDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public CopyRightDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CopyRightDialogBuilder(Context context, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Every constructor ends here, so the theme or cancel settings passed to super may differ
     * while the layout, width, gravity and animation stay the same.
     */
    private void init(Context context) {
        final View view = View.inflate(context, R.layout.copyright_dialog_layout, null);

        view.findViewById(R.id.iv_close).setOnClickListener(this);

        setContentView(view);
        Window window = getWindow();
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent hook before dismissing.
        VdsAgent.onClick(this, v);
        dismiss();
    }
}
