/*
 * One shared instance holds two kinds of data. The platform GNSS callback is registered only when
 * the listener set goes from empty to one member, and it is unregistered when the set empties
 * again, so the system sees at most one registration. The route data is replaced by updateData and
 * kept across calls.
 */
package locsdk.vdr;

import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.basic.HWContextProvider;

import java.util.concurrent.CopyOnWriteArraySet;

import vdr.GnssMeasurementListener;

/**
 * The VDR's data from outside the sensors: the device's raw GNSS measurements, handed to its
 * listeners in their text form while any listener is registered (it needs the location
 * permission; without it no measurement comes), and the navigation's latest route guidance data.
 */
public final class VdrDataManager {
    private static final VdrDataManager INSTANCE = new VdrDataManager();

    /**
     * A copy-on-write set, so the callback can iterate while other threads add or remove
     * listeners.
     */
    private final CopyOnWriteArraySet<GnssMeasurementListener> gnssListeners = new CopyOnWriteArraySet<>();
    private final GnssMeasurementsEvent.Callback gnssCallback = new GnssMeasurementsEvent.Callback() {
        @Override
        public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
            // The event is turned into text once per batch, and every listener gets the same
            // string.
            String eventArgs = event.toString();
            for (GnssMeasurementListener listener : gnssListeners) {
                listener.onGnssMeasurement(eventArgs);
            }
        }
    };
    /**
     * Non-null exactly while the callback is registered; removeGnssListener relies on this to
     * decide whether to unregister.
     */
    private LocationManager locationManager;

    private byte[] rgData = new byte[0];
    private long[] routeIds = new long[0];
    private long currentRouteId = -1L;

    private VdrDataManager() {
    }

    public static VdrDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addGnssListener(GnssMeasurementListener listener) {
        // Returns early for null, for a listener already present, and when others are already
        // present, because the single callback already serves the whole set.
        if (listener == null || !gnssListeners.add(listener) || gnssListeners.size() > 1) {
            return;
        }
        locationManager = (LocationManager) HWContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.registerGnssMeasurementsCallback(gnssCallback, new Handler(Looper.getMainLooper()));
        } catch (SecurityException noPermission) {
            locationManager = null;
            // Without permission the listener is dropped again, so the set is empty and a later
            // add will try to register once more.
            gnssListeners.remove(listener);
        }
    }

    public synchronized void removeGnssListener(GnssMeasurementListener listener) {
        // Removing an unknown listener, or one that is not the last, leaves the registration
        // alone.
        if (gnssListeners.remove(listener) && gnssListeners.isEmpty() && locationManager != null) {
            locationManager.unregisterGnssMeasurementsCallback(gnssCallback);
            locationManager = null;
        }
    }

    /**
     * Keeps the route guidance bytes (an empty array leaves the last ones) and the route ids (an
     * empty array or -1 leaves the last ones).
     */
    public synchronized void updateData(byte[] data, long[] allRouteIds, long currentRouteId) {
        if (data != null && data.length > 0) {
            // The caller's array itself is kept, not a copy.
            rgData = data;
        }
        if (allRouteIds != null && allRouteIds.length > 0) {
            routeIds = allRouteIds;
        }
        if (currentRouteId != -1L) {
            this.currentRouteId = currentRouteId;
        }
    }
}
