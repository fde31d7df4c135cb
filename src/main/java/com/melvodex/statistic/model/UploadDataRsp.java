package com.melvodex.statistic.model;

/**
 * Reply of the statistics upload address: {"error": bool, "code": int, "message": string}.
 */
public class UploadDataRsp {

    private boolean error;
    private int code;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
