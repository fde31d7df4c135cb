/*
 * Typed reply whose "data" object is read into ArticleData beside the shared envelope.
 */
package com.melvodex.app.net.response;

import com.melvodex.app.net.response.data.ArticleData;

public class ArticleResponse extends BaseResponse {

	private ArticleData data;

	public ArticleData getData() {
		return data;
	}
}
