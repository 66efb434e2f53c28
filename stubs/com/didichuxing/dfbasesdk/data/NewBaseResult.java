// Stand-in for the face SDK's base library (outside code, a face recogniser's, not rebuilt here):
// only the answer form that the app's ApiCallback (app/net3) reads.
package com.didichuxing.dfbasesdk.data;

import java.io.Serializable;

/** A server answer: its transport code and its business data (code, message, result). */
public class NewBaseResult<T> implements Serializable {

    public int apiCode;
    public Data<T> data;

    public static class Data<T> implements Serializable {
        public int code;
        public String message;
        public T result;
    }
}
