/*
 * Turns device locations into reverse-geocoded addresses, throttled by app foreground state,
 * provider, elapsed time and distance moved. onLocationChanged decides whether to call postTask,
 * which sets requesting and sends the request through poiService. The HTTP callback posts a
 * SUCCESS or FAIL message to MyHandler on the main looper. handleMessage then replaces
 * lastAddress, optionally reports a city change, persists the result and clears requesting, so a
 * new request can start only after a message has been handled. getLastKnownAddress and
 * setLastKnownAddress read from and inject into the same lastAddress, and the first falls back to
 * the local store.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.ntrack.AppStateMonitor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import poiservice.PoiServiceFactory;
import poiservice.PoiService;

import storage.AddressStore;

import httpclient.HttpCallback;

import geoutil.GeoUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责反编地址的解析
 */
public class GeoAddressManager {

    public static final String LOG_PREFIX = "GeoAddressManager: ";

    /**
     * The first key holds the serialized result, the second the toSaveString text, and the third
     * the reverse time of the last reported city change, which prevents reporting the same address
     * twice.
     */
    public static final String CACHED_ADDRESS_KEY = "PREFS_CACHED_GEOADDRESS";
    public static final String LAST_INFO_KEY = "PREFS_LAST_GEOADDRESS_INFO";
    public static final String LAST_TRACK_ID_KEY = "PREFS_LAST_GEOADDRESS_TRACK_ID";


    /**
     * It is bound to the main looper, so lastAddress and requesting are only updated on the main
     * thread.
     */
    @NonNull
    public final Handler handler;
    public final int minDistance; // m
    public final int minInterval; // ms
    /**
     * This is compared against the same integer distance measure as minDistance; a city change is
     * reported only beyond it.
     */
    public final int diffCityDistance;
    public final boolean saveToLocal;
    public final boolean useNoneGps;
    public final boolean trackDiffCity;

    @Nullable
    public AddressWrapper lastAddress;
    /**
     * Set by postTask and cleared by handleMessage; while true, onLocationChanged drops every
     * update.
     */
    public boolean requesting;
    @NonNull
    public Context context;

    @NonNull
    public PoiService poiService;

    /**
     * The weak reference keeps queued messages from holding the manager alive; if it has been
     * collected, messages are silently dropped.
     */
    public static class MyHandler extends Handler {
        public static final int SUCCESS_WHAT = 10000;
        public static final int FAIL_WHAT = 20000;

        @NonNull
        public final WeakReference<GeoAddressManager> managerRef;

        public MyHandler(GeoAddressManager manager) {
            super(Looper.getMainLooper());
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (null != managerRef && null != managerRef.get()) {
                managerRef.get().handleMessage(msg);
            }
        }
    }

    /**
     * config needs at least six entries: distance, interval in seconds, then save, non-GPS and
     * tracking flags that are true only for value 1, then the city-change distance. For example,
     * {50, 30, 1, 0, 1, 2000} gives 50, 30000 ms, saving on, GPS only, tracking on, 2000.
     */
    public GeoAddressManager(@NonNull Context context, @NonNull int[] config) {
        this.context = context.getApplicationContext();

        minDistance = config[0];
        minInterval = config[1] * 1000; // 转到ms
        saveToLocal = (1 == config[2]);
        useNoneGps = (1 == config[3]);
        trackDiffCity = (1 == config[4]);
        diffCityDistance = config[5];

        handler = new MyHandler(this);
        poiService = PoiServiceFactory.createInstance(this.context);

        log("GeoAddressManager init, dis:" + minDistance +
                ", time:" + minInterval + ", mSaveToLocal:" + saveToLocal +
                ", mUseNoneGps:" + useNoneGps + ", mTrackDiffCity:"
                + trackDiffCity + ", d:" + diffCityDistance);
    }

    public final void log(String msg) {
        LogHelper.log(LOG_PREFIX + msg);
    }

