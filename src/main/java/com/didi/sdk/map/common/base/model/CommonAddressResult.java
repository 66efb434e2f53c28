/*
 * An immutable holder: the constructor sets all four final fields once, and only getters expose
 * them.
 */
package com.didi.sdk.map.common.base.model;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The place that the map's pin points at: the place, the places recommended around it, how it was
 * found (operation) and its coordinate type.
 */
public class CommonAddressResult {
    private final RpcPoi address;
    private final List<RpcPoi> recPoiList;
    private final String operation;
    private final String coordinateType;

    public CommonAddressResult(RpcPoi address, List<RpcPoi> recPoiList, String operation, String coordinateType) {
        this.address = address;
        // A null list becomes an empty ArrayList, so getRecPoiList never returns null; a non-null
        // list is kept as passed, so later changes to it show through here.
        this.recPoiList = recPoiList == null ? new ArrayList<RpcPoi>() : recPoiList;
        this.operation = operation;
        this.coordinateType = coordinateType;
    }

    public RpcPoi getAddress() {
        return address;
    }

    public List<RpcPoi> getRecPoiList() {
        return recPoiList;
    }

    public String getOperation() {
        return operation;
    }

    public String getCoordinateType() {
        return coordinateType;
    }
}
