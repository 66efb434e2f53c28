/*
 * Stand-in for the security SDK (the SDK and its native library can't be had here): its key store,
 * the one call the POI cache makes, which asks for the database key kept under a name (no key
 * store is here, so the key is the name itself, the value its caller falls back to); and the
 * calls of the app's security reports (securityreport.SecurityReportHelper): its start in a mode
 * with the login info it would read, its session reset, the order events, touches and session events
 * it would send (no SDK is here to send them: each is dropped), and its encryption (no cipher is
 * here: the text comes back unchanged).
 */
package com.didi.security.wireless.adapter;

import android.content.Context;
import android.view.MotionEvent;

public final class SecurityWrapper {

    /** The SDK's run mode: for the commercial app or not. */
    public enum uMode {
        COM, UNCOM
    }

    private SecurityWrapper() {
    }

    public static String fiftyninenrmbull(String name) {
        return name;
    }

    /** Starts the SDK in a mode. */
    public static void fiftyninegazqxbo(Context context, uMode runMode) {
    }

    /** Hands the SDK the login info it reads when it reports. */
    public static void fiftyninegpdydhj(Context context, ISecurityInfo info) {
    }

    /** Resets the session. */
    public static void fiftyninefukef() {
    }

    /** An order event with its order id. */
    public static void fiftynineliqdg(String event, String orderId) {
    }

    /** Encrypts a text. */
    public static String fiftyninebiqhij(String text) {
        return text;
    }

    /** A touch of the session. */
    public static void fiftynineyrrrfx(MotionEvent event) {
    }

    /** An event of the session. */
    public static void fiftyninepovfg(String event) {
    }
}
