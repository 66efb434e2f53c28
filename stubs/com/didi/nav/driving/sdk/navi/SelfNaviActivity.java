package com.didi.nav.driving.sdk.navi;

/**
 * Stand-in for the navigation SDK's self-navigation screen (the driver's own route, no order):
 * launch() opens it in the SDK, which is not here, so nothing opens.
 */
public class SelfNaviActivity {
    public static void launch() {
    }
}
