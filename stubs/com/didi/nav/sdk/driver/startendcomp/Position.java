package com.didi.nav.sdk.driver.startendcomp;

/**
 * Stand-in for the navigation SDK's side of a start or end marker that its bubble stands on (the
 * navigation SDK is not here): the four corners, in the order the bubble layout tries them.
 */
public enum Position {
    LEFT_TOP,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM
}
