/*
 * Stand-in for the navigation SDK's switches under the name the app's route calls (the SDK is not
 * here): the route-parsing switch is off, so a route releases its native handle when collected.
 */
package com.didi.hawiinav.common.utils;

public class fiftynineiwnxg_2 {
    public static boolean isChangeRouteParseGc = false;
}
