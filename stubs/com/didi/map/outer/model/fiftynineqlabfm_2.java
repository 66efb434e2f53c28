package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * Stand-in for the map SDK's gesture listener (the map engine is not here, so no gesture reaches
 * it): taps, presses, flings, scrolls, scales, rotations and the map's settling, as the app's
 * listeners implement them; true means the listener took the gesture.
 */
public interface fiftynineqlabfm_2 {
    boolean fiftyninenvcdvzxzu();

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean fiftynineohmlruic();

    boolean onFling(float velocityX, float velocityY);

    boolean onScroll(float distanceX, float distanceY);

    boolean onLongPress(float x, float y);

    void onMapStable();

    boolean fiftyninedehiwnahj(float dx, float dy);

    boolean fiftynineeokcbje(float rotateX, float rotateY);

    boolean fiftynineiwnxg(float x, float y);

    boolean fiftynineliqdg(PointF from, PointF to, float slop);

    boolean fiftynineyueti(PointF moveDirection, PointF twistPointA, double dragMoveDeltaY, double disMoveDeltaX);

    boolean fiftyninebiqhij(float scaleFactor);

    boolean fiftyninegpdydhj(float scaleFactor);

    boolean fiftyninebrjjejao(float x, float y);

    boolean fiftyninesaglpsypg(float x, float y);
}
