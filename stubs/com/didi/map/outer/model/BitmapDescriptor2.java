package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's image of a map element (the map engine is not here, nothing is drawn):
 * the bitmap it was made from.
 */
public class BitmapDescriptor2 {
    private final Bitmap bitmap;

    public BitmapDescriptor2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
