package com.didi.onekeyshare.entity;

/**
 * Stand-in for the share SDK's share targets (the share SDK is not here): the WeChat chat, the one
 * the app's share callbacks name.
 */
public enum SharePlatform {
    WXCHAT_PLATFORM
}
