/*
 * Holds one volatile manager reference, set by init and cleared by release. Every reader copies it
 * into a local first, so a concurrent release yields an empty list, false or null rather than a
 * crash. convertScanResults combines the scan list with the current connection, marking the
 * connected access point and ageing each result.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Wi-Fi side of the location SDK (v3): the device's Wi-Fi through DIDIWifiManager, and its scan
 * results as the access points that a network location request sends.
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {

    /**
     * validOnly drops results with this BSSID together with results that have an empty one.
     */
    private static final String NO_BSSID = "00:00:00:00:00:00";

    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private volatile IDIDIWifiManager wifiManager;

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    private WifiManagerWrapper() {
    }

    @Override
    public void init(Context context) {
        // Only the first init given a context takes effect; later calls keep the existing manager
        // until release.
        if (wifiManager == null && context != null) {
            wifiManager = DIDIWifiManager.getInstance(context);
        }
    }

    /**
     * Lets go of the device's Wi-Fi until the next init.
     */
    public void release() {
        wifiManager = null;
    }

    /**
     * The wrapper reads the platform's latest scan results and starts no scans of its own, so
     * there is no scan interval to follow.
     */
    public void setScanInterval(long intervalMillis) {
    }

    @Override
    public List<ScanResult> getScanResults() {
        IDIDIWifiManager manager = wifiManager;
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        // Never returns null, so callers can iterate without checks.
        return results == null ? Collections.<ScanResult>emptyList() : results;
    }

    @Override
    public boolean isWifiEnabled() {
        IDIDIWifiManager manager = wifiManager;
        return manager != null && manager.isWifiEnabled();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        IDIDIWifiManager manager = wifiManager;
        return manager == null ? null : manager.getConnectionInfo();
    }

    /**
     * The scan results as access points, each with how long ago it was seen and whether the device
     * is connected to it; with validOnly, those without a BSSID are left out.
     */
    public List<LocDataDef.LocWifiInfo> convertScanResults(List<ScanResult> scanResults, boolean validOnly) {
        List<LocDataDef.LocWifiInfo> wifiInfos = new ArrayList<>();
        if (scanResults == null) {
            return wifiInfos;
        }
        WifiInfo connection = getConnectionInfo();
        // Read once per call, so every result is compared with the same connection.
        String connectedBssid = connection == null ? null : connection.getBSSID();
        // Time since boot in microseconds, the unit of ScanResult.timestamp, so the two can be
        // subtracted.
        long nowMicros = SystemClock.elapsedRealtime() * 1000L;
        for (ScanResult result : scanResults) {
            if (result == null) {
                continue;
            }
            String bssid = result.BSSID;
            if (validOnly && (TextUtils.isEmpty(bssid) || NO_BSSID.equals(bssid))) {
                continue;
            }
            // The age in milliseconds. For example, now at 100,000 ms is 100,000,000 µs, and a
            // timestamp of 95,000,000 µs gives 5,000. A missing timestamp gives 0, and a negative
            // difference is clamped to 0.
            long timeDiff = result.timestamp > 0 ? Math.max(0L, (nowMicros - result.timestamp) / 1000L) : 0L;
            // Compared ignoring case. The result is false when either BSSID is null, so unfiltered
            // results without a BSSID are never marked connected.
            boolean connected = bssid != null && bssid.equalsIgnoreCase(connectedBssid);
            wifiInfos.add(new LocDataDef.LocWifiInfo(bssid, result.SSID, result.level, timeDiff, connected));
        }
        return wifiInfos;
    }
}
