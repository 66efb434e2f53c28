/*
 * Serves location-related data to business callers through a single shared instance. init keeps
 * the application context and registers internalListener with GPSFLPUnifier, which fills a queue
 * of at most 20 allowed-area locations that getLatestLocations reads. destroy removes the listener
 * again. The other methods collect their data on demand: an encoded NLP request payload, cell info
 * as JSON, Wi-Fi lists, stored recent locations, or the newest of the GPS, network and stored
 * fixes. getPayload and getSessionId return empty values until init has set the context.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class DIDILocBusinessHelperImpl implements IDIDILocBusinessHelper {
    /**
     * This holds the application context set by init, and stays null until init is called.
     */
    public Context context;

    public static class SingletonHolder {
        public static DIDILocBusinessHelperImpl instance = new DIDILocBusinessHelperImpl();

        private SingletonHolder() {}
    }

    private DIDILocBusinessHelperImpl() {}

    public static DIDILocBusinessHelperImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void init(Context c) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // long-lived instance, and c must be non-null.
        context = c.getApplicationContext();
        // From here on, every location update reaching the listener can enter locationQueue.
        GPSFLPUnifier.getInstance().addListener(internalListener);
    }

    @Override
    public void destroy() {
        GPSFLPUnifier.getInstance().removeListener(internalListener);
    }

    @Override
    public byte[] getPayload() {
        // Before init this returns an empty array rather than null, and callers treat it the same
        // as a failed build.
        if (context == null) {
            LogHelper.log("getWifiLocRequestJsonGzip: mContext == null");
            return new byte[0];
        }
        // A new request is built from current device data on each call, and nothing is cached
        // between calls.
        DIDINLPRequester requester = new DIDINLPRequester(context);
        String requestJson = requester.buildRequest().toJson();

        byte[] dataToService = null;
        try {
            dataToService = requestJson.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogHelper.logException(e);
        }
        try {
            if (dataToService != null && dataToService.length > 0) {
                LogHelper.logDebug("-DIDILocBusinessHelperImpl- param len before compress : " + dataToService.length);
                // It uses the same compress-then-encode pipeline as the jump upload, and a null or
                // empty result is turned into null here and into an empty array on return.
                byte[] compressedData = Const.encode(Const.compress(dataToService), false);
                if (compressedData == null || compressedData.length <= 0) {
                    dataToService = null;
                } else {
                    LogHelper.logDebug("-DIDILocBusinessHelperImpl- param len after compress : " + compressedData.length);
                    dataToService = compressedData;
                }
            }
        } catch (OutOfMemoryError e) {
            LogHelper.logDebug("-DIDILocBusinessHelperImpl- sendRequest:" + e.getClass().getSimpleName() + ": " + e.getMessage());
            return new byte[0];
        }
        // Callers never receive null: an encoding failure, a compression failure or empty input
        // all come back as an empty array.
        return dataToService == null ? new byte[0] : dataToService;
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        return WifiManagerWrapper.getInstance().getWifiList(true);
    }

    public final int maxSize = 20;
    /**
     * The queue's capacity equals maxSize, and offer on a full ArrayBlockingQueue is rejected,
     * which is why the listener removes the head before adding.
     */
    public Queue<DIDILocation> locationQueue = new ArrayBlockingQueue<>(maxSize);

    @Override
    public List<DIDILocation> getLatestLocations(int n) {
        DIDILocation[] DIDILocationArray = new DIDILocation[]{};
        // The queue is copied to an array first, so the list is a snapshot ordered oldest to
        // newest and later updates do not change it.
        List<DIDILocation> originList = new ArrayList<>(Arrays.asList(locationQueue.toArray(DIDILocationArray)));
        int originLocCnt = originList.size();
        // 队列中不空，从原来的队列中取后n条数据，n < 原队列长度时取n条，否则取全部
        if (originLocCnt > 0) {
            // The n newest entries are taken from the end. With 20 queued, n=5 gives
            // subList(15,20), n=30 gives subList(0,20), and n=0 gives an empty list.
            List<DIDILocation> sublist = originList.subList(originLocCnt - (n < originLocCnt ? n : originLocCnt), originLocCnt);
            List<DIDILocation> result = new ArrayList<>();
            for (DIDILocation loc : sublist) {
                // Each location is copied so callers cannot change the objects held in the queue.
                result.add(DIDILocation.copy(loc));
            }
            return result;
        } else {
            return originList;
        }
    }

    @Override
    public String getSessionId() {
        if (context == null) {
            return "";
        }
        // Cell listening starts only when setCellScanEnabled returns true, and refresh runs before
        // fillCellInfo so it reads current cell data.
        cell_info_t cell_info = new cell_info_t();
        ICellManager cellManager = CellManager.getInstance(context);
        if (cellManager.setCellScanEnabled(Utils.isCellScanAllowed(context))) {
            cellManager.startListening();
        }
        cellManager.refresh();
        DIDINLPRequester.fillCellInfo(context, cellManager, cell_info, false);
        return cell_info.toJson();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int n) {
        List<DIDILocation> result = new ArrayList<>();
        // The storage may return null, which yields an empty list, and every entry is copied.
        List<DIDILocation> locations = LocationStorage.getInstance().getRecentLocations(n);
        if (locations != null) {
            for (DIDILocation loc : locations) {
                result.add(DIDILocation.copy(loc));
            }
        }
        return result;
    }

    @Override
    public void removeWifiListCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback cb) {
        AsyncWifiManagerWrapper.getInstance().removeCallback(cb);
    }

    @Override
    public void scanWifiAsync(@NonNull Context c, @NonNull AsyncWifiManagerWrapper.WifiListCallback cb) {
        // When the Wi-Fi wrapper is already initialised, the callback runs at once on the calling
        // thread; otherwise the result arrives later from an asynchronous scan.
        if (WifiManagerWrapper.getInstance().isInited()) {
            List<LocDataDef.LocWifiInfo> list = WifiManagerWrapper.getInstance().getWifiList(true);
            Utils.log("getCurrentWifiListAsync, isInited: true, size:" + list.size());
            cb.onWifiResult(list);
        } else {
            Utils.log("getCurrentWifiListAsync, isInited: false, goto scan ...");
            AsyncWifiManagerWrapper.getInstance().scanAsync(c, cb);
        }
    }

    @Override
    public String getBusinessId() {
        return DIDIStartPointRequestWifiLocHelper.getInstance().getValidResponse();
    }

    @Override
    public List<DIDILocation> getRecentValidLocations(int n) {
        List<DIDILocation> result = new ArrayList<>();
        List<DIDILocation> locations = LocationStorage.getInstance().getRecentLocations(n);
        if (locations != null) {
            for (DIDILocation loc : locations) {
                // 过滤掉缓存中超过30s的位置
                if (System.currentTimeMillis() - loc.getLocalTime() <= 30000) {
                    result.add(DIDILocation.copy(loc));
                }
            }
        }
        return result;
    }

    /**
     * This returns the location with the later local time, or the only non-null one, and on equal
     * times it returns b.
     */
    public final DIDILocation pickNewer(DIDILocation a, DIDILocation b) {
        if (a != null && b != null) {
            return (a.getLocalTime() > b.getLocalTime()) ? a : b;
        } else if (a != null) {
            return a;
        } else if (b != null) {
            return b;
        } else return null;
    }

    @Override
    public DIDILocation getBestLocation(int type) {
        GPSFLPLocationWrapper gpsLocationWrapper = null;
        DIDILocation gpsLocationForBiz = null;

        // The async-GPS setting decides whether the GPS fix comes from the unified GPS/FLP wrapper
        // or straight from GpsManager.
        boolean supportAsyncGps = ApolloProxy.getGpsParams().isAsyncGpsEnabled();
        if (supportAsyncGps) {
            gpsLocationWrapper = GPSFLPUnifier.getInstance().getLastLocationWrapper();
            if (gpsLocationWrapper != null) {
                gpsLocationForBiz = gpsLocationWrapper.getLocation();
            }
        } else {
            gpsLocationForBiz = DIDILocation.fromGpsLocation(GpsManager.getInstance().getLastLocation());
        }

        DIDILocation networkLoc = OSNLPManager.getInstance().getLastLocation(1);

        // 最近一次缓存的定位
        DIDILocation lastLoc = LocationStorage.getInstance().getCurrentLocation();

        // 过滤不符合条件的定位
        if (!Utils.isLocationInAllowedArea(gpsLocationForBiz)) {
            gpsLocationForBiz = null;
        }

        if (!Utils.isLocationInAllowedArea(networkLoc)) {
            networkLoc = null;
        }

        if (!Utils.isLocationInAllowedArea(lastLoc)) {
            lastLoc = null;
        }

        // Type 0 returns the newest of all three fixes, type 1 the GPS fix or a newer stored GPS
        // fix, and type 2 the network fix or a newer stored non-GPS fix. Any other type returns
        // null. For example, with type 0 and local times stored 100, GPS 150 and network 120, the
        // GPS fix wins.
        switch (type) {
            case 0:
                lastLoc = pickNewer(lastLoc, gpsLocationForBiz);
                return pickNewer(lastLoc, networkLoc);
            case 1:
                if (lastLoc != null && "gps".equals(lastLoc.getProvider())) {
                    return pickNewer(lastLoc, gpsLocationForBiz);
                } else {
                    return gpsLocationForBiz;
                }
            case 2:
                if (lastLoc != null && !"gps".equals(lastLoc.getProvider())) {
                    return pickNewer(lastLoc, networkLoc);
                } else {
                    return networkLoc;
                }
            default:
                return null;
        }
    }

    /**
     * Locations outside the allowed area are never queued, timeOffset is not used, and errors are
     * ignored.
     */
    public LocationUpdateInternalListener internalListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(DIDILocation location, long timeOffset) {
            if (Utils.isLocationInAllowedArea(location)) { // 位置也缓存下来。
                // When the queue is full, the oldest entry is removed first, so the queue always
                // keeps the 20 most recent allowed locations.
                if (locationQueue.size() == maxSize) {
                    locationQueue.remove();
                }
                locationQueue.offer(location);
            }
        }

        @Override
        public void onLocationError2(ErrInfo errInfo, long timeOffset) {

        }

    };

}
