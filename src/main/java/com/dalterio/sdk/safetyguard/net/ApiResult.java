/*
 * All fields are public and unchecked, so a caller reads errno before trusting data.
 */
package com.dalterio.sdk.safetyguard.net;

/**
 * The server's answer: errno 0 means data holds the result.
 */
public class ApiResult<T> {
    public int errno;
    public String errmsg;
    public T data;
}
