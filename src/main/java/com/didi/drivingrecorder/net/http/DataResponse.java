/*
 * Adds one payload field of caller-chosen type T to the base HTTP reply; it stays null until set.
 */
package com.didi.drivingrecorder.net.http;

/**
 * <p/>
 * http 返回值，泛化data
 */
public class DataResponse<T> extends BaseResponse {

    public DataResponse() {
        super();
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    private T data;
}
