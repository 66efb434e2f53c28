/*
 * A process-wide singleton that shares one location-update subscription among registered
 * LocationListener callbacks and passes POI lookup results on to LocatePoiListener callbacks. The
 * first addListener starts low-frequency updates and arms a 31-second watchdog. Each location fix
 * re-arms the watchdog, and if it fires, the last recorded error goes to the listeners. Removing
 * the last listener, or calling removeAllListeners, stops updates and cancels the watchdog. Both
 * lists are guarded by the instance's monitor, and delivery loops iterate over copies taken under
 * that lock. POI results and errors are posted to the main thread.
 */
package app.locate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.loc.business.locatepoi.BundleParams;
import com.didi.loc.business.locatepoi.LocatePoiHelper;
import com.didi.loc.business.locatepoi.LocatePoiListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    /**
     * These values serve both as return codes and as list sizes: addListener compares the list
     * size with VALUE_ONE, and removeListener compares it with LEVEL_NONE.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int INVALID = -1;
    public static final int LEVEL_NONE = 0;
    /**
     * Compared strictly in isSignificantMove, so a distance of exactly 30.0 does not count as a
     * move.
     */
    public static final double DISTANCE_THRESHOLD = 30.0;
    /**
     * 31000 ms is 31 seconds of silence after registration or after the last fix before the
     * watchdog reports an error.
     */
    public static final long POLL_INTERVAL_MS = 31000L;

    public static LocationHelper instance;

    public final String tag = "LocationHelper";
    /**
     * Written by the manager's error callback and read only when the watchdog fires.
     */
    public ErrInfo lastError;
    public LocatePoiHelper locatePoiHelper;
    public Handler mainHandler;
    public List<LocationListener> listeners = new ArrayList<>();
    public List<LocatePoiListener> poiListeners = new ArrayList<>();
    public Context appContext;
    public volatile static boolean enabled = true;

    /**
     * Only the first caller's context is used; the ctx passed on later calls is ignored once the
     * instance exists.
     */
    public static LocationHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(ctx);
                }
            }
        }
        return instance;

    }

    public LocationHelper(Context ctx) {
        // Keeps the application context so the long-lived singleton does not hold a shorter-lived
        // context such as an Activity.
        appContext = ctx.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // Starts with an empty ErrInfo so the watchdog can call getErrNo even before any error has
        // arrived.
        lastError = new ErrInfo();
    }

    public final LocatePoiHelper getLocatePoiHelper() {
        if (locatePoiHelper == null) {
            synchronized (LocationHelper.class) {
                if (locatePoiHelper == null) {
                    locatePoiHelper = new LocatePoiHelper(appContext);
                }
            }
        }
        return locatePoiHelper;
    }

    // Reports the last error to the listeners when no location arrived within the poll interval.
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // An error number of 0 means nothing was recorded and is reported as 1000; for
            // example, a stored errNo of 7 is passed on as 7.
            int status = lastError.getErrNo() == LEVEL_NONE ? 1000 : lastError.getErrNo();
            List<LocationListener> snapshot;
            synchronized (LocationHelper.this) {
                snapshot = new ArrayList<>(listeners);
            }
            // The watchdog is a one-shot post: it does not reschedule itself, so listeners get no
            // further error until a fix re-arms it.
            for (LocationListener listener : snapshot) {
                listener.onLocationError(status, lastError);
            }
        }
    };

    /**
     * A new POI listener immediately receives the cached result through onSuccess, or the helper's
     * nonzero error code through onFail, before it is added. It is called synchronously while the
     * lock is held. A duplicate registration is ignored and receives nothing.
     */
    public synchronized void addPoiListener(LocatePoiListener poiListener) {
        if (!poiListeners.contains(poiListener)) {
            ReverseStationsInfo info = getReverseGeoResult();
            if (info != null) {
                poiListener.onSuccess(info);
            } else {
                int err = getLocatePoiHelper().getErrorCode();
                if (err != LEVEL_NONE) {
                    poiListener.onFail(err);
                }
            }
            poiListeners.add(poiListener);
        }
    }

    public boolean isSignificantMove(DIDILocation location, DIDILocation other) {
        double distance = DIDILocation.distanceBetween(location, other);
        return distance > DISTANCE_THRESHOLD;
    }

    public ReverseStationsInfo getReverseGeoResult() {
        return getLocatePoiHelper().getReverseStationsInfo();
    }

    public void onPoiSearchChanged(BundleParams poiParam) {

    }

    /**
     * Delivers err to the POI listeners on the main thread. The copy is taken when the posted task
     * runs, so listeners added between the call and the task's execution also receive it.
     */
    public final void notifyError(final int err) {
        LogUtil.debug("err: " + err);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    List<LocatePoiListener> snapshot;
                    synchronized (LocationHelper.this) {
                        snapshot = new ArrayList<>(poiListeners);
                    }
                    for (LocatePoiListener listener : snapshot) {
                        listener.onFail(err);
                    }
                }
            }
        });
    }

    /**
     * Works like notifyError, but passes info to onSuccess.
     */
    public final void notifyPoiSuccess(final ReverseStationsInfo info) {
        LogUtil.debug("success: " + info);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (poiListeners != null) {
                    List<LocatePoiListener> snapshot;
                    synchronized (LocationHelper.this) {
                        snapshot = new ArrayList<>(poiListeners);
                    }
                    for (LocatePoiListener listener : snapshot) {
                        listener.onSuccess(info);
                    }
                }
            }
        });
    }

    // Maps a provider's status code to 0, 1 or 2; unknown providers or codes give -1.
    public static int mapProviderLevel(String provider, int level) {
        // Code 0 maps to 1 for all three providers. For example, ("wifi", 32) returns 2 and
        // ("gps", 512) returns -1. A null provider throws NullPointerException from the string
        // switch.
        int v = -1;
        switch (provider) {
            case "gps":
                switch (level) {
                    case 0:
                        v = VALUE_ONE;
                        break;
                    case 256:
                        v = LEVEL_NONE;
                        break;
                    case 768:
                        v = VALUE_ONE;
                        break;
                    case 1024:
                        v = VALUE_TWO;
                        break;
                    default:
                        break;
                }
                break;
            case "cell":
                switch (level) {
                    case 0:
                        v = VALUE_ONE;
                        break;
                    case 1:
                        v = LEVEL_NONE;
                        break;
                    case 2:
                        v = VALUE_TWO;
                        break;
                    default:
                        break;
                }
                break;
            case "wifi":
                switch (level) {
                    case 0:
                        v = VALUE_ONE;
                        break;
                    case 16:
                        v = LEVEL_NONE;
                        break;
                    case 32:
                        v = VALUE_TWO;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return v;
    }

    /**
     * onListenerAdded is called from addListener while the lock is held. onLocationError comes
     * only from the watchdog, and the other two callbacks are forwarded from the location manager.
     */
    public interface LocationListener {
        void onListenerAdded();

        void onLocationChanged(DIDILocation loc);

        void onLocationError(int level, ErrInfo err);

        void onStatusUpdate(String provider, int status, String msg);
    }

    /**
     * Returns -1 for null and 0 for a duplicate or for any listener after the first. Only the
     * first listener gets the manager's result from starting updates.
     */
    public synchronized int addListener(LocationListener listener) {
        if (listener == null) {
            return INVALID;
        }

        if (listeners.contains(listener)) {
            LogUtil.verbose("listener: " + listener.hashCode() + "  has register");
            return LEVEL_NONE;
        }

        listeners.add(listener);

        // Runs before updates are requested, so the listener is set up before any location can
        // arrive.
        listener.onListenerAdded();

        // A size of 1 means this is the first listener, so the shared subscription is started only
        // once and later listeners reuse it.
        if (listeners.size() == VALUE_ONE) {
            DIDILocationManager manager = DIDILocationManager.getInstance(appContext);
            DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
            option.setInterval(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
            option.setModuleKey("home_page");

            int ret = manager.requestLocationUpdatesWithOption(locationListener, option);

            // Arms the watchdog so that if no fix arrives within 31 seconds, the listeners receive
            // the last error.
            mainHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);

            return ret;
        }

        return LEVEL_NONE;
    }

    public synchronized void removeListener(LocationListener listener) {
        if (listener == null) {
            return;
        }

        if (!listeners.contains(listener)) {
            LogUtil.verbose("listener: " + listener.hashCode() + " not register");
            return;
        }

        listeners.remove(listener);

        // Updates and the watchdog stop only when the last listener leaves.
        if (listeners.size() == LEVEL_NONE) {
            DIDILocationManager.getInstance(appContext).removeLocationUpdates(locationListener);
            mainHandler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Stops updates and the watchdog even if nothing was registered; the POI listeners are left
     * unchanged.
     */
    public synchronized void removeAllListeners() {
        listeners.clear();
        DIDILocationManager.getInstance(appContext).removeLocationUpdates(locationListener);
        mainHandler.removeCallbacks(pollRunnable);
    }


    public DIDILocationListener locationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLoc) {
            // Cancelling before reposting restarts the countdown and keeps at most one pending
            // watchdog; without the cancel, each fix would queue another one.
            mainHandler.removeCallbacks(pollRunnable);
            mainHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS);

            // This iterates over a copy taken under the lock, so listeners may be added or
            // removed during delivery.
            List<LocationHelper.LocationListener> snapshot;
            synchronized (LocationHelper.this) {
                snapshot = new ArrayList<>(listeners);
            }
            for (LocationHelper.LocationListener listener : snapshot) {
                listener.onLocationChanged(didiLoc);
            }
        }

        @Override
        public void onLocationError(int i, ErrInfo e) {
            // Errors are only recorded here; listeners see them only if the watchdog fires.
            lastError = e;
        }

        @Override
        public void onStatusUpdate(String provider, int status, String msg) {
            // Status updates are forwarded at once, from a copy of the list, in the same way as
            // fixes.
            List<LocationHelper.LocationListener> snapshot;
            synchronized (LocationHelper.this) {
                snapshot = new ArrayList<>(listeners);
            }
            for (LocationHelper.LocationListener listener : snapshot) {
                listener.onStatusUpdate(provider, status, msg);
            }
        }
    };


    public synchronized void removePoiListener(LocatePoiListener poiListener) {
        if (poiListeners.contains(poiListener)) {
            poiListeners.remove(poiListener);
        }
    }

    /**
     * Queries the manager directly rather than any state kept by this helper.
     */
    public DIDILocation getLastLocation() {
        return DIDILocationManager.getInstance(appContext).getLastKnownLocation();
    }
}
