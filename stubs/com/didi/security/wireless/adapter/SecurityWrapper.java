/*
 * Stand-in for the security SDK's key store (the SDK and its native library can't be had here):
 * the one call the POI cache makes, which asks for the database key kept under a name. No key
 * store is here, so the key is the name itself (the value its caller falls back to).
 */
package com.didi.security.wireless.adapter;

public final class SecurityWrapper {

    private SecurityWrapper() {
    }

    public static String fiftyninenrmbull(String name) {
        return name;
    }
}
