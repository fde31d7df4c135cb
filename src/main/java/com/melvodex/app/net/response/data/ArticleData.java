/*
 * Response payload whose "articles" array Gson decodes into IndexRecommend items; the getter
 * returns that same list, or null when the key is missing.
 */
package com.melvodex.app.net.response.data;

import com.melvodex.app.module.index.model.IndexRecommend;

import java.util.List;

public class ArticleData extends BaseData {
    private List<IndexRecommend> articles;

    public List<IndexRecommend> getArticles() {
        return articles;
    }

    public void setArticles(List<IndexRecommend> articles) {
        this.articles = articles;
    }
}
