/*
 * Tells the phone-number request which of its two moments triggered it.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * When the carrier's phone number is asked for: at start-up or on entering the login page.
 */
public enum RequestOneKeyScene {
    SCENE_ONE_KEY_INIT,
    SCENE_ONE_KEY_ENTER_PAGE
}
