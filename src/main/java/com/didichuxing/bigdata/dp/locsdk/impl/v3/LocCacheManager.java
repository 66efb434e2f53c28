/*
 * Keeps bounded in-memory caches of recent location samples, cell records, order points and single
 * latest fixes, and can persist them to on-device storage. Producers call the offer/add methods,
 * which write each list under that list's own write lock. Request builders call the getters, which
 * return copies under the read lock and stamp each copied sample with its age in seconds. After
 * init, stored lists are loaded once on a worker thread and saved again each time the app moves to
 * the background. If local saving is turned off in the cache parameters, stored data is wiped
 * instead.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.StorageAdapter;

import geo2.CoordinateTransform;
import storage.LocStoreFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide singleton reached through getInstance; it is built from the cache parameters read
 * once in the constructor. Every list is guarded only by its own ReadWriteLock, so code that
 * touches a list must take the matching lock.
 */
public class LocCacheManager {
    public static final String TAG = "LocCacheManager: ";
    public static boolean isDebugReqDDNLP = false;
    // cache
    public ReadWriteLock preDdnlpLock = new ReentrantReadWriteLock();
    /**
     * Newest-first: addPreDdnlp inserts at index 0 and drops the tail, so index 0 is always the
     * latest sample.
     */
    public final List<pre_didi_nlp_t> preDdnlpList = new LinkedList<>();
    /**
     * Becomes the larger of the single and union request counts, so one cache can serve both
     * request types; the getters then trim to the count each request needs.
     */
    public int maxPreDdnlpSize = 5;
    public ReadWriteLock preGpsLock = new ReentrantReadWriteLock();
    public final List<pre_gps_t> preGpsList = new LinkedList<>();
    public int maxPreGpsSize = 5;
    public ReadWriteLock preSysNlpLock = new ReentrantReadWriteLock();
    public final List<sys_nlp_t> preSysNlpList = new LinkedList<>();
    public int maxPreSysNlpSize = 5;
    public ReadWriteLock preCellLock = new ReentrantReadWriteLock();
    /**
     * Newest-first like the other pre lists, and addPreCell also skips a record that matches the
     * current head.
     */
    public final List<Cgi> preCellList = new ArrayList<>();
    public int maxPreCellSize = 5;
    
    // 订单 poi 点
    public ReadWriteLock orderPoiLock = new ReentrantReadWriteLock();
    /**
     * Holds one from/to pair; addOrderPoi clears the list before adding, so the pair is always the
     * latest one.
     */
    public final List<gps_info_t> orderPoiList = new ArrayList<>();
    /**
     * Compared with size() before a pair is appended, so a value of 2 means each call replaces the
     * previous pair.
     */
    public int maxOrderPoiSize = 2;
    
    // wifi 定位点
    public ReadWriteLock wifiLocLock = new ReentrantReadWriteLock();
    /**
     * A capacity of 1 together with clear-then-add keeps only the most recent wifi fix.
     */
    public final List<gps_info_t> wifiLocList = new ArrayList<>();
    public int maxWifiLocSize = 1;
    
    // 漂移定位点
    public ReadWriteLock driftLocLock = new ReentrantReadWriteLock();
    /**
     * Same single-slot scheme as the wifi list, fed by addDriftLocation.
     */
    public final List<gps_info_t> driftLocList = new ArrayList<>();
    public int maxDriftLocSize = 1;
    
    // 有效历史定位点
    public ReadWriteLock validLocLock = new ReentrantReadWriteLock();
    /**
     * Same single-slot scheme, fed by addValidLocation from a platform Location.
     */
    public final List<gps_info_t> validLocList = new ArrayList<>();
    public int maxValidLocSize = 1;
    
    /**
     * Set from the union loc-history parameter in the constructor; the 20 here is overwritten
     * before any caller can read it.
     */
    public int locHistorySize = 20;
    
    // config
    public volatile boolean initialized = false;
    /**
     * Volatile because the listener registered in init writes it on the monitor's thread while
     * other threads read it through checkBackground or checkForeground.
     */
    public volatile AppStateMonitor.AppState appState = AppStateMonitor.getInstance().getAppState();
    public Context appContext;
    /**
     * Final and assigned once in the constructor; the getters read their per-request counts from
     * it on every call.
     */
    @NonNull
    public final ApolloProxy.LocsdkCacheLocParams cacheParams;
    /**
     * The eight keys under which the lists are stored; loading reads back the same keys, so
     * renaming one orphans data that was already saved.
     */
    public static final String preDdnlpListKey = "locPreDDNLPList";
    public static final String preGpsListKey = "locPreGpsList";
    public static final String preSysNlpListKey = "locPreSysNlpList";
    public static final String orderPoiListKey = "locOrderPoiList";
    public static final String wifiLocListKey = "locWifiLocList";
    public static final String preCellListKey = "locPreCellList";
    public static final String driftLocListKey = "locDriftLocList";
    public static final String validLocListKey = "locValidLocList";
    
