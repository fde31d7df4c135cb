/*
 * Response wrapper that extends BaseResponse and adds a CommentCaseData body decoded from the JSON
 * key "data".
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.net.response.BaseResponse;

/**
 * 案例点评
 */
public class CommentCaseResponse extends BaseResponse {
    private CommentCaseData data;

    public CommentCaseData getData() {
        return data;
    }

    public void setData(CommentCaseData data) {
        this.data = data;
    }
}
