/*
 * Supplies a PermissionService when invoked as a function: invoke defers to getPermission, which
 * asks PermissionService.getInstance() again on every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.PermissionService

object SpiDepsApiCompanionPermissionClosure2 : () -> PermissionService {
    override fun invoke(): PermissionService {
        return getPermission();
    }

    fun getPermission(): PermissionService {
        return PermissionService.getInstance();
    }
}
