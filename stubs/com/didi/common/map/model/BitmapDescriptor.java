package com.didi.common.map.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the common map SDK's image of a map element (the map engines are not here, nothing
 * is drawn): keeps the bitmap it is made from (BitmapDescriptorFactory).
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
