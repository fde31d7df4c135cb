// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): the headers, text fields and files of a
// request, in the order they were added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private final List<Object[]> fileParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /** Name and value of each header. */
    public List<String[]> getHeaders() {
        return headers;
    }

    /** Name and value of each text field. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** Name and File of each file field. */
    public List<Object[]> getFileParams() {
        return fileParams;
    }
}
