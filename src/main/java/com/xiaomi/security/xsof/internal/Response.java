/*
 * Wraps one detection result, which may be null, and derives a status code and success flag from
 * it.
 */
package com.xiaomi.security.xsof.internal;

public class Response<T extends DetectResult> {
    private T mResult;

    public Response() {
    }

    public T getResult() {
        return this.mResult;
    }


    public int getStatusCode() {
        // A null result and a null status both map to 1000, so this method never throws on an
        // empty response.
        return this.mResult == null ? 1000 : (this.mResult.getStatus() == null ? 1000 : this.mResult.getStatus().code);
    }


    public boolean isSuccess() {
        // Success requires a non-null result, a non-null status and a code of exactly 0.
        return this.mResult != null && this.mResult.getStatus() != null && this.mResult.getStatus().code == 0;
    }

    public void setResult(T data) {
        this.mResult = data;
    }

    public Response(T data) {
        this.mResult = data;
    }
}
