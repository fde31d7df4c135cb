/*
 * Response type whose data is a list of WorthinessTagData entries rather than a single object, on
 * top of BaseResponse.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.WorthinessTagData;

import java.util.List;

public class WorthinessTagResponse extends BaseResponse {
    
    private List<WorthinessTagData> data;

    public List<WorthinessTagData> getData() {
        return data;
    }

    public void setData(List<WorthinessTagData> data) {
        this.data = data;
    }

}
