/*
 * A comment preview for a detail page: a note string and a list of CommentCase items, null when
 * the JSON omits comments.
 */
package com.melvodex.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页的评论预览
 */
public class CommentPreview implements Serializable {
    private String note;
    private List<CommentCase> comments;

    public String getNote() {
        return note;
    }

    public List<CommentCase> getComments() {
        return comments;
    }
}
