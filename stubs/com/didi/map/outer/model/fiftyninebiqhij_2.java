package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK's element image under the name one version's callers use (the map
 * engine is not here): the plain BitmapDescriptor2, whose bitmap fiftynineiwnxg gives back.
 */
public class fiftyninebiqhij_2 extends BitmapDescriptor2 {

    public fiftyninebiqhij_2(Bitmap bitmap) {
        super(bitmap);
    }

    public Bitmap fiftynineiwnxg(Context context) {
        return getBitmap();
    }
}
