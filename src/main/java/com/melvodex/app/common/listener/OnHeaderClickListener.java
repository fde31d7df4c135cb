/*
 * Click listener that reports to the VdsAgent analytics hook, then opens a user center through
 * IntentUtils for the context and userId given at construction.
 */
package com.melvodex.app.common.listener;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.common.util.IntentUtils;

public class OnHeaderClickListener implements View.OnClickListener {
    private Context mContext;
    private String userId;
    private String userName;
    private String userPic;

    public OnHeaderClickListener(Context mContext, String userId, String name, String pic) {
        this.mContext = mContext;
        this.userId = userId;
        this.userName = name;
        this.userPic = pic;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The boolean argument is always false from this listener.
        IntentUtils.usercenter(mContext, userId, false);
    }
}
