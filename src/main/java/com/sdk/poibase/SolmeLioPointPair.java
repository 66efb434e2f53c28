/*
 * Pairs one POI with its address type, source type and city. hasValidPoi is the check behind
 * SolmeLioParam.hasStartPoi and hasEndPoi.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class SolmeLioPointPair implements Serializable, Cloneable{

    private static final long serialVersionUID = -8924097149589702118L;

    public int addressType; // 地址类型：起点、终点 {@link SolmeLioParam.ADDRESS_TYPE_END}
    public RpcPoi rpcPoi; // 地址点|Key地址点信息实体
    public int sourceType; // 来源类型
    public RpcCity rpcCity; //城市信息

    /**
     * False when rpcPoi is null; otherwise the result of the POI's own isValid.
     */
    public boolean hasValidPoi() {
        return rpcPoi != null && rpcPoi.isValid();
    }

    @Override
    public SolmeLioPointPair clone() {
        SolmeLioPointPair pair = null;
        try {
            // Object.clone copies field references, so the copy shares rpcPoi and rpcCity with the
            // original.
            pair = (SolmeLioPointPair) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return pair;
    }

    @Override
    public String toString() {
        return "SolmeLioPointPair{" +
                "addressType=" + addressType +
                ", rpcPoi=" + rpcPoi +
                ", sourceType=" + sourceType +
                ", rpcCity=" + rpcCity +
                '}';
    }

    /**
     * Only rpcPoi is set: addressType and sourceType stay 0 and rpcCity stays null.
     */
    public SolmeLioPointPair(RpcPoi rpcPoi) {
        this.rpcPoi = rpcPoi;
    }
    public SolmeLioPointPair() {
    }
}
