/*
 * Adds only the version number to the errno and errmsg it inherits from HttpResultBase.
 */
package com.sdk.poibase.model.city;

import com.sdk.poibase.model.HttpResultBase;

/**
 * The POI server's answer to the city list request: the list's version, which the next request
 * sends so that the server can answer "unchanged".
 */
public class RpcCities extends HttpResultBase {
    public int version;
}
