/*
 * Serializable flat record of one common address. Unlike RpcPoiBaseInfo, it names its position
 * fields latitude and longitude and its source field srcTag.
 */
package com.sdk.poibase.model.common;

import java.io.Serializable;

/**
 * One of the user's common addresses (home is type 3, company type 4): its name, the place and the
 * city, and the search it came from.
 */
public class RpcCommonPoi implements Serializable {
    public String name;
    /**
     * Tells the home entry and the company entry apart; callers compare it against those values.
     */
    public int type;
    public String displayName;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
    public int cityId;
    public String cityName;
    public String specialPoiTag;
    public String poi_id;
    public int countryID;
    public String countryCode;
    public String searchId;
    public String srcTag;
}
