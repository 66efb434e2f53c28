package com.didi.security.wireless;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the security SDK's native library (its .so is not here). Only the entries that the
 * app calls: the user info it is told is kept in memory, reports go to the log, and there is no
 * risk-control server, so no downgrade config comes back and device tokens are not downgraded.
 */
public class SecurityLib extends BaseSecurityLib {
    private static volatile String userId = "";
    private static volatile String userPhone = "";
    private static volatile String ticket = "";
    private static volatile String token = "";

    public static boolean isDeviceTokenDowngrade() {
        return false;
    }

    /** A new request id on each call. */
    public static String nativeGetRid() {
        return UUID.randomUUID().toString();
    }

    /** The downgrade config of the server: none here (null), so callers keep their default. */
    public static String nativeSyncRequestDowngradeConfig(Context context) {
        return null;
    }

    public static String nativeGetDowngradeApiError() {
        return "no risk-control server";
    }

    public static void nativeUpdate(String uid, String phone, String tkt, String tk) {
        userId = uid;
        userPhone = phone;
        ticket = tkt;
        token = tk == null ? "" : tk;
    }

    public static void nativeUpdate2(String uid, String phone, String tkt, String tk) {
        nativeUpdate(uid, phone, tkt, tk);
    }

    public static void report(int msgType, String bizSource, String eventType, String eventData) {
        android.util.Log.i("SecurityLib", "report " + msgType + " " + bizSource + " " + eventType + " " + eventData);
    }
}
