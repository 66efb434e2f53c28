/*
 * Declares a helper with init and destroy methods. It holds business and session ids, DIDILocation
 * lists selected by an int, Wi-Fi info from an asynchronous scan that reports to a
 * WifiListCallback, and a byte payload.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

public interface IDIDILocBusinessHelper {
    void init(Context context);

    DIDILocation getLocationAt(int index);

    String getBusinessId();

    String getSessionId();

    void scanWifiAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback wifiListCallback);

    /**
     * Accepts a null callback, unlike scanWifiAsync.
     */
    void setWifiCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback wifiListCallback);

    List<LocDataDef.LocWifiInfo> getWifiInfoList();

    List<DIDILocation> getRecentLocations(int i);

    List<DIDILocation> getHistoryLocations(int i);

    List<DIDILocation> getNearbyLocations(int i);

    byte[] getPayload();

    void destroy();
}
