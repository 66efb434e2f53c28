/*
 * Callback for a selected POI (id, coordinate, title) and for address changes on the map.
 */
package app.poi2;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.AddressMapCallback;

public interface PoiCallback extends AddressMapCallback {
    void onPoiSelected(String uid, LatLng coordinate, String title);

    void onAddressChanged(LatLng coordinate, String address);
}
