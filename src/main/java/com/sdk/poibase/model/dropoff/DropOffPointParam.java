/*
 * Collects the inputs of a drop-off point request and turns them into two maps. buildParamMap adds
 * location, network, passenger, channel, source and selected-point entries on top of the common
 * parameters. buildDropOffPointMap serializes the pre-chosen and clicked POIs to JSON strings.
 * Callers set the public fields first and then build, because both methods read the fields only at
 * build time.
 */
package com.sdk.poibase.model.dropoff;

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

public class DropOffPointParam extends CommonParam {

    /**
     * 用户定位精度
     */
    public float userLocAccuracy;

    /**
     * 用户定位的方式
     */
    public String userLocProvider;

    /**
     * 旅程出发时间，戳
     */
    public int departureTime;

    /**
     * 网络类型
     */
    public String networkyType;

    /**
     * 客户端发送请求时的本地时间
     */
    public long localTime;

    /**
     * 搜索入口标记srctag
     */
    public String fromSrcTag;

    /**
     * 请求数据来源
     */
    public String requestSourceType;

    /**
     * 乘客id
     */
    public String passengerId;

    public String channel;

    /**
     * 预选的下车点
     */
    public RpcPoiBaseInfo preChoosePoiInfor;

    /**
     * 点击的下车点poi数据
     */
    public RpcPoiBaseInfo dropOffInitialPoiInfor;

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

        // Read from SystemUtil when the map is built, not from the public field of the same name,
        // which this local hides.
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            paramsMap.put("channel", channel);
        }

        // Uses the current clock in milliseconds at build time, so building the map twice gives
        // two different values.
        paramsMap.put("local_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(requestSourceType)) {
            paramsMap.put("request_source_type", requestSourceType);
        }

        if (!TextUtils.isEmpty(fromSrcTag)) {
            paramsMap.put("from_srctag", fromSrcTag);
        }

        // select_lat and select_lng come only from the pre-chosen point. When that point is null,
        // both keys are absent from the map.
        if (null != preChoosePoiInfor) {
            paramsMap.put("select_lat", preChoosePoiInfor.lat);
            paramsMap.put("select_lng", preChoosePoiInfor.lng);
        }

        return paramsMap;
    }

    public HashMap<String, Object> buildDropOffPointMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // add serialized POI fields
        paramsMap.put("pre_choose_dropoff_point", poiInfoToJson(preChoosePoiInfor));
        paramsMap.put("click_poi_info", poiInfoToJson(dropOffInitialPoiInfor));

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
                jsonObject.put("req_search_id ", poiInfo.searchId);
                jsonObject.put("walk_distance", poiInfo.walkDistance);
                jsonObject.put("walk_time", poiInfo.walkTime);
                jsonObject.put("confirm_pop_reason", poiInfo.confirmPopReason);
                jsonObject.put("confirm_pop", poiInfo.confirmPop);
                jsonObject.put("text_type", poiInfo.textType);
                jsonObject.put("req_search_id", poiInfo.searchId);
                jsonObject.put("count_down_time", poiInfo.countDownTime);
                jsonObject.put("special_poi_tag", poiInfo.specialPoiTag);
            }
            return jsonObject.toString();
        } catch (JSONException ignored) {
            return "";
        }
    }
}
