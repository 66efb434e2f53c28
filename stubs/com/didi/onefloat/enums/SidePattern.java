package com.didi.onefloat.enums;

/**
 * Stand-in for the floating-window library's ways a window settles at the screen's side (the
 * library is not served here): the ones the app names.
 */
public enum SidePattern {
    DEFAULT,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL
}
