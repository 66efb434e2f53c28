/*
 * Supplies an AppInfoService when invoked as a function: invoke defers to getAppInfo, which
 * returns AppInfoService.getInstance() on each call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.AppInfoService

object SpiDepsApiCompanionAppInfoClosure2 : () -> AppInfoService {
    override fun invoke(): AppInfoService {
        return getAppInfo();
    }

    fun getAppInfo(): AppInfoService {
        return AppInfoService.getInstance();
    }
}
