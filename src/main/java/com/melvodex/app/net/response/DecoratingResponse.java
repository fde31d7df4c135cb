/*
 * Response type extending BaseResponse with a DecoratingData payload. It is marked Serializable,
 * so instances can be passed through Java serialization.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.DecoratingData;

import java.io.Serializable;

public class DecoratingResponse extends BaseResponse implements Serializable{
    private DecoratingData data;

    public DecoratingData getData() {
        return data;
    }

    public void setData(DecoratingData data) {
        this.data = data;
    }
}
