package com.didi.common.map;

/**
 * Stand-in for the common map SDK's choice of map engine (the engines are not here): which vendor's
 * map a view shows.
 */
public enum MapVendor {
    DIDI,
    AMAP,
    GOOGLE,
    TENCENT,
    EMPTY_MAP,
    DMAP_ONLY
}
