/*
 * Unchecked error carrying an HTTP status code, with its message formatted as "reason (code)",
 * e.g. "Not Found (404)".
 */
package com.telbenix.ap;

public class HttpClientException extends RuntimeException {

    protected int statusCode;

    public HttpClientException(String message, int statusCode) {
        super(String.format("%s (%d)", message, statusCode));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
