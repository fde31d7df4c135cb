/*
 * Response envelope that adds a CaseListData payload, held in its data field, to the shared
 * BaseResponse fields.
 */
package com.melvodex.app.ydtcase.entity.response;

import com.melvodex.app.net.response.BaseResponse;

import java.io.Serializable;

public class CaseListResponse extends BaseResponse implements Serializable {

    private CaseListData data;

    public CaseListData getData() {
        return data;
    }

    public void setData(CaseListData data) {
        this.data = data;
    }
}
