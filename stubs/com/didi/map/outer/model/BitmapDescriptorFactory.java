package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's maker of element images (the map engine is not here): each image keeps
 * the bitmap it is made from. The flag of createDescriptor asks the SDK's texture cache to keep the
 * image; the stand-in has no cache.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor2(bitmap);
    }

    /** createDescriptor under the name one version's callers use. */
    public static BitmapDescriptor2 fromBitmap(Bitmap bitmap, boolean cache) {
        return createDescriptor(bitmap, cache);
    }

    public static BitmapDescriptor2 createDescriptor(Bitmap bitmap, boolean cache) {
        return new BitmapDescriptor2(bitmap);
    }

    /** An image that keeps the bitmap, as one version's callers ask for it (no cache here). */
    public static BitmapDescriptor2 fiftyninegpdydhj(Bitmap bitmap, boolean cache) {
        return createDescriptor(bitmap, cache);
    }
}
