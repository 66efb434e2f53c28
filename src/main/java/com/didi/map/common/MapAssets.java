/*
 * Forwards to FileBitmapReader.loadBitmap with the flag false, adding nothing; the context and
 * path go through unchanged.
 */
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;

import app.navigation.model.FileBitmapReader;

/**
 * The map's images in the app's assets, under the name the navigation overlays call them by; the
 * work is FileBitmapReader's (the path as given, null when the asset can't be read).
 */
public final class MapAssets {

    private MapAssets() {
    }

    public static Bitmap bitmap(Context context, String path) {
        return FileBitmapReader.loadBitmap(context, path, false);
    }
}
