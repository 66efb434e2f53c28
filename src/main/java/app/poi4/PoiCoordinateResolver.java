/*
 * Chooses which LatLng to return for a point. When the types differ and the given coordinate is
 * near the poi's base_info position, it returns the poi's own position; otherwise it returns the
 * input unchanged.
 */
package app.poi4;

import app.zenterel.GeoUtils;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

public class PoiCoordinateResolver {

    public int sourceType;
    public RpcPoi poi;

    public PoiCoordinateResolver(int sourceType, RpcPoi poi) {
        this.poi = poi;
        this.sourceType = sourceType;
    }

    public LatLng resolveLatLng(final LatLng latLng, final int type) {
        // A null poi, or a type equal to sourceType, skips the proximity check and returns the
        // same input object.
        if (poi == null || sourceType == type) {
            return latLng;
        }

        final boolean isSameLatLng = GeoUtils.isNearSameLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng),
                latLng);
        if (isSameLatLng) {
            return new LatLng(poi.base_info.lat, poi.base_info.lng);
        }

        return latLng;
    }
}
