/*
 * Returns the application Resources, taken from the ContextProviderService app context on every
 * call rather than being cached.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ContextProviderService

/**
 * 获取应用资源
 */
internal object PermissionConstantsCompanionResClosure2 : () -> Resources {
    override fun invoke(): Resources {
        return ContextProviderService.getInstance().appContext.resources
    }
}
