package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

/**
 * Stand-in for a map SDK type that its callers (animator.AnimationFactory, app/marker/MarkerMover)
 * play on a map element (the map engine is not here, so none is played): how long it lasts. No
 * built line sets an interpolator, so it has none (the caller's default timing).
 */
public class fiftynineeokcbje_2 {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public Interpolator getInterpolator() {
        return null;
    }

    /** Told when an animation ends. */
    public interface fiftynineiwnxg_2 {
        void onAnimationEnd();
    }
}
