/*
 * Holds a parsed end point response that Gson fills from the annotated JSON keys. It covers
 * reverse-geocode results, recommended end points, destinations, fence, station and special POI
 * data. Its accessors stamp the response's searchId onto each returned top-level POI in place and
 * leave base_info.searchId untouched.
 */
package com.sdk.poibase.model.endpoint;

import com.sdk.address.fastframe.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;
import com.sdk.poibase.model.poi.SpecialPoiGuidance;
import com.sdk.poibase.model.poi.StationInfo;

import java.util.ArrayList;

public class EndPointInfo extends HttpResultBase {

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("country_id")
    public int countryId = -1;

    @SerializedName("city")
    public String city;

    @SerializedName("city_id")
    public int cityId = -1;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("canonical_country_code")
    public String canonicalCountryCode;

    @SerializedName("lang")
    public String language;

    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags;

    @SerializedName("rec_ripple")
    public int recomRipple = 0;

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints;

    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestination;

    @SerializedName("rec_end_fence_info")
    public FenceInfo endFenceInfo;

    @SerializedName("station_info")
    public StationInfo stationInfo;

    @SerializedName("main_scene_show_station_info")
    public int showStationInfo;

    @SerializedName("geofence")
    public GeoFence geoFence;

    @SerializedName("special_poi_list")
    public String specialPoiList;

    @SerializedName("special_poi_info")
    public SpecialPoiGuidance specialPoiGuidance;

    /**
     * Returns result.get(0) stamped with searchId, or null when result is empty. Recommended end
     * points are not considered here.
     */
    public RpcPoi getFirstPoi() {
        RpcPoi rpcPoi = null;
        if (!CollectionUtil.isEmpty(result)) {
            rpcPoi = result.get(0);
        }
        if (rpcPoi != null) {
            rpcPoi.searchId = searchId;
        }
        return rpcPoi;
    }

    public ArrayList<RpcPoi> getResult() {
        // An empty result is returned unchanged. Otherwise each element is stamped and the same
        // list is returned.
        if (CollectionUtil.isEmpty(result)) {
            return result;
        }

        for (RpcPoi rpcPoi : result) {
            rpcPoi.searchId = searchId;
        }

        return result;
    }

    public ArrayList<RpcPoi> getRecEndPoints() {
        // Same pattern as getResult: only the top-level searchId of each recommended end point is
        // set.
        if (CollectionUtil.isEmpty(recEndPoints)) {
            return recEndPoints;
        }

        for (RpcPoi rpcPoi : recEndPoints) {
            rpcPoi.searchId = searchId;
        }

        return recEndPoints;
    }
}
