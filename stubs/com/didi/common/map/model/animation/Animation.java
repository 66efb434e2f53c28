package com.didi.common.map.model.animation;

import android.view.animation.Interpolator;

/**
 * Stand-in for the common map SDK's animation of a map element (the map engines are not here, so
 * none is played): keeps its duration and interpolator.
 */
public class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
