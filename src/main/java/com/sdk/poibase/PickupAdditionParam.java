/*
 * Holds one user location fix and one pickup POI, and turns them into request parameter maps.
 * buildPickupParams adds the API version and the location fields to the parent's common
 * parameters. buildPoiParams serializes poiInfo through poiToJson and may attach a stored
 * user-location session list. The two builders do not call each other, so a caller that needs both
 * maps merges them itself. All fields are public and are set directly before building, with no
 * validation.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import callback.UserLocSessionSwitch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sync.SyncSettings;

public class PickupAdditionParam extends CommonParam {
    public static final String BUBBLE_PICKUP_TEXT = "bubble_pickup_text";
    public float locAccuracy;
    public String locProvider;
    public String reqType;
    public float userLocLat;
    public float userLocLng;
    public double userLocTimestamp;
    public RpcPoi poiInfo;


    public HashMap<String, Object> buildPoiParams() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The value under poi_info is always a string: JSON text, the literal "NULL" when the POI
        // is missing or invalid, or "" when building the JSON fails.
        paramMap.put("poi_info", poiToJson(poiInfo));
        String locationList = SyncSettings.getUserLocSessionList();
        // Both checks must pass for the key to be added: the switch must report enabled and the
        // stored list must be non-null and non-empty. Otherwise the key is left out entirely,
        // never sent as an empty value.
        if (UserLocSessionSwitch.isEnabled() && !TextUtils.isEmpty(locationList)) {
            paramMap.put("user_loc_session_list", locationList);
        }
        return paramMap;
    }

    public Map<String, Object> buildPickupParams(Context context) {
        // Keys added below overwrite any entries with the same names that the common map already
        // holds.
        Map<String, Object> params = buildCommonParams(context);
        params.put("api_version", SdkConfig.API_VERSION);
        // The float and double fields go in boxed as they are, so a field that was never set is
        // sent as 0.
        params.put("user_loc_lat", userLocLat);
        params.put("user_loc_lng", userLocLng);
        params.put("loc_accuracy", locAccuracy);
        // locProvider and reqType may still be null here, and they are then stored as null map
        // values.
        params.put("loc_provider", locProvider);
        params.put("user_loc_timestamp", userLocTimestamp);
        params.put("req_type", reqType);
        return params;
    }

    /**
     * poi转json字符串
     *
     * @param poi RpcPoi
     * @return json字符串，poi无效时为"NULL"，出错时为空串
     */
    public final String poiToJson(RpcPoi poi) {
        JSONObject poiObject = new JSONObject();

        try {
            // The "NULL" result is a four-letter string, not Java null, so callers must compare it
            // as text.
            if (poi == null || !poi.isValid()) {
                return "NULL";
            }
            RpcPoiBaseInfo baseInfo = poi.base_info;
            // In Android's org.json, putting a null value removes the key, so any base-info field
            // that is null is simply left out of the JSON. A numeric value that is NaN or infinite
            // makes put throw, which ends in the "" result.
            poiObject.put("poi_id", baseInfo.poi_id);
            poiObject.put("displayname", baseInfo.displayname);
            poiObject.put("address", baseInfo.address);
            poiObject.put("addressAll", baseInfo.addressAll);
            poiObject.put("lat", baseInfo.lat);
            poiObject.put("lng", baseInfo.lng);
            poiObject.put("city_id", baseInfo.city_id);
            poiObject.put("city_name", baseInfo.city_name);
            poiObject.put("srctag", baseInfo.srctag);
            poiObject.put("coordinate_type", baseInfo.coordinate_type);
            poiObject.put("req_search_id", baseInfo.searchId);
            poiObject.put("walk_distance",baseInfo.walkDistance);
            poiObject.put("walk_time",baseInfo.walkTime);
            poiObject.put("confirm_pop_reason", baseInfo.confirmPopReason);
            poiObject.put("confirm_pop", baseInfo.confirmPop);
            poiObject.put("text_type", baseInfo.textType);
            poiObject.put("count_down_time", baseInfo.countDownTime);
            // The start_bubble_info object appears only when both extend_info and its
            // startBubbleInfo are non-null.
            if (poi.extend_info != null && poi.extend_info.startBubbleInfo != null) {
                JSONObject extendObject = new JSONObject();
                StartBubbleInfo pickupPointInfo = poi.extend_info.startBubbleInfo;
                extendObject.put("bubble_icon", pickupPointInfo.bubbleIcon);
                // The top and bottom bubbles are optional and are handled the same way. Each
                // becomes a nested object with content, content_color and background_color, added
                // only if that bubble exists.
                if (pickupPointInfo.bubbleTop != null) {
                    JSONObject topBubble = new JSONObject();
                    topBubble.put("content",pickupPointInfo.bubbleTop.content);
                    topBubble.put("content_color",pickupPointInfo.bubbleTop.contentColor);
                    topBubble.put("background_color",pickupPointInfo.bubbleTop.backgroundColor);
                    extendObject.put("bubble_top", topBubble);
                }
                if (pickupPointInfo.bubbleBottom != null) {
                    JSONObject bottomBubble = new JSONObject();
                    bottomBubble.put("content",pickupPointInfo.bubbleBottom.content);
                    bottomBubble.put("content_color",pickupPointInfo.bubbleBottom.contentColor);
                    bottomBubble.put("background_color",pickupPointInfo.bubbleBottom.backgroundColor);
                    extendObject.put("bubble_bottom", bottomBubble);
                }
                poiObject.put("start_bubble_info", extendObject);
            }
            return poiObject.toString();
        } catch (JSONException ex) {
            // Any JSONException throws away the partly built object. The result is then "", which
            // is distinct from the "NULL" returned for an invalid POI.
            return "";
        }
    }

    @Override
    public String toString() {
        return "PickupAdditionParam{" +
                "userLocLat=" + userLocLat +
                ", userLocLng=" + userLocLng +
                ", locAccuracy=" + locAccuracy +
                ", locProvider='" + locProvider + '\'' +
                ", userLocTimestamp=" + userLocTimestamp +
                ", poiInfo='" + poiInfo + '\'' +
                ", reqType='" + reqType + '\'' +
                '}';
    }
}
