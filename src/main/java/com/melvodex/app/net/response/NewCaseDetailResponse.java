/*
 * Response type that adds a NewCaseDetailData payload, held in the data field, to BaseResponse.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.NewCaseDetailData;

public class NewCaseDetailResponse extends BaseResponse {

    private NewCaseDetailData data;

    public NewCaseDetailData getData() {
        return data;
    }

    public void setData(NewCaseDetailData data) {
        this.data = data;
    }
}
