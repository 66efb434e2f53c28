package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for a map SDK type that one version's callers make from a bitmap (fiftyninebrjjejao_2),
 * hand to an element's options and read the bitmap back from (fiftynineiwnxg); the map engine is not
 * here: it keeps the bitmap it is made of.
 */
public class fiftyninebiqhij_2 extends BitmapDescriptor2 {

    public fiftyninebiqhij_2(Bitmap bitmap) {
        super(bitmap);
    }

    public Bitmap fiftynineiwnxg(Context context) {
        return getBitmap();
    }
}
