/*
 * Plain serializable record of a place's facts. The fields keep the server's mixed naming styles,
 * and numeric fields stay 0 until they are set.
 */
package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The base facts of a place: where it is (lat, lng in coordinate_type), its id, names and
 * address, its city and country, and where the suggestion came from (srctag).
 */
public class RpcPoiBaseInfo implements Serializable {
    /**
     * Given in the system that coordinate_type names; RpcPoi's checks treat 0 as unset.
     */
    public double lat;
    public double lng;
    public String poi_id;
    public String displayname;
    public String fullname;
    public String short_name;
    public String address;
    public String addressAll;
    public int city_id;
    public String city_name;
    public int countryId;
    public String countryCode;
    public String coordinate_type;
    public String srctag;
    public int is_recommend_absorb;
    public String searchId;
    public int walkDistance;
    public int walkTime;
    public String confirmPopReason;
    public int confirmPop;
    public int textType;
    public int countDownTime;
    public String specialPoiTag;
    /**
     * May be null; each tag holds only a name.
     */
    public ArrayList<PoiTag> poi_tag;

    /**
     * A tag of the place (for example a station's or an airport's label).
     */
    public static class PoiTag implements Serializable {
        public String name;
    }

    @Override
    public String toString() {
        // Logs identity, position, city and source only; the address texts, the pop fields and the
        // tags are left out.
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", lat=" + lat
                + ", lng=" + lng + ", city_id=" + city_id + ", srctag=" + srctag + "}";
    }
}
