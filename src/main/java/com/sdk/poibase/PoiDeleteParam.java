/*
 * Builds the parameter map for deleting a saved address. It takes the parent's common parameters
 * and adds the POI's fields, with user_id resolved from the inherited userId or, failing that,
 * from passengerId.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class PoiDeleteParam extends CommonParam {

    public String address; // 地址：就是POI，和displayname字段合并为完整地址
    public int cityId; // 	城市Id
    public String displayName; // 标准化名称
    public double lat; // 纬度
    public double lng; // 经度
    public int placeType;
    public String poiId; // POI ID
    public String srcTag; // 添加来源，地址
    public String passengerId; // 乘客ID

    public Map<String, Object> buildDeleteParams(Context context) {
        Map<String, Object> params = buildCommonParams(context);
        params.put("api_version", SdkConfig.API_VERSION);
        // passenger_id is put even when it is null.
        params.put("passenger_id",passengerId);
        // user_id takes the inherited userId first and falls back to passengerId. For example,
        // userId "" with passengerId "42" gives user_id "42". When both are empty, no user_id is
        // put here.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            params.put("user_id", passengerId);
        }
        params.put("displayname", displayName);
        params.put("address", address);
        // lat and lng go in as boxed doubles and are 0.0 when unset.
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("poiid", poiId);
        params.put("place_type", placeType);
        params.put("srctag", srcTag);
        return params;
    }

    @Override
    public String toString() {
        return "PoiDeleteParam{" +
                "passengerId='" + passengerId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", placeType=" + placeType +
                ", srcTag=" + srcTag +
                ", poiId='" + poiId + '\'' +
                '}';
    }
}
