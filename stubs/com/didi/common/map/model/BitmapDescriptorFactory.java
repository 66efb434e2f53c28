package com.didi.common.map.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the common map SDK's maker of map element images (the map engines are not here,
 * nothing is drawn, so the image keeps no picture).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
