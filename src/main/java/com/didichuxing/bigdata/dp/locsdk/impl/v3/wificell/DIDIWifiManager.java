/*
 * Wraps the system WifiManager so that each call swallows exceptions and returns a fallback of
 * null, false or WIFI_STATE_UNKNOWN when the manager is missing or throws. getInstance builds one
 * wrapper per process and hides it behind a dynamic proxy driven by DIDIWifiCellInvocationHandler.
 * Through that proxy, repeated calls within the cache interval get the earlier result instead of
 * reaching WifiManager. Calling a DIDIWifiManager directly bypasses that cache.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Reflect;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * 对WifiManager增加缓存机制的封装
 */
public class DIDIWifiManager implements IDIDIWifiManager {

    public WifiManager wifiManager;

    public static final String TAG = "NetUnion: DIDIWifiManager ";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile IDIDIWifiManager instance;

    public DIDIWifiManager(@NonNull WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static IDIDIWifiManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DIDIWifiManager.class) {
                if (null == instance) {
                    WifiManager wifiManager = (WifiManager) Utils.getSystemService(context, Context.WIFI_SERVICE);
                    DIDIWifiManager manager = new DIDIWifiManager(wifiManager);
                    DIDIWifiCellInvocationHandler invocationHandler = new DIDIWifiCellInvocationHandler(manager);
                    ClassLoader loader = IDIDIWifiManager.class.getClassLoader();
                    Class<?>[] interfaces = new Class<?>[]{IDIDIWifiManager.class};
                    // Interface calls on the returned object go through the handler's cache.
                    instance = (IDIDIWifiManager) Proxy.newProxyInstance(loader, interfaces, invocationHandler);
                }
            }
        }
        return instance;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiInfo wifiInfo = null;
        if (wifiManager != null) {
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception ignored) {
            }
        }
        return wifiInfo;
    }

    @Override
    public boolean startScan() {
        if (wifiManager != null) {
            try {
                // Through the proxy, a startScan within the cache interval returns the earlier
                // result without requesting a new scan.
                return wifiManager.startScan();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public boolean isWifiEnabled() {
        if(wifiManager == null){
            return false;
        }
        boolean flag = false;
        try {
            flag = wifiManager.isWifiEnabled();
        } catch (Exception ignored) {
        }
        // When Wi-Fi reports off on API levels above JELLY_BEAN_MR1, the hidden
        // isScanAlwaysAvailable method is called by reflection. Scanning that stays available with
        // Wi-Fi off therefore still counts as enabled.
        if (!flag && Utils.getSdkInt() > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Object object = Reflect.invoke(wifiManager, "isScanAlwaysAvailable");
                // The reflected result is compared as text, so only a value whose string form is
                // "true" counts.
                return String.valueOf(object).equals("true");
            } catch (Exception e) {
                OmegaUtils.reportException(e, "wifiEnabled");
                LogHelper.logError(e.toString());
            }
        }
        return flag;
    }

    @Override
    public int getWifiState() {
        int state = WifiManager.WIFI_STATE_UNKNOWN;
        if (wifiManager != null) {
            try {
                state = wifiManager.getWifiState();
            } catch (Exception ignored) {
            }
        }
        return state;
    }

    @Override
    public List<ScanResult> getScanResults() {
        List<ScanResult> scanResults = null;
        if (wifiManager != null) {
            try {
                scanResults = wifiManager.getScanResults();
                // A null list throws here; the exception is swallowed and null is returned.
                if (scanResults.isEmpty()) {
                    LogHelper.log(TAG + "getScanResults is empty");
                }
            } catch (Exception ignored) {
            }
        }
        return scanResults;
    }

    @Override
    public boolean isScanThrottled() {
        // Always false; throttling is not queried.
        return false;
    }
}
