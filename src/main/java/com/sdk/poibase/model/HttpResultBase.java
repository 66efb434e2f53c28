/*
 * Base class that the POI answer types extend, so Gson fills errno and errmsg from the JSON keys
 * of those names.
 */
package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What every answer of the POI server holds: its error number (0 is success) and message.
 */
public class HttpResultBase implements Serializable {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;
}
