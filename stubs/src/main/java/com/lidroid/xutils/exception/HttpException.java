// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): a failed request, either an HTTP error
// status or an I/O failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int statusCode, String message) {
        super("HTTP " + statusCode + (message == null ? "" : " " + message));
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
