/*
 * Pairs a map point with a heading angle and forms one entry of the track that PositionTracker
 * hands to TrackOverlay.
 */
package app.navigation.route;

import com.didi.map.outer.model.LatLng;

public class HeadingSample {
    public float angle;
    public LatLng point;
}
