/*
 * Names the one-key sign-in channels; only one channel exists.
 */
package com.didi.thirdpartylogin.base;

/**
 * The one-key (carrier number) sign-in channels.
 */
public enum OneKey {
    CHANNEL_ONE_KEY_ALI
}
