/*
 * An immutable pair of a place and an optional name.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;

/**
 * The departure the driver confirms: its place and the name shown for it (the place's display
 * name unless another is given).
 */
public class DepartureAddress {
    private final RpcPoi rpcPoi;
    private final String displayName;

    public DepartureAddress(RpcPoi rpcPoi, String displayName) {
        this.rpcPoi = rpcPoi;
        this.displayName = displayName;
    }

    public RpcPoi getRpcPoi() {
        return rpcPoi;
    }

    public String getDisplayName() {
        // A given name wins. Without one, the place's displayname is used, and a missing place or
        // base_info gives null; for example, a null name with displayname "Gate 3" returns "Gate
        // 3".
        if (displayName != null || rpcPoi == null || rpcPoi.base_info == null) {
            return displayName;
        }
        return rpcPoi.base_info.displayname;
    }
}
