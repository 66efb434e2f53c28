/*
 * Provides one process-wide IDIDITelephonyManager that wraps the system TelephonyManager behind a
 * dynamic proxy. The proxy's handler, DIDIWifiCellInvocationHandler, caches each method's result
 * for a time. getInstance builds the wrapper, the handler and the proxy once, using double-checked
 * locking on the volatile instance field. Callers receive the proxy, so interface calls go through
 * the cache rather than straight to the wrapper.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;

/**
 * 对TelephonyManager增加缓存机制的封装
 */
public class DIDITelephonyManager implements IDIDITelephonyManager {

    public static final String TAG = "DIDITelephonyManager";
    public TelephonyManager telephonyManager;
    /**
     * Volatile so a thread that sees it non-null also sees the fully built proxy.
     */
    public static volatile IDIDITelephonyManager instance;

    public DIDITelephonyManager(@NonNull TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public static IDIDITelephonyManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DIDIWifiManager.class) {
                if (null == instance) {
                    TelephonyManager telephonyManager = (TelephonyManager) Utils.getSystemService(context, Context.TELEPHONY_SERVICE);
                    DIDITelephonyManager manager = new DIDITelephonyManager(telephonyManager);
                    DIDIWifiCellInvocationHandler invocationHandler = new DIDIWifiCellInvocationHandler(manager);
                    ClassLoader loader = IDIDITelephonyManager.class.getClassLoader();
                    Class<?>[] interfaces = new Class<?>[]{IDIDITelephonyManager.class};
                    // Interface calls on the returned object are routed through the handler's
                    // cache.
                    instance = (IDIDITelephonyManager) Proxy.newProxyInstance(loader, interfaces, invocationHandler);
                }
            }
        }
        return instance;
    }
}
