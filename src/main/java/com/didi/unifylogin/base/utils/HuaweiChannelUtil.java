/*
 * Reads an attribution string from the content provider at CHANNEL_URI and caches it for the whole
 * process. getAttribution wraps queryAttribution in a double-checked lock on cachedAttribution.
 * The query runs only after the privacy listener reports agreement and isHuaweiDevice matches, and
 * each step reports through the host log listener. init must store a Context before the
 * no-argument getAttribution is used.
 */
package com.didi.unifylogin.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.Locale;

import device.DeviceInfo;

public class HuaweiChannelUtil {

    public static final String CHANNEL_URI = "content://com.huawei.appmarket.commondata/item/5";

    public static final String TAG = "HuaweiChannelUtil";

    /**
     * volatile so the unlocked first check in getAttribution sees a value published inside the
     * lock; null means not yet known and allows a retry.
     */
    public static volatile String cachedAttribution;

    public static Context appContext;

    public static final String EMPTY_VALUE = "";
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    /**
     * Zero-based, so this is the fifth column; a cursor with four or fewer columns is treated as
     * an unsupported market version.
     */
    public static final int CHANNEL_COLUMN_INDEX = 4;


    /**
     * 获取归因信息（handler线程中可能会耗时）
     *
     * @return 没值填充""；不满足条件，返回null
     */
    public static String getAttribution(@NonNull Context context) {
        // Only a null result is retried: the privacy checks return null, so a later call queries
        // again, while any string, including an empty one, stays cached.
        if (cachedAttribution == null) {
            synchronized (HuaweiChannelUtil.class) {
                if (cachedAttribution == null) {
                    cachedAttribution = queryAttribution(context);
                }
            }
        }
        return cachedAttribution;
    }

    /**
     * 可以放到application中初始化
     */
    public static void init(Context context) {
        // Keeping the application Context rather than the caller's keeps no Activity reachable
        // from this static field.
        appContext = context.getApplicationContext();
    }

    public static String getAttribution() {
        return getAttribution(appContext);
    }

    public static void log(String content) {
        LogListener logListener = BaseListenerContainer.getLogListener();
        if (logListener != null) {
            logListener.log("[华为分包渠道]：" + content);
        }
    }

    public static String queryAttribution(@NonNull Context context) {
        LoginListeners.PrivacyListener listener = ListenerManager.getPrivacyListener();
        if (listener == null) {
            log("取消获取归因信息（未设置隐私状态获取回调）");
            return null;
        }
        boolean privacyAgreed = listener.isPrivacyAgreed();
        if (!privacyAgreed) {
            log("取消获取归因信息（未同意隐私协议）");
            return null;
        }
        boolean huaweiDevice = isHuaweiDevice();
        if (!huaweiDevice) {
            log("取消获取归因信息（非华为设备）");
            // Empty rather than null, so getAttribution caches it and a non-matching device is not
            // checked again.
            return EMPTY_VALUE;
        }
        log("开始获取归因信息");
        // try-with-resources closes the cursor; the channel key from DeviceInfo is the only
        // selection argument.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(CHANNEL_URI), null, null, new String[]{DeviceInfo.getChannelKey(context)}, null)) {
            // A null cursor leaves cachedAttribution untouched, so a first call returns null and a
            // later call retries.
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getColumnCount() > CHANNEL_COLUMN_INDEX) {
                    cachedAttribution = cursor.getString(CHANNEL_COLUMN_INDEX);
                    log("归因信息：" + cachedAttribution);
                    // A null column value is logged as null but stored as empty so that it gets
                    // cached.
                    if (cachedAttribution == null) {
                        cachedAttribution = EMPTY_VALUE;
                    }
                } else {
                    log("取消获取归因信息（当前应用市场版本太低，不支持）");
                    cachedAttribution = EMPTY_VALUE;
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the read ends as empty, which is cached, so a
            // failure is not retried.
            log("取消获取归因信息（获取异常：" + e.getLocalizedMessage() + "）");
            cachedAttribution = EMPTY_VALUE;
        }
        return cachedAttribution;
    }

    public static boolean isHuaweiDevice() {
        String brand = Build.BRAND;
        log("BRAND: " + brand);
        // Brand is checked first, and manufacturer only when brand lacks the text; both are
        // lowercased so letter case does not matter.
        if (brand != null && brand.toLowerCase(Locale.getDefault()).contains("huawei")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        log("MANUFACTURER: " + manufacturer);
        return manufacturer != null && manufacturer.toLowerCase(Locale.getDefault()).contains("huawei");
    }
}
