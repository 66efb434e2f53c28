/*
 * NetInitCallBack.getNewRequestConfig hands it out; DefaultNetInitCallBack returns null there, so
 * with it these settings come from no object.
 */
package com.didi.sdk.foundation.net.core.initconfig

/**
 * Settings of the new request client: which urls it takes (white and black lists, matches), the
 * address and user it reports under, and whether it is on at all.
 */
interface INetNewRequestConfig {
    fun getWhiteList(): List<String>?
    fun getBlackList(): List<String>?
    fun getUrl(): String
    fun getUid(): String
    fun isEnabled(): Boolean
    fun getDefaultId(): Int
    fun matches(url: String): Boolean
}
