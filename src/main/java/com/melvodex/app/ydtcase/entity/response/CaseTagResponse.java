/*
 * Response envelope pairing the inherited BaseResponse fields with a CaseTagData payload in its
 * data field.
 */
package com.melvodex.app.ydtcase.entity.response;

import com.melvodex.app.net.response.BaseResponse;

public class CaseTagResponse extends BaseResponse{

    private CaseTagData data;

    public CaseTagData getData() {
        return data;
    }

    public void setData(CaseTagData data) {
        this.data = data;
    }
}
