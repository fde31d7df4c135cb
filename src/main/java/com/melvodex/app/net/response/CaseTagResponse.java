/*
 * Response type that adds a single CaseTagData payload, kept in its data field, to BaseResponse.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseTagData;

public class CaseTagResponse extends BaseResponse {
    
    private CaseTagData data;

    public CaseTagData getData() {
        return data;
    }

    public void setData(CaseTagData data) {
        this.data = data;
    }
}
