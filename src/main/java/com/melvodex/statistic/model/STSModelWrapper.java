package com.melvodex.statistic.model;

import java.util.List;

/**
 * Envelope for the live event feed: type names the operation ("create" or "update") and data holds
 * the records it applies to.
 */
public class STSModelWrapper {

    private String type;
    private List<ActionLog> data;

    public STSModelWrapper(String type) {
        this.type = type;
    }

    public List<ActionLog> getData() {
        return data;
    }

    public void setData(List<ActionLog> data) {
        this.data = data;
    }
}
