/*
 * Serializable, so it can be passed between pages as a whole; toString prints only the id and the
 * name, for logging.
 */
package com.sdk.poibase.model.city;

import java.io.Serializable;

/**
 * A city the address picker offers: its id, name, the index group it is listed under and its centre.
 */
public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    public String group;
    public double lat;
    public double lng;

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name=" + name + "}";
    }
}
