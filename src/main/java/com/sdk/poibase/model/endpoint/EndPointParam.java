/*
 * Collects the inputs of an end point request and builds two maps from them. buildParamMap layers
 * location, network, passenger, channel, timing and source entries over the common parameters.
 * buildPoiInfoMap serializes the destination POI, plus the fence id when it is set, to a JSON
 * string. Fields are read when the maps are built, so they must be set before either call.
 */
package com.sdk.poibase.model.endpoint;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.fiftyninekrdiniu;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPointParam extends CommonParam {

    public float userLocAccuracy;

    public String userLocProvider;

    /*
     * 用户的网络情况
     */
    public String networkyType;

    /*
     * 乘客id
     */
    public String passengerId;

    /**
     * 旅程出发时间，戳
     */
    public long departureTime;

    /**
     * 请求来源类型
     */
    public String requestSourceType;

    /**
     * 搜索入口标记srctag
     */
    public String fromSrcTag;

    /**
     * 渠道
     */
    public String channel;

    /**
     * 起点startPoint
     */
    public RpcPoiBaseInfo startPoint;

    /**
     * 终点end Point
     */
    public RpcPoiBaseInfo destPoint;

    /**
     * 围栏id
     */
    public String fenceId;

    @Override
    public Map<String, Object> buildParamMap(Context context) {
        Map<String, Object> paramsMap = buildCommonParams(context);

        // add fields set directly
        paramsMap.put("user_loc_accuracy", userLocAccuracy);

        if (!TextUtils.isEmpty(userLocProvider)) {
            paramsMap.put("user_loc_provider", userLocProvider);
        }

        if (!TextUtils.isEmpty(networkyType)) {
            paramsMap.put("networky_type", networkyType);
        }

        if (!TextUtils.isEmpty(passengerId)) {
            paramsMap.put("passenger_id", passengerId);
        }

        // Read from SystemUtil at build time; this local hides the channel field of the same name.
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            paramsMap.put("channel", channel);
        }

        // Always sent, 0 when never set, unlike the optional strings around it.
        paramsMap.put("departure_time", departureTime);
        // Uses the current clock in milliseconds at build time.
        paramsMap.put("local_time", System.currentTimeMillis());

        if (!TextUtils.isEmpty(requestSourceType)) {
            paramsMap.put("request_source_type", requestSourceType);
        }

        // 不判空，直接放入
        paramsMap.put("from_srctag", fromSrcTag);

        return paramsMap;
    }

    /**
     * Only destPoint is serialized. A null destPoint gives "{}" and a serialization failure gives
     * an empty string.
     */
    public HashMap<String, Object> buildPoiInfoMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // add serialized POI fields
        paramsMap.put("poi_info", poiInfoToJson(destPoint));

        return paramsMap;
    }

    @fiftyninekrdiniu
    private String poiInfoToJson(RpcPoiBaseInfo poiInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (poiInfo != null) {
                jsonObject.put("poi_id", poiInfo.poi_id);
                jsonObject.put("displayname", poiInfo.displayname);
                jsonObject.put("address", poiInfo.address);
                jsonObject.put("addressAll", poiInfo.addressAll);
                jsonObject.put("lat", poiInfo.lat);
                jsonObject.put("lng", poiInfo.lng);
                jsonObject.put("city_id", poiInfo.city_id);
                jsonObject.put("city_name", poiInfo.city_name);
                jsonObject.put("srctag", poiInfo.srctag);
                jsonObject.put("coordinate_type", poiInfo.coordinate_type);
                jsonObject.put("req_search_id", poiInfo.searchId);
                if (!TextUtils.isEmpty(fenceId)){
                    jsonObject.put("fence_id",fenceId);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
