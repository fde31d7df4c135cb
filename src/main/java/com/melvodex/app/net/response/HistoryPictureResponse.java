/*
 * Response type extending BaseResponse whose data field carries a HistoryPictureData payload, with
 * getter and setter.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.HistoryPictureData;

public class HistoryPictureResponse extends BaseResponse
{
	private HistoryPictureData data;

	public HistoryPictureData getData()
	{
		return data;
	}

	public void setData(HistoryPictureData data)
	{
		this.data = data;
	}
}
