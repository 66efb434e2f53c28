/*
 * Builds the reverse geocoding request. buildParamMap starts from the common values, then adds the
 * platform, map, coordinate and requester strings, then each position that is present, then the
 * accuracy and the provider. Unlike the common text values, these strings are put even when they
 * are null.
 */
package com.sdk.poibase.model.reversegeo;

import android.content.Context;

import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.Map;

import df0.UserInfoCallback;

/**
 * A request for the address of a position: where the user is (currentAddress) and the place asked
 * about (targetAddress), with the map, coordinate type and the accuracy and provider of the user's
 * position.
 */
public class ReverseGeoParam extends CommonParam {
    public String platform;
    public String mapType;
    public String coordinate_type;
    public String requester_type;
    public RpcPoiBaseInfo targetAddress;
    public String userLocAccuracy;
    public String userLocProvider;
    /** Who asks (the signed-in user), as the POI page's params carry it. */
    public UserInfoCallback getUserInfoCallback;

    @Override
    public Map<String, Object> buildParamMap(Context context) {
        // Starts from the shared map, so the identity, product and city keys come first and the
        // keys below are added to them.
        Map<String, Object> params = buildCommonParams(context);
        params.put("platform", platform);
        params.put("map_type", mapType);
        params.put("coordinate_type", coordinate_type);
        params.put("requester_type", requester_type);
        // The user's position is read from the inherited currentAddress; with none set, no
        // user_loc keys are sent.
        if (currentAddress != null) {
            params.put("user_loc_lat", currentAddress.lat);
            params.put("user_loc_lng", currentAddress.lng);
        }
        // For example, a target at 39.9, 116.4 adds select_lat 39.9 and select_lng 116.4 as
        // doubles; a null target adds neither.
        if (targetAddress != null) {
            params.put("select_lat", targetAddress.lat);
            params.put("select_lng", targetAddress.lng);
        }
        params.put("user_loc_accuracy", userLocAccuracy);
        params.put("user_loc_provider", userLocProvider);
        return params;
    }
}