    /**
     * The JVM initializes this nested class on its first access, so the singleton is built lazily
     * and exactly once without explicit locking.
     */
    public static class Holder {
        public static final LocCacheManager instance = new LocCacheManager();
        
        private Holder() {
        }
        
        public static LocCacheManager getInstance() {
            return instance;
        }
    }
    
    public static LocCacheManager getInstance() {
        return Holder.getInstance();
    }
    
    /**
     * Private so the only instance comes from Holder. The capacities are derived here. For
     * example, a single count of 3 and a union count of 5 give a capacity of 5. A single request
     * then reads the 3 newest items, and a union request reads all 5.
     */
    private LocCacheManager() {
        this.cacheParams = ApolloProxy.getCacheLocParams();
        this.maxPreDdnlpSize = Math.max(cacheParams.req_union_nlp_pre_nlp_count, cacheParams.req_nlp_pre_nlp_count);
        this.maxPreGpsSize = Math.max(cacheParams.req_union_nlp_pre_gps_count, cacheParams.req_nlp_pre_gps_count);
        this.maxPreSysNlpSize = Math.max(cacheParams.req_union_nlp_pre_sys_nlp_count, cacheParams.req_nlp_pre_sys_nlp_count);
        this.maxPreCellSize = Math.max(cacheParams.req_union_nlp_cell_precells_count, cacheParams.req_nlp_cell_precells_count);
        this.locHistorySize = cacheParams.req_union_nlp_loc_history;
    }
    
