package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * Stand-in for a map SDK type that one version's callers ask for the image of a bitmap
 * (fiftynineohmlruic); the map engine is not here: the image keeps the bitmap.
 */
public final class fiftyninebrjjejao_2 {
    private fiftyninebrjjejao_2() {
    }

    public static fiftyninebiqhij_2 fiftynineohmlruic(Bitmap bitmap) {
        return new fiftyninebiqhij_2(bitmap);
    }
}
