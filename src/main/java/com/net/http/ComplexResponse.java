package com.net.http;

public class ComplexResponse {
    /* HTTP status, 0 when no answer came */
    public int code;
    public Object data;

    public boolean isSuccess() {
        return code >= 200 && code < 300 && data != null;
    }
}
