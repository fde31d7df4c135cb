/*
 * Plain entity for one CASE_CACHE row. CaseCacheDao builds it through the full constructor or
 * refills it through the setters.
 */
package com.melvodex.app.entity.db;

/**
 * Entity mapped to table "CASE_CACHE": the last case list page kept for offline start.
 */
public class CaseCache {

    /**
     * A null id means the row has not been inserted yet. SQLite then picks the row id, and the DAO
     * writes it back here.
     */
    private Long id;
    /**
     * content and pagination are stored as opaque TEXT; nothing in this class parses them.
     */
    private String content;
    private String pagination;
    /**
     * Epoch milliseconds of the write.
     */
    private Long timestamp;

    /**
     * Lets a caller create an empty entity and fill it through the setters.
     */
    public CaseCache() {
    }

    /**
     * The argument order matches column order; readEntity relies on that, passing id, content,
     * pagination and timestamp in turn.
     */
    public CaseCache(Long id, String content, String pagination, Long timestamp) {
        this.id = id;
        this.content = content;
        this.pagination = pagination;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPagination() {
        return pagination;
    }

    public void setPagination(String pagination) {
        this.pagination = pagination;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
