/*
 * Runs when a permission is granted. It reports the grant to the optional callback first, then
 * tells RecordPermission that the request has been handled.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionManager

/**
 * 处理权限授予
 */
internal class RecordPermissionHandlePermissionGrantedClosure(
    private val recordPermission: RecordPermission,
    private val callback: PermissionManager.Callback?,
    private val permission: PermissionManager.Permission
) : () -> Unit {

    override fun invoke() {
        // 回调授予
        callback?.onGranted(permission)

        // 中断请求
        recordPermission.onPermissionHandled(permission)
    }
}
