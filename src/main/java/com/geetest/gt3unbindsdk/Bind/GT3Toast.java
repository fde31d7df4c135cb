/*
 * Shows a centred toast with a custom view inflated from the fail toast layout and carrying the
 * message; show and showLong differ only in duration.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.geetest.gt3unbindsdk.d;
import com.geetest.sdk.R;

public class GT3Toast {

    /**
     * 短吐司
     */
    public static void show(String msg, Context ctx) {
        show(msg, Toast.LENGTH_SHORT, ctx);
    }

    /**
     * 长吐司
     */
    public static void showLong(String msg, Context ctx) {
        show(msg, Toast.LENGTH_LONG, ctx);
    }

    /**
     * A new view and a new Toast are built on each call, so no earlier toast is reused.
     */
    private static void show(String msg, int duration, Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View convertView = inflater.inflate(R.layout.gt3_fail_toast, null);
        LinearLayout toast = (LinearLayout) convertView.findViewById(R.id.ll);
        TextView textView = (TextView) convertView.findViewById(R.id.tvtoast);
        textView.setText(msg);
        // The inner layout is sized to d.a(ctx, 280) by d.a(ctx, 140).
        toast.setLayoutParams(new RelativeLayout.LayoutParams(d.a(ctx, 280), d.a(ctx, 140)));
        Toast t = new Toast(ctx);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(convertView);
        t.show();
    }
}
