/*
 * Describes one waypoint as held in SolmeLioParam.wayPointDataPairList. It carries the POI, the
 * city, the address type, passed and editable flags, and a source-type string.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

/**
 * 途经点数据
 */
public class WayPointDataPair implements Serializable {
    private static final long serialVersionUID = 44383079964702234L;
    /**
     * REC_SOUREC_TYPE and SUG_SOUREC_TYPE are the named values for sourceType.
     */
    public static String REC_SOUREC_TYPE = "rec";
    public static String SUG_SOUREC_TYPE = "sug";

    public int addressType; // 地址类型：起点、终点
    public boolean isHasPass = false;
    public boolean isEnableEdit = true;
    public RpcPoi rpcPoi; // 地址点|key地址点信息实体
    public RpcCity rpcCity;//城市信息
    /**
     * sourceType defaults to "" rather than null.
     */
    public String sourceType = "";

    public WayPointDataPair() {
    }

    /**
     * Leaves isEnableEdit true, sourceType "" and rpcCity null.
     */
    public WayPointDataPair(int addressType, boolean isHasPass, RpcPoi rpcPoi) {
        this.addressType = addressType;
        this.isHasPass = isHasPass;
        this.rpcPoi = rpcPoi;
    }

    @Override
    public String toString() {
        // Only addressType and the POI are printed; the flags, city and sourceType are left out.
        return "WayPointDataPair{" +
                "addressType=" + addressType +
                ", mRpcPoi=" + (rpcPoi == null ? "null" : rpcPoi) +
                '}';
    }
}
