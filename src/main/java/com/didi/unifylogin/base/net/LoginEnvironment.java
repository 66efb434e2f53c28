/*
 * Three named passport server choices: debug, pre-release and release.
 */
package com.didi.unifylogin.base.net;

/**
 * The passport server that the login requests go to.
 */
public enum LoginEnvironment {
    DEBUG,
    PRE_RELEASE,
    RELEASE
}
