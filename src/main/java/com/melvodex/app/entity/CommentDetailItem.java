/*
 * One row of a comment-detail list, tagged with a view type and carrying a TopicAnswer or a
 * CommentCase. The answer and comment constructors set the matching type. Header, title and empty
 * rows are built with the int constructor and carry no payload.
 */
package com.melvodex.app.entity;

import com.melvodex.app.topics.entity.TopicAnswer;

public class CommentDetailItem {

    public static final int TYPE_QUESTION_HEADER = 800;
    public static final int TYPE_ANSWER = 801;
    public static final int TYPE_COMMENT = 802;
    public static final int TYPE_COMMENT_TITLE = 803;
    public static final int TYPE_EMPTY = 804;

    private int type;
    private TopicAnswer answer;
    private CommentCase comment;

    /**
     * This constructor leaves type at 0, which matches none of the 800 to 804 codes until setType
     * is called.
     */
    public CommentDetailItem(){}

    public CommentDetailItem(int type){
        this.type = type;
    }

    public CommentDetailItem(TopicAnswer answer) {
        this.answer = answer;
        type = TYPE_ANSWER;
    }

    public CommentDetailItem(CommentCase comment) {
        this.comment = comment;
        type = TYPE_COMMENT;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TopicAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(TopicAnswer answer) {
        this.answer = answer;
    }

    public CommentCase getComment() {
        return comment;
    }

    public void setComment(CommentCase comment) {
        this.comment = comment;
    }
}
