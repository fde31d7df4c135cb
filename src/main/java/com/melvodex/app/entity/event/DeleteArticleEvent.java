/*
 * Event naming a deleted article by id; the constructor also stores the sender Context in the
 * inherited context field.
 */
package com.melvodex.app.entity.event;

import android.content.Context;

/**
 * 删除了文章
 */
public class DeleteArticleEvent extends BaseMsgEvent {
    private String articleId;

    public DeleteArticleEvent(Context context, String articleId) {
        this.context = context;
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }
}
