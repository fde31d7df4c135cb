/*
 * Response type extending BaseResponse whose data field carries a GuideTagsData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.GuideTagsData;

public class GuideTagsResponse extends BaseResponse {
	
    private GuideTagsData data;

    public GuideTagsData getData() {
        return data;
    }

    public void setData(GuideTagsData data) {
        this.data = data;
    }

}
