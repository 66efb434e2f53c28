/*
 * Gson target; data stays a raw JSON tree, and each caller converts it into its own type.
 */
package com.kf.universal.base.http.model;

import com.google.gson.JsonElement;

/**
 * The envelope of every pay server answer: errno 0 means data holds the result.
 */
public class BaseResponse {
    public int errno;
    public String errmsg;
    public JsonElement data;
}
