/*
 * Holds a context for a post comment dialog. create() and the public constructor store it and call
 * initDialog, whose body is empty, so no dialog is built.
 */
package com.melvodex.app.widget;

import android.app.DialogFragment;
import android.content.Context;

/**
 * 帖子项评论
 */
public class TopicCommentDialog {

    private Context mContext;
    private DialogFragment mDialog;

    public static TopicCommentDialog create(Context context){
        return new TopicCommentDialog(context);
    }

    private TopicCommentDialog(){}

    public TopicCommentDialog(Context context){
        mContext = context;
        initDialog();
    }

    private void initDialog(){
    }

}
