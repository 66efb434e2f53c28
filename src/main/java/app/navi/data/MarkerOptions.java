/*
 * Plain mutable bag of marker settings: position, resource id, z-order and modes.
 */
package app.navi.data;

import com.didi.map.outer.model.LatLng;

public class MarkerOptions {

    public int modes;

    public int resId;

    public LatLng position;

    public int zIndex;
}
