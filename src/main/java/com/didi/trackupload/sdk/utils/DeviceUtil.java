/*
 * Static pass-throughs to DeviceIdProvider for device identifiers; only getSafeId guards its call,
 * turning any exception into an empty string.
 */
package com.didi.trackupload.sdk.utils;

import android.content.Context;

import deviceinfo.DeviceIdProvider;

public class DeviceUtil {
    public static String getPrimaryId() {
        return DeviceIdProvider.getPrimaryId();
    }

    public static String getSecondaryId() {
        return DeviceIdProvider.getSecondaryId();
    }

    public static String getSafeId(Context context) {
        try {
            return DeviceIdProvider.getSafeId(context);
        } catch (Exception e) {
            return "";
        }
    }
}
