/*
 * Two getters only; implementers supply the page's context and the map to draw on.
 */
package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;

/**
 * What the departure picker's map parts are handed by the page that shows them.
 */
public interface IDepartureParamModel {
    Context getContext();

    Map getMap();
}
