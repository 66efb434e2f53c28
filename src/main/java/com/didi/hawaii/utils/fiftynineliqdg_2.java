/*
 * A static-only forwarder: both values pass untouched to TrackLocationUtil.isEqual, whose answer
 * comes back as is, so the model's equality follows that method.
 */
package com.didi.hawaii.utils;

import com.didi.trackupload.sdk.utils.TrackLocationUtil;

/**
 * What the navigation's route model (app.guide PoiInfo, Route) calls to compare two values; the
 * TrackLocationUtil.isEqual does the work (the same object, or equal values; two
 * nulls are equal).
 */
public final class fiftynineliqdg_2 {
    private fiftynineliqdg_2() {
    }

    public static boolean fiftynineiwnxg(Object a, Object b) {
        return TrackLocationUtil.isEqual(a, b);
    }
}
