/*
 * Returns the application name, read from the AppInfoService singleton each time it is invoked.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoService

/**
 * 获取应用名称
 */
internal object PermissionConstantsCompanionAppNameClosure2 : () -> String {
    override fun invoke(): String {
        return AppInfoService.getInstance().appName
    }
}