    /**
     * Repeat calls return at once through the initialized flag, so the listener is registered and
     * the load started only on the first call. The application context is kept so that the storage
     * calls do not hold an Activity.
     */
    public void init(@NonNull Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.appContext = context.getApplicationContext();
        // When saving is on, the load runs off the main thread and saving is tied to the app going
        // to the background. When it is off, the else branch erases whatever an earlier run saved.
        if (cacheParams.save_to_local) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    loadDataFromLocalTask(LocCacheManager.this);
                }
            });
            AppStateMonitor.getInstance().addAppStateListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppStateMonitor.AppState appState) {
                    // Reacts only to real transitions, so repeated notifications of the same state
                    // neither reassign the field nor trigger extra saves.
                    if (LocCacheManager.this.appState != appState) {
                        LocCacheManager.this.appState = appState;
                        // Saves only on entering BACKGROUND; a change to foreground just records
                        // the new state.
                        if (checkBackground()) {
                            dispatchTaskOf(LocCacheManager.this, new Runnable() {
                                @Override
                                public void run() {
                                    saveDataToLocalTask(LocCacheManager.this);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Cleanup for the case where local saving is disabled: stored values are overwritten
            // so that a later run with saving enabled does not load stale lists.
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    deleteAllLocalDataTask(LocCacheManager.this);
                }
            });
        }
    }

    public int getLocHistorySize() {
        return this.locHistorySize;
    }

    /**
     * A capacity of zero or less disables this cache entirely; without the guard, addPreDdnlp
     * would call remove(-1) on an empty list and throw.
     */
    public void offerPreDdnlp(@NonNull pre_didi_nlp_t preDdnlp) {
        if (maxPreDdnlpSize <= 0) {
            return;
        }
        addPreDdnlp(preDdnlp);
    }

    /**
     * Same zero-capacity guard as offerPreDdnlp; duplicate filtering happens later in addPreCell.
     */
    public void offerPreCell(@NonNull Cgi mobileCgi) {
        if (maxPreCellSize <= 0) {
            return;
        }
        addPreCell(mobileCgi);
    }
    
    /**
     * Guarded by maxOrderPoiSize, which is never changed in this class, so in practice every pair
     * is passed on to addOrderPoi.
     */
    public void offerOrderPoi(RpcPoiBaseInfo fromPoi, RpcPoiBaseInfo toPoi) {
        if (maxOrderPoiSize <= 0) {
            return;
        }
        addOrderPoi(fromPoi, toPoi);
    }
    
    public void offerWifiLocation(DIDILocation location) {
        if (maxWifiLocSize <= 0) {
            return;
        }
        addWifiLocation(location);
    }
    
    /**
     * Only fixes that Utils.isGpsLocation accepts reach the GPS cache; any other location is
     * dropped without notice.
     */
    public void offerPreGps(@NonNull DIDILocation location) {
        if (maxPreGpsSize <= 0) {
            return;
        }
        if (Utils.isGpsLocation(location)) {
            addPreGps(location);
        }
    }
    
    /**
     * Records the time of the call, not the time of the fix, so the ages computed later count from
     * when the sample was cached. This path has no capacity guard, so it always writes.
     */
    public void addDriftLocation(@NonNull DIDILocation location) {
        gps_info_t loc = new gps_info_t();
        loc.ts = System.currentTimeMillis();
        loc.lon = location.getLongitude();
        loc.lat = location.getLatitude();
        loc.acy = location.getAccuracy();
        loc.dir = location.getBearing();
        loc.spd = location.getSpeed();
        Lock wLock = driftLocLock.writeLock();
        try {
            wLock.lock();
            // With a capacity of 1, any existing entry is cleared and the list ends up holding
            // just the new fix.
            if (driftLocList.size() >= maxDriftLocSize) {
                driftLocList.clear();
            }
            driftLocList.add(loc);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Mirrors addDriftLocation but takes a platform Location, and writes to the valid list under
     * its own lock.
     */
    public void addValidLocation(@NonNull Location location) {
        gps_info_t loc = new gps_info_t();
        loc.ts = System.currentTimeMillis();
        loc.lon = location.getLongitude();
        loc.lat = location.getLatitude();
        loc.acy = location.getAccuracy();
        loc.dir = location.getBearing();
        loc.spd = location.getSpeed();
        Lock wLock = validLocLock.writeLock();
        try {
            wLock.lock();
            if (validLocList.size() >= maxValidLocSize) {
                validLocList.clear();
            }
            validLocList.add(loc);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Guarded like the other pre caches; the coordinate transform and timestamping happen in
     * addPreSysNlpLocation.
     */
    public void offerPreSysNlpLocation(@NonNull Location location) {
        if (maxPreSysNlpSize <= 0) {
            return;
        }
        addPreSysNlpLocation(location);
    }

    /**
     * Turns a successful response into a single cached sample. Failed responses (non-zero
     * ret_code) and responses with no locations are ignored.
     */
    public void handleNlpResponse(@NonNull LocationServiceResponse response, long elapseTime) {
        if (maxPreDdnlpSize <= 0) {
            return;
        }
        if (response == null || response.ret_code != 0 || response.locations == null || response.locations.size() <= 0) {
            return;
        }
        // Starts from the first entry so the loop always has a candidate. Because the comparison
        // is strictly greater, ties keep the earliest entry. For example, confidences 0.6, 0.9,
        // 0.9 select the second entry.
        location_info_t maxConfidenceLocation = response.locations.get(0);
        for (location_info_t locationInfo : response.locations) {
            if (locationInfo.confidence > maxConfidenceLocation.confidence) {
                maxConfidenceLocation = locationInfo;
            }
        }
        // Stores the chosen entry's lon_gcj and lat_gcj, the caller's elapseTime, the response
        // source and the current time. The timestamp is what later becomes the sample's age.
        addPreDdnlp(new pre_didi_nlp_t(maxConfidenceLocation.lon_gcj, maxConfidenceLocation.lat_gcj, maxConfidenceLocation.accuracy, maxConfidenceLocation.confidence, elapseTime, response.getSource(), maxConfidenceLocation.re_type, System.currentTimeMillis()));
    }

    /**
     * Returns fresh copies of the newest entries, capped by the request type's count. For example,
     * a count of 3 with 5 cached returns indices 0 to 2. A count of 0 or less, or an empty cache,
     * returns an empty list.
     */
    public List<pre_didi_nlp_t> getPreDdnlpList(boolean isSingleNlpReq) {
        Lock rLock = preDdnlpLock.readLock();
        try {
            rLock.lock();
            int size = Math.min(isSingleNlpReq ? cacheParams.req_nlp_pre_nlp_count : cacheParams.req_union_nlp_pre_nlp_count, preDdnlpList.size());
            List<pre_didi_nlp_t> result = new LinkedList<>();
            if (size <= 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                pre_didi_nlp_t preDdnlp = preDdnlpList.get(i);
                pre_didi_nlp_t tempPreDdnlp = new pre_didi_nlp_t(preDdnlp.lon, preDdnlp.lat, preDdnlp.acy, preDdnlp.conf, preDdnlp.elapse_time, preDdnlp.type, preDdnlp.re_type, preDdnlp.ts);
                // Age in whole seconds, truncated by integer division. For example, a sample
                // cached 12,500 ms ago gets dt 12. It is set on the copy only, so the cached entry
                // keeps its timestamp.
                tempPreDdnlp.dt = (System.currentTimeMillis() - preDdnlp.ts) / 1000;
                result.add(tempPreDdnlp);
            }
            return result;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Same capping and copying scheme as getPreDdnlpList. Each copy gets position, heading,
     * accuracy, speed, satellite count and its age in seconds.
     */
    public List<pre_gps_t> getPreGpsList(boolean isSingleNlpReq) {
        Lock rLock = preGpsLock.readLock();
        try {
            rLock.lock();
            List<pre_gps_t> result = new LinkedList<>();
            int size = Math.min(isSingleNlpReq ? cacheParams.req_nlp_pre_gps_count : cacheParams.req_union_nlp_pre_gps_count, preGpsList.size());
            if (size <= 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                pre_gps_t gps = preGpsList.get(i);
                pre_gps_t tempGps = new pre_gps_t();
                tempGps.dt = (System.currentTimeMillis() - gps.ts) / 1000;
                tempGps.lon = gps.lon;
                tempGps.lat = gps.lat;
                tempGps.dir = gps.dir;
                tempGps.acy = gps.acy;
                tempGps.spd = gps.spd;
                tempGps.sat_num = gps.sat_num;
                result.add(tempGps);
            }
            return result;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Same scheme again. The copy keeps the cached ts alongside the computed age, which is worked
     * out in whole seconds as in the other getters.
     */
    public List<sys_nlp_t> getPreSysNlpList(boolean isSingleNlpReq) {
        Lock rLock = preSysNlpLock.readLock();
        List<sys_nlp_t> result = new LinkedList<>();
        try {
            rLock.lock();
            int size = Math.min(isSingleNlpReq ? cacheParams.req_nlp_pre_sys_nlp_count : cacheParams.req_union_nlp_pre_sys_nlp_count, preSysNlpList.size());
            if (size <= 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                sys_nlp_t sysNlp = preSysNlpList.get(i);
                sys_nlp_t tempSysNlp = new sys_nlp_t();
                long dt = (System.currentTimeMillis() - sysNlp.ts) / 1000;
                tempSysNlp.lon = sysNlp.lon;
                tempSysNlp.lat = sysNlp.lat;
                tempSysNlp.spd = sysNlp.spd;
                tempSysNlp.dir = sysNlp.dir;
                tempSysNlp.ts = sysNlp.ts;
                tempSysNlp.acy = sysNlp.acy;
                tempSysNlp.dt = dt;
                result.add(tempSysNlp);
            }
            return result;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Converts the cached Cgi records into fresh pre_cells_t values, newest first and capped by
     * the request's count. The string mcc and mnc_sid fields go through Long.parseLong; a
     * non-numeric value throws NumberFormatException out of this method, and the finally block
     * still releases the lock.
     */
    public List<pre_cells_t> getPreCellList(boolean isSingleNlpReq) {
        Lock rLock = preCellLock.readLock();
        try {
            rLock.lock();
            int size = Math.min(isSingleNlpReq ? cacheParams.req_nlp_cell_precells_count : cacheParams.req_union_nlp_cell_precells_count, preCellList.size());
            List<pre_cells_t> result = new LinkedList<>();
            if (size <= 0) {
                return result;
            }
            for (int i = 0; i < size; i++) {
                Cgi mobileCgi = preCellList.get(i);
                pre_cells_t preCell = new pre_cells_t();
                // The current time is cut to seconds before detectedTs is subtracted, so
                // detectedTs is used as a value in seconds here, unlike the millisecond ts fields
                // of the other caches.
                long dt = System.currentTimeMillis() / 1000 - mobileCgi.detectedTs;
                preCell.mcc = Long.parseLong(mobileCgi.mcc);
                preCell.mnc_sid = Long.parseLong(mobileCgi.mnc_sid);
                preCell.lac_nid = mobileCgi.lac_nid;
                preCell.cellid_bsid = mobileCgi.cid_bid;
                preCell.type = mobileCgi.type;
                preCell.dt = dt;
                preCell.rssi = mobileCgi.sig;
                preCell.earfcn = mobileCgi.earfcn;
                preCell.rsrp = mobileCgi.rsrp;
                preCell.rsrq = mobileCgi.rsrq;
                preCell.pci = mobileCgi.pci;
                preCell.timeDiff = mobileCgi.timeDiff;
                preCell.rssnr = mobileCgi.rssnr;
                preCell.csiRsrp = mobileCgi.csiRsrp;
                preCell.csiRsrq = mobileCgi.csiRsrq;
                preCell.csiSinr = mobileCgi.csiSinr;
                preCell.cid5g = mobileCgi.cid_bid_5g;
                result.add(preCell);
            }
            return result;
        } finally {
            rLock.unlock();
        }
    }
    
    /**
     * Returns a new ArrayList holding the same element objects. Callers can iterate it without a
     * lock, but changing an element changes the cached entry.
     */
    public List<gps_info_t> getOrderPoiList() {
        Lock rLock = orderPoiLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(orderPoiList);
        } finally {
            rLock.unlock();
        }
    }
    
    /**
     * Same shallow copy under the wifi list's read lock; it has at most one entry unless a load
     * appended more.
     */
    public List<gps_info_t> getWifiLocList() {
        Lock rLock = wifiLocLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(wifiLocList);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Shallow copy of the drift list, taken under its own read lock.
     */
    public List<gps_info_t> getDriftLocList() {
        Lock rLock = driftLocLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(driftLocList);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Shallow copy of the valid list, taken under its own read lock.
     */
    public List<gps_info_t> getValidLocList() {
        Lock rLock = validLocLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(validLocList);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Synchronized with the save and load methods, so a wipe never interleaves with them on this
     * instance. It overwrites each listed key with an empty string rather than removing it, and
     * any storage failure is logged and swallowed.
     */
    public final synchronized void deleteAllLocalData() {
        log("deleteAllLocalData, t::" + Thread.currentThread());
        try {
            // Relies on appContext, which init sets before scheduling any storage task.
            StorageAdapter locCacheStorage = LocStoreFactory.openAddressStore(this.appContext);
            locCacheStorage.putString(preDdnlpListKey, "");
            locCacheStorage.putString(preGpsListKey, "");
            locCacheStorage.putString(preSysNlpListKey, "");
            locCacheStorage.putString(preCellListKey, "");
            locCacheStorage.putString(orderPoiListKey, "");
            locCacheStorage.putString(wifiLocListKey, "");
            log("deleteAllLocalData, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("deleteAllLocalData, e:" + e.getMessage());
        }
    }
    
    /**
     * Each list is written while holding its read lock, which keeps writers out during that list's
     * put but not across lists. The stored set is therefore not one atomic snapshot. One exception
     * stops the remaining puts, and the catch only logs it.
     */
    public final synchronized void saveDataToLocal() {
        log("saveDataToLocal, t::" + Thread.currentThread());
        try {
            StorageAdapter locCacheStorage = LocStoreFactory.openAddressStore(this.appContext);
            Lock rLock = preDdnlpLock.readLock();
            int cachePreDDNLPListSize;
            try {
                rLock.lock();
                // The size is captured under the same lock as the put, so the final log line shows
                // how many items were written for each list.
                cachePreDDNLPListSize = preDdnlpList.size();
                locCacheStorage.put(preDdnlpListKey, this.preDdnlpList);
            } finally {
                rLock.unlock();
            }
            rLock = preGpsLock.readLock();
            int cachePreGpsListSize;
            try {
                rLock.lock();
                cachePreGpsListSize = preGpsList.size();
                locCacheStorage.put(preGpsListKey, this.preGpsList);
            } finally {
                rLock.unlock();
            }
            rLock = preSysNlpLock.readLock();
            int cachePreSysNlpListSize;
            try {
                rLock.lock();
                cachePreSysNlpListSize = preSysNlpList.size();
                locCacheStorage.put(preSysNlpListKey, this.preSysNlpList);
            } finally {
                rLock.unlock();
            }
            rLock = preCellLock.readLock();
            int cachePreCellListSize;
            try {
                rLock.lock();
                cachePreCellListSize = preCellList.size();
                locCacheStorage.put(preCellListKey, this.preCellList);
            } finally {
                rLock.unlock();
            }
            // These sizes stay 0 in the log when the switch below is off, because those lists are
            // then neither saved nor counted.
            int orderPoiListSize = 0;
            int wifiLocListSize = 0;
            // The order-point and wifi lists are persisted only while this switch is open;
            // loadDataFromLocal checks the same switch before reading them back.
            if (ApolloProxy.getOrderPoiSwitch().isOpen) {
                rLock = orderPoiLock.readLock();
                try {
                    rLock.lock();
                    orderPoiListSize = orderPoiList.size();
                    locCacheStorage.put(orderPoiListKey, this.orderPoiList);
                } finally {
                    rLock.unlock();
                }
                rLock = wifiLocLock.readLock();
                try {
                    rLock.lock();
                    wifiLocListSize = wifiLocList.size();
                    locCacheStorage.put(wifiLocListKey, this.wifiLocList);
                } finally {
                    rLock.unlock();
                }
            }
            int driftLocListSize = 0;
            int validLocListSize = 0;
            // The drift and valid lists depend on a separate switch, so each group of lists can be
            // turned on or off on its own.
            if (com.didi.flp.utils.ApolloProxy.getInstance().isDriftLocSaveEnabled()) {
                rLock = driftLocLock.readLock();
                try {
                    rLock.lock();
                    driftLocListSize = driftLocList.size();
                    locCacheStorage.put(driftLocListKey, this.driftLocList);
                } finally {
                    rLock.unlock();
                }
                rLock = validLocLock.readLock();
                try {
                    rLock.lock();
                    validLocListSize = validLocList.size();
                    locCacheStorage.put(validLocListKey, this.validLocList);
                } finally {
                    rLock.unlock();
                }
            }
            log("saveDataToLocal, ok, mPreDDNLPList:" + cachePreDDNLPListSize + ", mPreGpsList:" + cachePreGpsListSize + ", mPreSysNlpList:" + cachePreSysNlpListSize + ", mPreCellList:" + cachePreCellListSize + ", mOrderPoiList:" + orderPoiListSize + ", mWifiLocList:" + wifiLocListSize + ", mDriftLocList:" + driftLocListSize + ", mValidLocList:" + validLocListSize);
        } catch (Exception e) {
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }
    
    /**
     * Merges stored lists into the live ones instead of replacing them. Stored items are appended
     * after anything cached since startup, and the pre lists are then cut back to capacity from
     * the tail.
     */
    public final synchronized void loadDataFromLocal() {
        log("loadDataFromLocal, t::" + Thread.currentThread());
        try {
            StorageAdapter locCacheStorage = LocStoreFactory.openAddressStore(this.appContext);
            // This read happens before the write lock is taken; only the merge into the live list
            // is locked.
            List<pre_didi_nlp_t> cachePreDDNLPList = locCacheStorage.getList(preDdnlpListKey, pre_didi_nlp_t.class);
            Lock wLock = preDdnlpLock.writeLock();
            try {
                wLock.lock();
                if (cachePreDDNLPList != null) {
                    log("loadDataFromLocal, cachePreDDNLPList:" + cachePreDDNLPList.size());
                    // Appending keeps live entries ahead of stored ones. For example, with a
                    // capacity of 5, 2 live samples and 4 stored ones give 6 entries, and the trim
                    // drops the oldest stored entry.
                    preDdnlpList.addAll(cachePreDDNLPList);
                    // Trims from the tail, where the oldest entries sit, until the list is back
                    // within this cache's capacity.
                    while (this.preDdnlpList.size() > maxPreDdnlpSize) {
                        preDdnlpList.remove(preDdnlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreDDNLPList is null");
                }
            } finally {
                wLock.unlock();
            }
            wLock = preGpsLock.writeLock();
            try {
                wLock.lock();
                List<pre_gps_t> cachePreGpsList = locCacheStorage.getList(preGpsListKey, pre_gps_t.class);
                if (cachePreGpsList != null) {
                    log("loadDataFromLocal, cachePreGpsList:" + cachePreGpsList.size());
                    preGpsList.addAll(cachePreGpsList);
                    while (this.preGpsList.size() > maxPreGpsSize) {
                        preGpsList.remove(preGpsList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreGpsList is null");
                }
            } finally {
                wLock.unlock();
            }
            wLock = preSysNlpLock.writeLock();
            try {
                wLock.lock();
                List<sys_nlp_t> cachePreSysNlpList = locCacheStorage.getList(preSysNlpListKey, sys_nlp_t.class);
                if (cachePreSysNlpList != null) {
                    log("loadDataFromLocal, cachePreSysNlpList:" + cachePreSysNlpList.size());
                    preSysNlpList.addAll(cachePreSysNlpList);
                    while (this.preSysNlpList.size() > maxPreSysNlpSize) {
                        preSysNlpList.remove(preSysNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreSysNlpList is null");
                }
            } finally {
                wLock.unlock();
            }
            wLock = preCellLock.writeLock();
            try {
                wLock.lock();
                List<Cgi> cachePreCellList = locCacheStorage.getList(preCellListKey, Cgi.class);
                if (cachePreCellList != null) {
                    log("loadDataFromLocal, cachePreCellList:" + cachePreCellList.size());
                    preCellList.addAll(cachePreCellList);
                    while (this.preCellList.size() > maxPreCellSize) {
                        preCellList.remove(preCellList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreCellList is null");
                }
            } finally {
                wLock.unlock();
            }
            // Read back only under the same switch that controls saving; these lists are appended
            // without a capacity trim.
            if (ApolloProxy.getOrderPoiSwitch().isOpen) {
                wLock = orderPoiLock.writeLock();
                try {
                    wLock.lock();
                    List<gps_info_t> cacheOrderPoiList = locCacheStorage.getList(orderPoiListKey, gps_info_t.class);
                    if (cacheOrderPoiList != null) {
                        log("loadDataFromLocal, cacheOrderPoiList:" + cacheOrderPoiList.size());
                        orderPoiList.addAll(cacheOrderPoiList);
                    } else {
                        log("loadDataFromLocal, cacheOrderPoiList is null");
                    }
                } finally {
                    wLock.unlock();
                }
                wLock = wifiLocLock.writeLock();
                try {
                    wLock.lock();
                    List<gps_info_t> cacheWifiLocList = locCacheStorage.getList(wifiLocListKey, gps_info_t.class);
                    if (cacheWifiLocList != null) {
                        log("loadDataFromLocal, cacheWifiLocList:" + cacheWifiLocList.size());
                        wifiLocList.addAll(cacheWifiLocList);
                    } else {
                        log("loadDataFromLocal, cacheWifiLocList is null");
                    }
                } finally {
                    wLock.unlock();
                }
            }
            // Same guard as the save path for the drift and valid lists, so toggling it skips them
            // in both directions.
            if (com.didi.flp.utils.ApolloProxy.getInstance().isDriftLocSaveEnabled()) {
                wLock = driftLocLock.writeLock();
                try {
                    wLock.lock();
                    List<gps_info_t> cacheDriftLocList = locCacheStorage.getList(driftLocListKey, gps_info_t.class);
                    if (cacheDriftLocList != null) {
                        log("loadDataFromLocal, cacheDriftLocList:" + cacheDriftLocList.size());
                        driftLocList.addAll(cacheDriftLocList);
                    } else {
                        log("loadDataFromLocal, cacheDriftLocList is null");
                    }
                } finally {
                    wLock.unlock();
                }
                wLock = validLocLock.writeLock();
                try {
                    wLock.lock();
                    List<gps_info_t> cacheValidLocList = locCacheStorage.getList(validLocListKey, gps_info_t.class);
                    if (cacheValidLocList != null) {
                        log("loadDataFromLocal, cacheValidLocList:" + cacheValidLocList.size());
                        validLocList.addAll(cacheValidLocList);
                    } else {
                        log("loadDataFromLocal, cacheValidLocList is null");
                    }
                } finally {
                    wLock.unlock();
                }
            }
        } catch (Exception e) {
            // Any failure while reading, including a failed decode, wipes the stored keys. The
            // deleteAllLocalData call re-enters this object's monitor, which Java allows for the
            // thread that already holds it.
            e.printStackTrace();
            log("loadDataFromLocal, e:" + e.getMessage());
            // 有异常直接清空本地缓存
            deleteAllLocalData();
        }
    }
    
    /**
     * Only main-thread calls are moved to another thread. From any other thread the runnable runs
     * inline, so the caller's thread does the storage work.
     */
    public final void runOnWorker(@NonNull Runnable runnable) {
        //如果是主线程进行worker线程调度
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Prefers the shared dispatcher; when it is not available, a plain new Thread runs the
            // task so that storage work stays off the main thread.
            if (ThreadDispatcher.getInstance().isAvailable()) {
                ThreadDispatcher.getInstance().dispatch(runnable);
            } else {
                //ThreadDispatcher不可用时新开一个线程
                new Thread(runnable).start();
            }
        } else {
            runnable.run();
        }
    }
    
    /**
     * Evicts the tail before inserting at the head so the list never exceeds capacity. For
     * example, with a capacity of 5 and 5 cached, the oldest is removed and the new sample becomes
     * index 0.
     */
    public final void addPreDdnlp(@NonNull pre_didi_nlp_t preDdnlp) {
        Lock wLock = preDdnlpLock.writeLock();
        try {
            wLock.lock();
            int size = preDdnlpList.size();
            if (size >= this.maxPreDdnlpSize) {
                preDdnlpList.remove(size - 1);
            }
            preDdnlpList.add(0, preDdnlp);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * The same newest-first insert and tail eviction as addPreDdnlp, plus a duplicate check
     * against the head.
     */
    public final void addPreCell(@NonNull Cgi mobileCgi) {
        Lock wLock = preCellLock.writeLock();
        try {
            wLock.lock();
            int size = preCellList.size();
            // Only the most recent record is compared, so a cell seen again after a different one
            // is still added.
            if (size > 0 && preCellList.get(0).isSameCell(mobileCgi)) {
                return;
            }
            if (size >= this.maxPreCellSize) {
                preCellList.remove(size - 1);
            }
            preCellList.add(0, mobileCgi);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Builds two points stamped with the current time, with accuracy fixed at 1 and heading and
     * speed at 0, and stores them together as the from/to pair.
     */
    public final void addOrderPoi(@NonNull RpcPoiBaseInfo fromPoi, RpcPoiBaseInfo toPoi) {
        gps_info_t temp = new gps_info_t();
        temp.ts = System.currentTimeMillis();
        temp.lon = fromPoi.lng;
        temp.lat = fromPoi.lat;
        temp.acy = 1;
        temp.dir = 0;
        temp.spd = 0;

        gps_info_t temp2 = new gps_info_t();
        temp2.ts = System.currentTimeMillis();
        temp2.lon = toPoi.lng;
        temp2.lat = toPoi.lat;
        temp2.acy = 1;
        temp2.dir = 0;
        temp2.spd = 0;
    
        Lock wLock = orderPoiLock.writeLock();
        try {
            wLock.lock();
            // The size check runs before two items are added, so with a maximum of 2 the list goes
            // from 0 to 2, then is cleared and refilled with each later call.
            if (orderPoiList.size() >= this.maxOrderPoiSize) {
                orderPoiList.clear();
            }
            orderPoiList.add(temp);
            orderPoiList.add(temp2);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Stamped with the time of the call and stored as the only wifi point, using the same
     * clear-then-add scheme as the drift list.
     */
    public final void addWifiLocation(@NonNull DIDILocation location) {
        gps_info_t loc = new gps_info_t();
        loc.ts = System.currentTimeMillis();
        loc.lon = location.getLongitude();
        loc.lat = location.getLatitude();
        loc.acy = location.getAccuracy();
        loc.dir = location.getBearing();
        loc.spd = location.getSpeed();
        Lock wLock = wifiLocLock.writeLock();
        try {
            wLock.lock();
            if (wifiLocList.size() >= this.maxWifiLocSize) {
                wifiLocList.clear();
            }
            wifiLocList.add(loc);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Converts the fix into a pre_gps_t stamped with the current time, then inserts it at the head
     * and evicts the tail like the other pre caches.
     */
    public final void addPreGps(@NonNull DIDILocation location) {
        pre_gps_t preGps = new pre_gps_t();
        preGps.ts = System.currentTimeMillis();
        preGps.lon = location.getLongitude();
        preGps.lat = location.getLatitude();
        preGps.acy = location.getAccuracy();
        preGps.dir = location.getBearing();
        preGps.spd = location.getSpeed();
        // The satellite count comes from the fix's extras bundle; Bundle.getInt returns 0 when the
        // key is absent.
        preGps.sat_num = location.getExtras().getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM");
        Lock wLock = preGpsLock.writeLock();
        try {
            wLock.lock();
            int size = preGpsList.size();
            if (size >= this.maxPreGpsSize) {
                preGpsList.remove(size - 1);
            }
            preGpsList.add(0, preGps);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Stores the result of CoordinateTransform rather than the raw coordinates, stamped with the
     * current time and inserted newest-first.
     */
    public final void addPreSysNlpLocation(@NonNull Location location) {
        sys_nlp_t sysNlp = new sys_nlp_t();
        // Takes longitude, latitude and altitude; index 0 of the returned array is used as
        // longitude and index 1 as latitude.
        double[] wgsLocation = CoordinateTransform.transformLocation(location.getLongitude(), location.getLatitude(), location.getAltitude());
        sysNlp.lon = wgsLocation[0];
        sysNlp.lat = wgsLocation[1];
        sysNlp.spd = location.getSpeed();
        sysNlp.dir = location.getBearing();
        sysNlp.ts = System.currentTimeMillis();
        sysNlp.acy = location.getAccuracy();
        Lock wLock = preSysNlpLock.writeLock();
        try {
            wLock.lock();
            int size = preSysNlpList.size();
            if (size >= this.maxPreSysNlpSize) {
                preSysNlpList.remove(size - 1);
            }
            preSysNlpList.add(0, sysNlp);
        } finally {
            wLock.unlock();
        }
    }
    
    /**
     * Reads the volatile state last written by the listener, or the state captured when the
     * singleton was built.
     */
    public final boolean checkBackground() {
        return appState == AppStateMonitor.AppState.BACKGROUND;
    }
    
    public static void log(String text) {
        LogHelper.info(TAG + text);
    }

    /**
     * Counterpart of checkBackground; while the state is neither value, both checks return false.
     */
    public final boolean checkForeground() {
        return appState == AppStateMonitor.AppState.FOREGROUND;
    }
    
    /**
     * Static bridges that take the manager explicitly and are called from the anonymous classes in
     * init.
     */
    public static void loadDataFromLocalTask(LocCacheManager manager) {
        manager.loadDataFromLocal();
    }
    public static void saveDataToLocalTask(LocCacheManager manager) {
        manager.saveDataToLocal();
    }
    public static void deleteAllLocalDataTask(LocCacheManager manager) {
        manager.deleteAllLocalData();
    }
    /**
     * Writes the state directly without the change check the listener applies, and returns the
     * value it assigned.
     */
    public static AppStateMonitor.AppState setAppState(LocCacheManager manager, AppStateMonitor.AppState newState) {
        return (manager.appState = newState);
    }
    public static boolean checkBackground(LocCacheManager manager) {
        return manager.checkBackground();
    }
    public static AppStateMonitor.AppState getAppState(LocCacheManager manager) {
        return manager.appState;
    }
    /**
     * Sends the task through runOnWorker, so it runs inline when called off the main thread.
     */
    public static void dispatchTaskOf(LocCacheManager manager, Runnable task) {
        manager.runOnWorker(task);
    }
}
