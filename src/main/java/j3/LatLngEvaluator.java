/*
 * Interpolates linearly between two LatLng points for Android animations. The same mutable result
 * object is returned every frame, so a caller that keeps an earlier value sees it change.
 */
package j3;

import android.animation.TypeEvaluator;

import com.didi.map.outer.model.LatLng;

/**
 * 经纬度逐帧变化算法
 */
public class LatLngEvaluator implements TypeEvaluator<LatLng> {
    public LatLng result;

    @Override
    public LatLng evaluate(float fraction, LatLng start, LatLng end) {
        // The local names are crossed: latitude holds the interpolated longitude and longitude
        // holds the latitude. The assignments below still put each value into the matching field.
        double latitude = start.longitude + fraction * (end.longitude - start.longitude);
        double longitude = start.latitude + fraction * (end.latitude - start.latitude);
        if (result != null) {
            result.longitude = latitude;
            result.latitude = longitude;
        } else {
            result = new LatLng(longitude, latitude);
        }
        return result;
    }
}
