/*
 * Map helpers: a distance in meters between two points, a map padding that reserves the bottom 22%
 * of the screen, a short vendor tag for each MapVendor, and the coordinate system used for a
 * vendor.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.sdk.util.SystemUtil;

public class MapUtils {

    public static double distanceMeters(LatLng src, LatLng dst) {
        float result[] = new float[1];
        Location.distanceBetween(src.latitude, src.longitude, dst.latitude, dst.longitude, result);
        return result[0];
    }

    /**
     * A null context gives a fixed 200 px bottom padding. Otherwise the height comes from
     * SystemUtil, not from the context.
     */
    public static MapPadding getMapPadding(Context context) {
        if (context == null) {
            return new MapPadding(0, 0, 0, 200);
        }
        int screenHeight = SystemUtil.getScreenHeight();
        // Truncated to int: a 2000 px screen gives 440 px.
        int bottomPadding = (int) (screenHeight * 0.22);
        return new MapPadding(0, 0, 0, bottomPadding);
    }

    /**
     * Vendors other than the four listed give "". A null mapType throws at the switch.
     */
    public static String getVendorName(MapVendor mapType) {
        String vendor = "";
        switch (mapType) {
            case DIDI:
                vendor = "dmap";
                break;
            case AMAP:
                vendor = "amap";
                break;
            case GOOGLE:
                vendor = "gmap";
                break;
            case TENCENT:
                vendor = "tmap";
                break;
        }
        return vendor;
    }

    /**
     * Same rule as AddressMapUtils.getCoordinateTypeName: Google gets "wgs84" and everything else
     * gets "gcj02".
     */
    public static String getCoordinateType(MapVendor mapType) {
        if (mapType == MapVendor.GOOGLE) {
            return "wgs84";
        }
        return "gcj02";
    }
}
