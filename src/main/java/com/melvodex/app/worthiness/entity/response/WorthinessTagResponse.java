/*
 * Response for the guide-tag request, where data is a JSON array of tag categories rather than a
 * single object.
 */
package com.melvodex.app.worthiness.entity.response;

import com.melvodex.app.net.response.BaseResponse;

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
