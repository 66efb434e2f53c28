/*
 * Receives the fused-location provider's status codes and fused FLPLocation fixes. Implementers
 * may also override the plain Location and bluetooth DLocation callbacks, which do nothing by
 * default.
 */
package flp.core;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/**
 * Callback sink for provider output. Only onStatusChanged and onLocation must be implemented; the
 * defaults ignore plain and bluetooth locations.
 */
public interface FusionLocationListener {
    void onStatusChanged(int status);
    default void onLocationChanged(Location location) {
    }
    default void onBluetoothLocation(DLocation location) {
    }
    void onLocation(FLPLocation flp);
}
