/*
 * Holds a parsed drop-off point response that Gson fills from the annotated JSON keys. Before
 * handing out its POIs, it stamps each one with the response's searchId so later requests can
 * carry it. getRecommendAbsorbPoi picks a single point: the first recommended end point flagged
 * for absorption, or else the first reverse-geocode result. The getters change the stored POI
 * objects in place and return the same lists, so every call stamps them again.
 */
package com.sdk.poibase.model.dropoff;

import com.sdk.address.fastframe.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.util.ArrayList;

public class DropOffPointInfo extends HttpResultBase {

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

    @SerializedName("lang")
    public String language;

    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags;

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints;

    @SerializedName("hit_end_fence_info")
    public FenceInfo dropOffFenceInfoArray;

    @SerializedName("geofence")
    public GeoFence geoFence;

    @SerializedName("global_recommend_absorb")
    public int globalRecommendAbsorb;

    /**
     * 优先返回推荐吸附的下车点，没有时返回逆地理结果的第一个
     */
    public RpcPoi getRecommendAbsorbPoi() {
        // Example: recEndPoints [A with flag 0, B with flag 1, C] stamps A and B and returns B. C
        // is left unstamped because the loop breaks at the match.
        RpcPoi rpcPoi = null;
        if (!CollectionUtil.isEmpty(recEndPoints)) {
            for (RpcPoi poi : recEndPoints) {
                poi.searchId = searchId;

                if (poi.isBaseInfoNotEmpty()) {
                    poi.base_info.searchId = searchId;
                }

                if (poi.isBaseInfoNotEmpty() && poi.base_info.is_recommend_absorb == 1) {
                    rpcPoi = poi;
                    break;
                }
            }
        }

        // Falls back only when no flagged point was found. The fallback POI gets the top-level
        // searchId below, but its base_info.searchId is not stamped here.
        if (rpcPoi == null && !CollectionUtil.isEmpty(result)) {
            rpcPoi = result.get(0);
        }

        if (rpcPoi != null) {
            rpcPoi.searchId = searchId;
        }

        return rpcPoi;
    }

    public ArrayList<RpcPoi> getResult() {
        if (CollectionUtil.isEmpty(result)) {
            // An empty list is returned as it came, with nothing stamped.
            return result;
        }

        for (RpcPoi rpcPoi : result) {
            rpcPoi.searchId = searchId;

            if (rpcPoi.isBaseInfoNotEmpty()) {
                rpcPoi.base_info.searchId = searchId;
            }
        }

        return result;
    }

    public ArrayList<RpcPoi> getRecEndPoints() {
        if (CollectionUtil.isEmpty(recEndPoints)) {
            // Same rule as getResult: an empty list comes back unchanged, and otherwise each
            // element and its base_info get searchId.
            return recEndPoints;
        }

        for (RpcPoi rpcPoi : recEndPoints) {
            rpcPoi.searchId = searchId;

            if (rpcPoi.isBaseInfoNotEmpty()) {
                rpcPoi.base_info.searchId = searchId;
            }
        }

        return recEndPoints;
    }
}
