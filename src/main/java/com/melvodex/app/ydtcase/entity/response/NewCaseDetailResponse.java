/*
 * Response envelope carrying a NewCaseDetailData payload in its data field alongside the inherited
 * BaseResponse fields.
 */
package com.melvodex.app.ydtcase.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class NewCaseDetailResponse extends BaseResponse {

    private NewCaseDetailData data;

    public NewCaseDetailData getData() {
        return data;
    }

    public void setData(NewCaseDetailData data) {
        this.data = data;
    }

}
