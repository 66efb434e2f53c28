/*
 * Invoking this object as a function returns the PermissionService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.PermissionService

internal object SpiDepsApiCompanionPermissionServiceClosure2 : () -> PermissionService {

    override fun invoke(): PermissionService {
        // Nothing is cached here, so PermissionService.instance() is called again on every invoke.
        return getPermissionService()
    }

    // 权限 service
    fun getPermissionService() = PermissionService.instance()
}
