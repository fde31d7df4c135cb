/*
 * Shows short messages: plain system toasts from a context, Snackbars attached to a view, a
 * centred error toast, and full-width toasts built from custom layouts for login messages and
 * reward points. Each reward helper passes its own fixed message to toastReward. The custom-layout
 * methods fall back to a plain toast when building the view throws.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.app.R;

public class ToastUtil {

    /**
     * msg is a string resource id; a null context shows nothing.
     */
    public static void toast(Context context, int msg){
        if(context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, String msg){
        if(context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过view 显示一个Snackbar
     * @param view
     * @param msg
     */
    public static void toast(View view, String msg){
        // A null view shows nothing.
        if (view != null) {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    public static void toast(View view, int resourceId){
        if (view != null) {
            Snackbar.make(view, resourceId, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 吐出接口异常的toast
     * @param context
     */
    public static void toastForException(Context context){
        // Shown in the middle of the screen instead of at the default position.
        Toast toast = Toast.makeText(context, "好像发生了什么...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toastForLogin(Context context, String msg) {
        try {
            Toast toast = new Toast(context);
            // FILL_HORIZONTAL stretches the toast across the screen width.
            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the toast owns the view; the layout must contain a
            // TextView with id tv_msg.
            View convertView = inflater.inflate(R.layout.custom_toast, null);
            TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            tvMsg.setText(msg);
            toast.setView(convertView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Any exception while building the custom toast falls back to a plain toast with the
            // same text.
            toast(context, msg);
        }
    }

    public static void toastFav(Context context, int score) {
        toastReward(context, "你获得了收藏奖励", score);
    }

    public static void toastComment(Context context, int score) {
        toastReward(context, "你获得了评论奖励", score);
    }

    public static void toastLogin(Context context, int score) {
        toastReward(context, "你获得了登录奖励", score);
    }

    public static void toastRecord(Context context, int score) {
        toastReward(context, "你获得了记录家奖励", score);
    }

    /**
     * score is shown with a plus sign, e.g. 5 becomes +5; the custom_reward_toast layout must hold
     * both tv_msg and tv_score.
     */
    public static void toastReward(Context context, String msg, int score) {
        try {
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);

            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView = inflater.inflate(R.layout.custom_reward_toast, null);

            TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            TextView tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            tvScore.setText("+" + score);
            tvMsg.setText(msg);

            toast.setView(convertView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback shows only the message, without the score.
            toast(context, msg);
        }
    }
}
