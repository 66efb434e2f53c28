/*
 * Holds a code and a message together; both fields are public and can be changed after
 * construction.
 */
package com.kf.universal.base.http.model;

/**
 * Why a pay request failed: the server's errno (-1 for the network) and its message.
 */
public class Error {
    public int code;
    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
