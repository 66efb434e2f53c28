/*
 * Wraps a place's base and extended info. The check methods grade it in steps: base info present,
 * then both coordinates non-zero, then also a non-null display name.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * A place as the POI services hand it on: its base facts, the server's extras, and which search
 * gave it.
 */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public String searchId;
    /** When the place was last updated on this device (home and company places). */
    public long curTimeMills;

    public RpcPoi() {
    }

    /** A place of the given base info (no extended info). */
    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    /**
     * Checks presence only; a base info with lat 0 still passes.
     */
    public boolean isBaseInfoNotEmpty() {
        return base_info != null;
    }

    public boolean hasBaseInfo() {
        return isBaseInfoNotEmpty();
    }

    /**
     * A place with a position: both coordinates set.
     */
    public boolean isBaseInfoValid() {
        // A coordinate equal to exactly 0 fails the check, so a place at lat 0, lng 116.4 counts
        // as having no position.
        return base_info != null && base_info.lat != 0 && base_info.lng != 0;
    }

    public boolean isValid() {
        // Requires only that the name is non-null, so an empty display name still passes.
        return isBaseInfoValid() && base_info.displayname != null;
    }

    @Override
    public String toString() {
        // Prints the base info and the search id only; the extended info and the time are left
        // out.
        return "RpcPoi{base_info=" + base_info + ", searchId=" + searchId + "}";
    }
}
