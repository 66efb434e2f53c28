package com.didi.common.map.model.animation;

import android.view.animation.Interpolator;

/**
 * Stand-in for the common map SDK's animation of a map element (the map engines are not here, so
 * none is played and its duration and interpolator are not kept).
 */
public class Animation {

    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
