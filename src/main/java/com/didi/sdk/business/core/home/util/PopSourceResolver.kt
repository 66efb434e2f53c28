/*
 * Picks the popup source from the hhdriver_pop_source_config toggle. A disabled toggle gives an
 * empty string. use_service=1 prefers a non-empty server value. Otherwise the zx_act_main_part
 * template is used.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.ToggleManager

object PopSourceResolver {
    private const val DRIVER_POP_SOURCE_CONFIG_KEY = "hhdriver_pop_source_config"

    /**
     * 弹窗提示的来源：使用服务端来源 or 兜底，兜底是 ToggleKey = hhdriver_pop_source_config
     */
    fun resolvePopSource(serverSource: String?): String {
        val toggle = ToggleManager.instance()[DRIVER_POP_SOURCE_CONFIG_KEY]
        if (!toggle.isEnabled()) {
            return ""
        }
        val useService = toggle.params().getInt("use_service", 0) == 1
        if (useService && !serverSource.isNullOrEmpty()) {
            return serverSource
        }
        val source = toggle.params().getString("zx_act_main_part", "")
        if (source.isNullOrEmpty()) {
            return ""
        }
        val appName = ApiAppHolder.getInstance().appName
        // Each {AppName} is replaced with the current app name, so "{AppName} home" becomes that
        // name followed by " home".
        return source.replace("{AppName}", appName)
    }
}
