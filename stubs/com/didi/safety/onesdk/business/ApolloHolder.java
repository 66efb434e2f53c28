package com.didi.safety.onesdk.business;

/**
 * Stand-in for the face SDK's remote switches (the face SDK and its switch server are not here):
 * its switch is off.
 */
public class ApolloHolder {

    public static boolean isEnabled() {
        return false;
    }
}
