package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;

import delegate.MapDelegate;

/**
 * Stand-in for the common map SDK's empty map (the map engines are not here): the map of the
 * EMPTY_MAP vendor, which shows and keeps nothing (not even the context it is made with).
 */
public class EmptyMap implements MapDelegate {

    public EmptyMap(Context context) {
    }
}
