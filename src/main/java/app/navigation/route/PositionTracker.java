/*
 * Pushes each new position and heading into a TrackOverlay as a single HeadingSample. The overlay
 * is cleared first when the new position lies more than 2000 m from the last one. Both methods are
 * synchronized, so level changes and updates never interleave on the shared overlay.
 */
package app.navigation.route;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninepovfg_2;

import app.geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionTracker {
    public LatLng lastPoint;
    public TrackOverlay overlay;

    public PositionTracker(fiftyninepovfg_2 target) {
        this.lastPoint = null;
        this.overlay = new TrackOverlay(target);
    }

    public synchronized void setLevel(int level) {
        this.overlay.setLevel(level);
    }

    public synchronized void update(LatLng latLng, float angle) {
        // A null position is ignored and leaves lastPoint untouched.
        if (latLng == null) {
            return;
        }
        List<HeadingSample> samples = new ArrayList<>();
        if (this.lastPoint != null) {
            // 与上一个点相距超过2000米时先清空
            if (((float) GeoUtils.distanceBetween(this.lastPoint.latitude, this.lastPoint.longitude, latLng.latitude, latLng.longitude)) > 2000.0f) {
                this.overlay.clear();
            }
        }
        HeadingSample headingSample = new HeadingSample();
        headingSample.point = latLng;
        headingSample.angle = angle;
        samples.add(headingSample);
        this.overlay.addSamples(samples);
        // Storing the point after it is added makes the next update measure its distance from
        // here. The very first update skips that check because lastPoint starts as null.
        this.lastPoint = latLng;
    }
}
