package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's maker of element images under the name one version's callers use
 * (the map engine is not here): BitmapDescriptorFactory.fromBitmap (fiftynineohmlruic), giving that
 * version's image type.
 */
public final class fiftyninebrjjejao_2 {
    private fiftyninebrjjejao_2() {
    }

    public static fiftyninebiqhij_2 fiftynineohmlruic(Bitmap bitmap) {
        return new fiftyninebiqhij_2(bitmap);
    }
}
