/*
 * Reports network type, connectivity and signal strength from Android system services through one
 * shared instance. init must run first with a non-null Context. Until then the managers and
 * tracker are null, and queries return false, -1, NET_UNKNOWN or null. Active network info is
 * cached for 950 ms and the Wi-Fi level for 60 s, both measured with elapsedRealtime.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.didi.mapbizinterface.protobuf.NetworkState;
import com.peltelin.driver.util.DeviceUtils;

public class CellWifiSignalMonitor {

    /**
     * signal tracker
     */
    public class SignalTracker extends PhoneStateListener {

        public static final int DEFAULT_LEVELS = 5;
        public int level;
        public int levelCount;

        public SignalTracker() {
            this.levelCount = DEFAULT_LEVELS;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            int state = serviceState.getState();
            if (state == ServiceState.STATE_OUT_OF_SERVICE || state == ServiceState.STATE_POWER_OFF) {
                this.level = 0;                
            }

        }

        @Override
        public void onDataConnectionStateChanged(int state) {
        }

        /**
         * get signal percent
         */
        public int getSignalPercent() {
            // Maps level to a percentage of levelCount. With 5 levels, level 0 gives (0+1)*100/5 =
            // 20, level 3 gives 80, level 4 gives 100, and level 5 or above is capped at 100. A
            // negative level or a non-positive count yields -1.
            int signalPercent = -1;
            int i = this.levelCount;
            if (i <= 0 || this.level < 0) {
                return -1;
            }
            if (this.level >= i) {
                signalPercent = 100;
            } else {
                signalPercent = (this.level + 1) * 100 / i;
            }
            return signalPercent;
        }

    }

    /**
     * Freshness window for the NetworkInfo cached by getActiveNetworkInfo, compared against
     * SystemClock.elapsedRealtime.
     */
    public static final long CONNECTIVITY_CACHE_MS = 950;
    /**
     * Freshness window for the Wi-Fi level cached by getWifiSignalLevel: one minute.
     */
    public static final long WIFI_CACHE_MS = 60000;
    public long lastNetworkInfoTime = 0;
    public long lastWifiSignalTime = 0;
    public ConnectivityManager connectivityManager;
    public NetworkInfo cachedNetworkInfo;
    public SignalTracker signalTracker;
    public TelephonyManager telephonyManager;
    public int wifiSignalLevel;
    public WifiManager wifiManager;


    public CellWifiSignalMonitor() {}

    /**
     * Returns the single instance held by Holder; init still has to be called on it before the
     * queries return real data.
     */
    public static CellWifiSignalMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Classifies the active network as Wi-Fi or by mobile generation.
     */
    public NetworkState getNetworkState() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Wi-Fi wins over any cellular generation reported by telephony.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.NET_WIFI;
        }
        // Without init the telephony manager is null, and the method falls through to NET_UNKNOWN.
        if (this.telephonyManager != null) {
            // Any exception from getNetworkType is swallowed and reported as NET_UNKNOWN.
            try {
                // Any type not listed, including newer generations, falls through to NET_UNKNOWN.
                switch (this.telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkState.NET_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkState.NET_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkState.NET_4G;
                }
            } catch (Exception e) {
            }
        }
        return NetworkState.NET_UNKNOWN;
    }

    public int getDefaultSignalLevel() {
        return -1;
    }

    public final NetworkInfo getActiveNetworkInfo() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        NetworkInfo networkInfo = this.cachedNetworkInfo;
        // Re-reads when nothing is cached or the cache is at least 950 ms old. For example, after
        // a read at 10000 ms, a call at 10949 reuses the object and one at 10950 queries again. A
        // null result is never kept as cached, so every call re-queries until a network appears.
        if (networkInfo == null || elapsedRealtime - this.lastNetworkInfoTime >= CONNECTIVITY_CACHE_MS) {
            if (this.connectivityManager != null) {
                this.lastNetworkInfoTime = elapsedRealtime;
                networkInfo = this.connectivityManager.getActiveNetworkInfo();
                this.cachedNetworkInfo = networkInfo;
            } else {
                networkInfo = null;
            }
        }
        return networkInfo;
    }

    public final int getWifiSignalLevel() {
        if (this.wifiManager != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Within 60 s of the stored timestamp, the stored level is returned without asking
            // WifiManager.
            if (elapsedRealtime - this.lastWifiSignalTime < WIFI_CACHE_MS) {
                return this.wifiSignalLevel;
            }
            try {
                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                // A null connection info leaves the timestamp untouched, so the next call retries;
                // both that case and any exception give -1.
                if (connectionInfo != null) {
                    this.lastWifiSignalTime = elapsedRealtime;
                    // calculateSignalLevel with 101 levels maps the RSSI onto 0..100, so the
                    // result reads as a percentage like getCellSignalLevel.
                    this.wifiSignalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 101);
                    return this.wifiSignalLevel;
                }
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * 网络连接状态
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        // Requires the network to be both available and connected; a null active network, as
        // before init, counts as unavailable.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public final int getCellSignalLevel() {
        SignalTracker signalTracker = this.signalTracker;
        return signalTracker != null ? signalTracker.getSignalPercent() : -1;
    }

    /**
     * Wi-Fi连接状态
     */
    public final boolean isWifiConnected() {
        if (this.connectivityManager != null) {
            try {
                // Queries ConnectivityManager directly each time, bypassing the 950 ms cache, so
                // the result can briefly differ from getNetworkState.
                NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * init config
     */
    public void init(Context context) {
        if (context != null) {
            // Services are fetched through the application context, so the shared instance keeps
            // no reference to a shorter-lived context.
            Context applicationContext = context.getApplicationContext();
            this.connectivityManager = (ConnectivityManager) DeviceUtils.getSystemService(applicationContext, Context.CONNECTIVITY_SERVICE);
            this.wifiManager = (WifiManager) DeviceUtils.getSystemService(applicationContext, Context.WIFI_SERVICE);
            this.telephonyManager = (TelephonyManager) DeviceUtils.getSystemService(applicationContext, Context.TELEPHONY_SERVICE);
            this.signalTracker = new SignalTracker();
        }
    }

    /**
     * The JVM creates INSTANCE once, when Holder is first loaded by getInstance.
     */
    public static class Holder {
        public static CellWifiSignalMonitor INSTANCE = new CellWifiSignalMonitor();
    }
}
