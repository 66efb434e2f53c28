/*
 * Constructs and returns a new RecordPermission each time it is invoked.
 */
package com.didi.sdk.foundation.permission.model

/** 单例实例 */
internal object RecordPermissionCompanionInstanceClosure2 : () -> RecordPermission {
    override fun invoke(): RecordPermission {
        return RecordPermission()
    }
}
