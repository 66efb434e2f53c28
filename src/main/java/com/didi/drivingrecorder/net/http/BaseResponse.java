/*
 * Serializable base for HTTP replies holding an int status and error and message strings; status
 * is 0 and both strings are null until set, and DataResponse adds a typed payload.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

/**
 * <p/>
 * http 返回值基类
 *
 */
public class BaseResponse implements Serializable {

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BaseResponse() {

    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    private String error;
    private String message;
    private int status;
}
