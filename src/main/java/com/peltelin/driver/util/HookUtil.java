/*
 * Stands in for Android and java.net calls that read device identifiers and network addresses,
 * handing back either the real value or an empty one. The identifier getters (Android ID,
 * subscriber ID, SIM serial, SSID, BSSID, MAC) all return an empty string and report the caller's
 * stack through DriverTrackingEvents. The InetAddress getters pass the real value through only
 * once PrivacyPermisHelper reports privacy handled. The static useSystemHook flag, set by the
 * callback that initToggle registers, decides whether getWifiInfo queries WifiManager at all.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToggleCallbacks;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.apollo.sdk.IToggle;
import com.peltelin.driver.other.privacy.PrivacyPermisHelper;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限封装类
 */
public final class HookUtil {
    
    public static final String LOG_TAG = "HookUtil ->";
    /**
     * Starts false, so getWifiInfo queries WifiManager until the toggle callback sets it; it is
     * read on every getWifiInfo call.
     */
    public static Boolean useSystemHook = false;
    /**
     * The limit is checked after appending, so at most MAX_STACK_ELEMENTS + 2 frames are kept:
     * indices 0 to 4, which is 5 lines.
     */
    public static final int MAX_STACK_ELEMENTS = 3;

    /**
     * The callback may run later and on each toggle change, overwriting useSystemHook with the
     * toggle's fiftynineiwnxg result each time.
     */
    public static void initToggle() {
        ToggleManager.getInstance().observe("kf_android_hook_system", new ToggleCallbacks.Callback()
        {
            @Override
            public void onToggle(IToggle toggle) {
                useSystemHook = toggle.fiftynineiwnxg();
            }
        });
    }

    /**
     * Before privacy is handled, callers get an empty string instead of the address text; every
     * call is logged.
     */
    public static String getHostAddress(InetAddress address) {
        Logger2.getLogger().info(LOG_TAG+"getHostAddress");
        if (PrivacyPermisHelper.getInstance().isPrivacyHandled()) {
           return address.getHostAddress();
        }
        return "";
    }

    /**
     * When the toggle is on, the service comes from the application held by
     * ApplicationContextHolder and the passed context is ignored.
     */
    @Nullable
    public static Object getSystemService(Context context,String serviceName) {
        if (ToggleManager.getInstance().get("hhdriver_system_service_hook").isEnabled()) {
           return ApplicationContextHolder.INSTANCE.getApplication().getSystemService(serviceName);
        } else {
           return context.getSystemService(serviceName);
        }
    }

    /**
     * Returns null when useSystemHook is true, there is no app context, ACCESS_WIFI_STATE is not
     * granted, the manager is missing, or any exception is thrown.
     */
    public static WifiInfo getWifiInfo() {
        if (!useSystemHook && null != getAppContext()) {
            try {
                if (SystemUtil.checkPermission(getAppContext(), Manifest.permission.ACCESS_WIFI_STATE)) {
                    WifiManager wifiManager = (WifiManager) getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    return null != wifiManager ? wifiManager.getConnectionInfo() : null;
                }
            }catch(Exception e) {
                Logger2.getLogger().error(LOG_TAG+"getWifiInfo",e);
            }
        }
        return null;
    }

    /**
     * Gives a zero-length array rather than a real address before privacy is handled, so callers
     * must check the length.
     */
    public static byte[] getAddress(InetAddress address) {
        Logger2.getLogger().info(LOG_TAG+"getAddress");
        if (PrivacyPermisHelper.getInstance().isPrivacyHandled()) {
            return address.getAddress();
        }
        return new byte[0];
    }

    /**
     * The parameters are unused: it always returns an empty string and reports the stack under the
     * key android_id.
     */
    public static String getAndroidId(Settings.Secure secure, ContentResolver resolver, String name) {
        // The first frame of the captured stack is this method itself, so the caller appears on
        // the second line.
        report("android_id",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    public static final String getSubscriberId() {
        Logger2.getLogger().debug(LOG_TAG+"getSubscriberId");
        report("subscriberid",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    public static final String getSimSerialNumber() {
        Logger2.getLogger().debug(LOG_TAG+"getSimSerialNumber");
        report("simserialnumber",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    public static String getSSID() {
        Logger2.getLogger().debug(LOG_TAG+"getSSID");
        report("ssid",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    public static String getBSSID() {
        Logger2.getLogger().debug(LOG_TAG+"getBSSID");
        report("bssid",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    public static String getMacAddress() {
        Logger2.getLogger().debug(LOG_TAG+"getMacAddress");
        report("mac",stackTraceToString(new Throwable().getStackTrace()),"");
        return "";
    }

    @Nullable
    public static Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    /**
     * Always returns an empty mutable list, never real interface addresses.
     */
    public static List<InterfaceAddress> getInterfaceAddresses() {
        Logger2.getLogger().info(LOG_TAG+"getInterfaceAddresses");
        return new ArrayList<>(1);
    }

    /**
     * Each line is the class name run together with the method name, then "lineNumber:", the
     * number and a newline; a null or empty array yields an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] elements) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                stringBuilder.append(elements[i].getClassName()).append(elements[i].getMethodName())
                        .append("lineNumber:").append(elements[i].getLineNumber()).append("\n");
                if (i > MAX_STACK_ELEMENTS) {
                    break;
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Every caller in this class passes an empty value, so only the keyword and the stack carry
     * information.
     */
    public static void report(String keyWord,String methodStack,String value) {
        DriverTrackingEvents.reportPrivacyTech(keyWord,methodStack,value);
    }
}
