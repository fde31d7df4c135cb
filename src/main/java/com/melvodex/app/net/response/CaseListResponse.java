/*
 * Serializable response type that adds a CaseListData payload, held in the data field, to the
 * fields that BaseResponse provides.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.CaseListData;

import java.io.Serializable;

public class CaseListResponse extends BaseResponse implements Serializable {

	private CaseListData data;

	public CaseListResponse() {
		
	}
	
	public CaseListData getData() {
		return data;
	}

	public void setData(CaseListData data) {
		this.data = data;
	}

}
