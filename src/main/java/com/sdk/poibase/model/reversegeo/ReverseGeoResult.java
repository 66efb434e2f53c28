/*
 * A serializable answer that declares its own errno and errmsg instead of extending
 * HttpResultBase; toString prints the city and the error number but not the places.
 */
package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a reverse geocoding request: the city the position lies in and the places there
 * (rego_result, the nearest first).
 */
public class ReverseGeoResult implements Serializable {
    public int errno;
    public String errmsg;
    public int city_id;
    public String city_name;
    public List<RpcPoi> rego_result;

    @Override
    public String toString() {
        return "ReverseGeoResult{city_id=" + city_id + ", city_name=" + city_name + ", errno=" + errno + "}";
    }
}
