/*
 * Subclasses implement the per-frame update and read their marker through getMarker; the reference
 * is fixed at construction, so one listener serves exactly one marker.
 */
package marker;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.fiftyninepovfg_2;

/**
 * A frame listener of an animation that moves one map marker (PassengerMarkerSet's fading and
 * scaling circles): the marker it was made for.
 */
public abstract class MarkerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final fiftyninepovfg_2 marker;

    public MarkerUpdateListener(fiftyninepovfg_2 marker) {
        this.marker = marker;
    }

    public fiftyninepovfg_2 getMarker() {
        return marker;
    }
}
