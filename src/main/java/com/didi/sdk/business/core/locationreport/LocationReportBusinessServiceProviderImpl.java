/*
 * Implements the location report service by forwarding start, stop, status, flush, clear and
 * filter-order calls to the CollectLocationInfoManager singleton. Each of those calls runs only
 * while the business config's location report switch is on. Listener registration, listener lookup
 * and init are not gated. Listeners are kept in a concurrent-map-backed set, so adding the same
 * listener twice stores it once. The static helpers send messages to Logger2 at fixed levels;
 * logLocReport logs at debug level under the "loc-report" tag.
 */
package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.TrackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import service.ImplementsService;

@ImplementsService(LocationReportBusinessServiceProvider.class)
public class LocationReportBusinessServiceProviderImpl implements LocationReportBusinessServiceProvider {

    public static void logDebug(String tag, String msg) {
        Logger2.getLogger().debug(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Logger2.getLogger().error(tag, msg, e);
    }

    public static void log(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.getLogger().info(tag, msg);
    }

    public static void logLocReport(String msg) {
        logDebug("loc-report", msg);
    }

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed from any thread while
     * another thread iterates a snapshot.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<IReportListener, Boolean>());

    // Every collection call below is gated by the location report switch.
    @Override
    public void startReport() {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().triggerUpload();
        }
    }

    @Override
    public void stopReport() {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().stopCollect();
        }
    }

    @Override
    public void addListener(IReportListener listener) {
        listeners.add(listener);
    }

    @Override
    public void updateStatus(int status) {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().onBizStatusChanged(status);
        }
    }

    @Override
    public void flushTracks() {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().flush();
        }
    }

    @Override
    public List<IReportListener> getListeners() {
        // Returns a copy, so a caller iterating the list is not affected by later addListener or
        // removeListener calls.
        return new ArrayList<IReportListener>(listeners);
    }

    @Override
    public void clearTracks() {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().clearTracks();
        }
    }

    @Override
    public void updateFilterOrder(@Nullable FilterOrderI filterOrder) {
        if (BusinessContext.getInstance().getConfig().isLocationReportEnabled()) {
            CollectLocationInfoManager.getInstance().setFilterOrder(filterOrder);
        }
    }

    @Override
    public void removeListener(IReportListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void init() {
        // Runs whether or not the report switch is on, unlike the collection calls above.
        TrackManager.register();
    }
}
