/*
 * Three plain constants, with no fields or methods of their own.
 */
package com.didi.map.constant;

/**
 * The map services' environments that navi.NavUrls switches between.
 */
public enum UrlEnv {
    HUA_XIAO_ZHU,
    HONG_HU,
    KE_QI
}
