/*
 * Response type that adds a WorthinessData payload, held in data, to BaseResponse.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.WorthinessData;

public class WorthinessListResponse extends BaseResponse {

    private WorthinessData data;

    public WorthinessData getData() {
        return data;
    }

    public void setData(WorthinessData data) {
        this.data = data;
    }
}