    /**
     * Returns null when saving is disabled, nothing is stored, or any exception occurs, such as an
     * unparsable number in the info string.
     */
    @Nullable
    public final AddressWrapper loadAddressFromLocal() {
        try {
            if (false == saveToLocal) {
                return null;
            }
            ReverseGeoResult oldData = AddressStore.openAddressStore(context).getObject(CACHED_ADDRESS_KEY, ReverseGeoResult.class);
            if (null == oldData) {
                log("loadAddressFromLocal, f:none");
                return null;
            } else {
                String provider = AddressWrapper.DEFAULT_STR;
                // These -1 values stay when neither the info string nor the result supplies
                // coordinates; a reverse time of -1 also makes the next interval check pass at
                // once.
                long reverseTime = -1;
                double lat = -1;
                double lng = -1;
                // With no stored info, the empty default splits into a single element, so the else
                // branch takes coordinates from the first rego_result entry.
                String[] infos = AddressStore.openAddressStore(context).getString(LAST_INFO_KEY, "").split(AddressWrapper.SPLIT);
                if (infos.length == 4) {
                    provider = infos[0];
                    reverseTime = Long.parseLong(infos[1]);
                    lat = Double.parseDouble(infos[2]);
                    lng = Double.parseDouble(infos[3]);
                } else {
                    // 没有保存的信息时，从结果中取坐标
                    if (null != oldData.rego_result && oldData.rego_result.size() > 0 && oldData.rego_result.get(0).base_info != null) {
                        RpcPoiBaseInfo baseInfo = oldData.rego_result.get(0).base_info;
                        lat = baseInfo.lat;
                        lng = baseInfo.lng;
                    }
                }
                AddressWrapper resultData = new AddressWrapper(provider, reverseTime, lat, lng, oldData);
                log("loadAddressFromLocal, ok:" + resultData);
                return resultData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("loadAddressFromLocal, e:" + e.getMessage());
            return null;
        }
    }

    /**
     * The parameter object is built once and reused. Each call overwrites only the coordinates,
     * accuracy and provider. The callback captures location, so the wrapper records the requested
     * coordinates and the time the response arrived.
     */
    public final void requestGeoAddress(@NonNull final DIDILocation location) {
        if (null == reverseGeoParam) {
            reverseGeoParam = new ReverseGeoParam();
            reverseGeoParam.productid = 30001;
            reverseGeoParam.accKey = "YOUR_ACC_KEY";
            reverseGeoParam.platform = "2";
            reverseGeoParam.mapType = "dmap";
            reverseGeoParam.coordinate_type = "gcj02";
            reverseGeoParam.requester_type = "2";
            reverseGeoParam.callerId = "map_default";
            reverseGeoParam.lang = "zh-CN";
            reverseGeoParam.currentAddress = new RpcPoiBaseInfo();
            reverseGeoParam.targetAddress = new RpcPoiBaseInfo();
        }
        reverseGeoParam.currentAddress.lat = location.getLatitude();
        reverseGeoParam.currentAddress.lng = location.getLongitude();
        reverseGeoParam.targetAddress.lat = location.getLatitude();
        reverseGeoParam.targetAddress.lng = location.getLongitude();
        reverseGeoParam.userLocAccuracy = String.valueOf(location.getAccuracy());
        reverseGeoParam.userLocProvider = String.valueOf(location.getProvider());

        HttpCallback<ReverseGeoResult> geoResultCallback = new HttpCallback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult reverseGeoResult) {
                // A null body is treated as a failure so that requesting is still cleared.
                if (null == reverseGeoResult) {
                    log("onSuccess, but reverseGeoResult is null");
                    handler.sendEmptyMessage(MyHandler.FAIL_WHAT);
                } else {
                    log("onSuccess: reverseGeoResult: ok");
                    // The result is handed to the handler so that state changes happen on the main
                    // thread, not the callback thread.
                    Message msg = handler.obtainMessage(MyHandler.SUCCESS_WHAT);
                    AddressWrapper address = new AddressWrapper(location.getProvider(), System.currentTimeMillis(),
                            location.getLatitude(), location.getLongitude(),
                            reverseGeoResult);
                    msg.obj = address;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(IOException e) {
                log("onFail, e:" + e.getMessage());
                e.printStackTrace();
                handler.sendEmptyMessage(MyHandler.FAIL_WHAT);
            }
        };

        poiService.reverseGeo(reverseGeoParam, geoResultCallback);

    }

    /**
     * The gates run in order: background app, request in flight, non-GPS provider when not
     * allowed, then interval and distance. The first request skips the last two.
     */
    public void onLocationChanged(@NonNull final DIDILocation location) {
        // 是否在后台
        AppStateMonitor.AppState appState = AppStateMonitor.getInstance().getAppState();
        if (appState != AppStateMonitor.AppState.FOREGROUND) {
            // app在后台
            return;
        }

        if (requesting) {
            // 正在请求
            return;
        }

        if (false == useNoneGps && false == "gps".equals(location.getProvider())) {
            // 只允许gps定位
            return;
        }

        if (null == lastAddress) {
            postTask(location, "first");
        } else {
            // 非第一次请求，判断间隔时间是否大于 minInterval
            long deltaTime = System.currentTimeMillis() - lastAddress.getReverseTime();
            if (deltaTime < minInterval) {
                // do nothing
                return;
            }

            // 是否大于 minDistance 米
            int dis = (int) GeoUtils.distanceBetween(lastAddress.getLongitude(), lastAddress.getLatitude(), location.getLongitude(), location.getLatitude());
            if (dis < minDistance) {
                // do nothing
                return;
            }

            postTask(location, "detalTime:" + deltaTime + ", distance:" + dis);
        }
    }

    /**
     * Created lazily by requestGeoAddress and shared across all later requests.
     */
    public ReverseGeoParam reverseGeoParam;

    /**
     * 获取最后一个反地理编码结果，没有时从本地缓存加载
     */
    @Nullable
    public ReverseGeoResult getLastKnownAddress() {
        // When there is no in-memory result, the stored address is loaded and compared with the
        // current lastAddress for a city change (no event if that is null), then adopted.
        if (null != lastAddress && null != lastAddress.getReverseGeoResult()) {
            return lastAddress.getReverseGeoResult();
        } else {
            // 取一个缓存的文件
            AddressWrapper lastAddressOld = loadAddressFromLocal();
            if (null != lastAddressOld) {
                trackDiffCityEvent(lastAddress, lastAddressOld);
                lastAddress = lastAddressOld;
                return lastAddress.getReverseGeoResult();
            }
        }
        return null;
    }

    /**
     * requesting is set before the request goes out, so updates arriving meanwhile are ignored
     * until handleMessage runs.
     */
    public final void postTask(@NonNull DIDILocation location, String log) {
        log("postTask: " + log);
        requesting = true;
        requestGeoAddress(location);
    }

    /**
     * An event is sent only when both addresses exist, their city ids differ, the distance exceeds
     * diffCityDistance, and the new reverse time differs from the last tracked one.
     */
    public final void trackDiffCityEvent(@Nullable AddressWrapper lastAddress, @NonNull AddressWrapper addressWrapper) {
        if (false == trackDiffCity) {
            return;
        }

        if (null != lastAddress) {
            if (lastAddress.getCityId() != addressWrapper.getCityId()) {
                int dis = -1;
                // The 1E-6 tolerance compares double latitudes to the -1 sentinel. If either is
                // -1, dis stays -1, so with a diffCityDistance of zero or more no event is sent.
                if (Math.abs(addressWrapper.getLatitude() - AddressWrapper.DEFAULT_INT) > 1E-6 && Math.abs(lastAddress.getLatitude() - AddressWrapper.DEFAULT_INT) > 1E-6) {
                    // 两个都不等于 DEFAULT_INT
                    dis = (int) GeoUtils.distanceBetween(addressWrapper.getLongitude(), addressWrapper.getLatitude(), lastAddress.getLongitude(), lastAddress.getLatitude());
                }

                // Defaults to 0 when nothing has been tracked yet.
                long lastTrackId = AddressStore.openAddressStore(context).getLong(LAST_TRACK_ID_KEY, 0);

                if (dis > diffCityDistance && lastTrackId != addressWrapper.getReverseTime()) {
                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("new_id", addressWrapper.getCityId());
                    attributes.put("new_name", addressWrapper.getCityName());
                    attributes.put("new_lat", addressWrapper.getLatitude());
                    attributes.put("new_lng", addressWrapper.getLongitude());
                    attributes.put("new_time", addressWrapper.getReverseTime());
                    attributes.put("new_provider", addressWrapper.getProvider());
                    attributes.put("old_id", lastAddress.getCityId());
                    attributes.put("old_name", lastAddress.getCityName());
                    attributes.put("old_lat", lastAddress.getLatitude());
                    attributes.put("old_lng", lastAddress.getLongitude());
                    attributes.put("old_time", lastAddress.getReverseTime());
                    attributes.put("old_provider", lastAddress.getProvider());
                    attributes.put("distance", dis);
                    Omega.trackEvent("map_locsdk_monitor_diff_city_bt", attributes);

                    // Storing the reverse time means that reloading this same address from the
                    // store, which keeps its saved time, will not be reported again.
                    AddressStore.openAddressStore(context).putLong(LAST_TRACK_ID_KEY, addressWrapper.getReverseTime());

                    log("trackDiffCityEvent, do track: " + attributes);
                } else {
                    log("trackDiffCityEvent, not track, , from " + lastAddress.getCityId() + "-" + lastAddress.getCityName() + ", to " + addressWrapper.getCityId() + "-" + addressWrapper.getCityName() + ", distance: " + dis);
                }
            }
        }
    }

    /**
     * Only a SUCCESS message carrying an AddressWrapper changes lastAddress; every message,
     * failures included, clears requesting.
     */
    public final void handleMessage(Message msg) {
        log("handleMessage, msg:" + msg);
        if (msg.what == MyHandler.SUCCESS_WHAT) {
            Object obj = msg.obj;
            if (obj instanceof AddressWrapper) {
                AddressWrapper newAddress = (AddressWrapper) obj;

                // The check must run before lastAddress is replaced, so it compares the old
                // address with the new one.
                trackDiffCityEvent(lastAddress, newAddress);
                lastAddress = newAddress;

                saveAddress(lastAddress);
                log("handleMessage, SUCCESS");
            }
        }

        requesting = false;
    }

    /**
     * Writes both the result object and the info string, since loadAddressFromLocal reads both.
     * Failures are only logged.
     */
    public final void saveAddress(@Nullable AddressWrapper addressWrapper) {
        if (false == saveToLocal) {
            return;
        }

        if (null == addressWrapper) {
            return;
        }

        ReverseGeoResult result = addressWrapper.getReverseGeoResult();

        if (null == result) {
            return;
        }

        try {
            AddressStore.openAddressStore(context).putObject(CACHED_ADDRESS_KEY, result);
            AddressStore.openAddressStore(context).putString(LAST_INFO_KEY, addressWrapper.toSaveString());
            log("saveToLocal, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }

    /**
     * Accepts a result obtained elsewhere, using the first rego_result coordinates, the current
     * time and provider "default". It goes through the handler, so it is tracked and saved exactly
     * like a network result. Without a first base_info nothing is cached.
     */
    public void setLastKnownAddress(@NonNull ReverseGeoResult response, @NonNull String refer) {
        if (null != response && null != response.rego_result && response.rego_result.size() > 0
                && response.rego_result.get(0).base_info != null) {
            // 同样也是缓存结果
            RpcPoiBaseInfo baseInfo = response.rego_result.get(0).base_info;
            AddressWrapper addressWrapper = new AddressWrapper("default", System.currentTimeMillis(), baseInfo.lat, baseInfo.lng, response);
            Message msg = handler.obtainMessage(MyHandler.SUCCESS_WHAT);
            msg.obj = addressWrapper;
            handler.sendMessage(msg);
            log("setLastKnownAddress ok, refer:" + refer + ", city:" + response.city_name + ", " + response.city_id + ", " + baseInfo.lng + ", " + baseInfo.lat);
        } else {
            log("setLastKnownAddress fail, refer:" + refer + ", city:" + response.city_name + ", " + response.city_id);
        }
    }
}
