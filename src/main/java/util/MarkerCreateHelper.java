/*
 * A single factory method: implementers build and return a map marker from a drawable, position,
 * rotation, anchor and z-index.
 */
package util;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninepovfg_2;

/**
 * What makes the passenger's markers on the navigation's map (marker.PassengerMarkerSet): a marker
 * of a drawable at a point, turned by the given degrees, pinned at the anchor (fractions of the
 * image) and at the z-index.
 */
public interface MarkerCreateHelper {

    fiftyninepovfg_2 createMarker(int drawableRes, LatLng position, float rotation, float anchorX, float anchorY,
                                  int zIndex);
}
