/*
 * Contract that supplies an IDC name and code, each nullable, and an enabled flag.
 */
package com.didi.sdk.foundation.net.core.initconfig

interface INetIDCConfig {
    fun getIdcName(): String?
    fun getIdcCode(): String?
    fun isIdcEnabled(): Boolean
}
