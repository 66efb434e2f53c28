package com.sdk.poibase.model.reversegeo;

import java.io.Serializable;

/**
 * The answer to a reverse geocoding request: the city the position lies in.
 */
public class ReverseGeoResult implements Serializable {
    public int errno;
    public String errmsg;
    public int city_id;
    public String city_name;

    @Override
    public String toString() {
        return "ReverseGeoResult{city_id=" + city_id + ", city_name=" + city_name + ", errno=" + errno + "}";
    }
}
