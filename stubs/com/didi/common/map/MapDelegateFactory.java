package com.didi.common.map;

import android.content.Context;

import delegate.MapDelegate;

/**
 * Stand-in for the common map SDK's factory of one map engine's map (the map engines are not here):
 * the vendor it serves and the map it makes.
 */
public interface MapDelegateFactory {
    MapVendor getMapVendor();

    MapDelegate createMapDelegate(Context context, boolean isGoogleCN);
}
