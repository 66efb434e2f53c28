/*
 * Declares a Context-initialised wrapper that reports Wi-Fi enabled state, scan results and
 * current connection info.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IWifiManagerWrapper {
    void init(Context context);

    List<ScanResult> getScanResults();

    boolean isWifiEnabled();

    WifiInfo getConnectionInfo();
}
