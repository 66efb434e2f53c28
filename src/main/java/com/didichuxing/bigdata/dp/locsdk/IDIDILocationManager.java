/*
 * Declares the location service contract. It has setters for ids, keys, scene, mode, interval,
 * logging and the power and background options, plus listener registration for continuous,
 * option-based or single updates. It also reads state, the last or per-provider location and
 * reverse-geocode results, and has release to end use.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

public interface IDIDILocationManager {
    boolean isRunning();

    boolean isInitialized();

    int getVersionCode();

    String getVersion();

    void setPermissionStrategy(Config.LocatePermissonStrategy strategy);

    void setTraceEnabled(boolean enabled);

    void setPowerSaveEnabled(boolean enabled);

    void setBackgroundEnabled(boolean enabled);

    boolean isServiceBound();

    void setLogEnabled(boolean enabled);

    void setExtraData(Object data);

    void setAccessKey(String key);

    void setLocateInterval(int intervalMillis);

    void setUserId(String userId);

    void setOrderId(String orderId);

    void setBusinessId(String businessId);

    void setScene(DIDIScene scene);

    void setLocateMode(Config.LocateMode mode);

    void setCityName(String cityName);

    void setLogDir(File dir);

    void setReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String provider);

    void reportPoi(String poiId, RpcPoiBaseInfo departurePoi, RpcPoiBaseInfo passengerPoi, List<RpcPoiBaseInfo> waypoints);

    int getState();

    String getTraceId();

    DIDILocation getLastLocation();

    int requestLocationUpdatesWithOption(DIDILocationListener listener, DIDILocationUpdateOption updateOption);

    int requestLocationUpdates(DIDILocationListener listener, String permission);

    int requestSingleUpdate(DIDILocationListener listener, String permission);

    int removeLocationListener(DIDILocationListener listener);

    boolean isLocating();

    void clearLastLocation();

    boolean isDebugMode();

    String getAccessKey();

    DIDILocationUpdateOption getUpdateOption();

    int getSourceType();

    boolean isLocationEnabled();

    /**
     * May return null, so callers must check the result before use.
     */
    @Nullable
    ReverseGeoResult getReverseGeoResult();

    String getCityName();

    void resetCache();

    boolean isReverseGeoEnabled();

    void setSmoothingEnabled(boolean enabled);

    boolean hasLocationPermission();

    /**
     * Takes a non-null provider name and may return null, so callers must check the result.
     */
    @Nullable
    Location getLocationByProvider(@NonNull String provider);

    int getUpdateInterval();

    void release();
}
