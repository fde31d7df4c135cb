package com.melvodex.app.view.comment;

import android.view.View;

import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.shareinfo.ShareInfo;

/**
 * 评论监听
 *
 */

public interface OnCommentClicListener {
    /**
     * 点击评论内容
     */
    void onContentCommentClick(View v, CommentCase commment, int position);

    /**
     * 引用评论
     * @param commment
     */
    void onFeedbackContentCommentClick(View v, CommentCase commment, int position);

    /**
     * 赞评论
     */
    void onZanCommentClick(CommentCase commment, int position);

    /**
     * 查看图片
     * @param commentcase
     */
    void onPhotoCommentClick(CommentCase commentcase);

    /**
     * 收藏
     * @param v
     * @param commment
     * @param position
     */
    void onFavCommentClick(View v, CommentCase commment, int position);

    /**
     * 分享
     * @param shareInfo
     * @param position
     */
    void onShareCommentClick(ShareInfo shareInfo, int position);
}
