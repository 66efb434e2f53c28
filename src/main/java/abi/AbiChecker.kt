/*
 * Checks that the device's SDK level lies in an inclusive range and reports a required ABI, then
 * combines that with a ContextHolder switch and package whitelist.
 */
package abi

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.context.ContextHolder
import pkginfo.PackageResolver

/**
 * 校验当前SDK版本是否在范围内，且ABI在支持列表内
 */
fun isAbiSupported(minSdk: Int, maxSdk: Int, requireAbi: String): Boolean {
    val curSdkVerison = Build.VERSION.SDK_INT
    return minSdk <= curSdkVerison && maxSdk >= curSdkVerison
            && supportedAbis().contains(requireAbi)
}

fun supportedAbis(): Array<String> {
    // Uses the multi-ABI list when non-empty, else the primary ABI plus the secondary one only if
    // it is set.
    if (Build.SUPPORTED_ABIS.isNotEmpty()) {
        return Build.SUPPORTED_ABIS
    }
    if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
        return arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
    }
    return arrayOf(Build.CPU_ABI)
}

/**
 * 检查当前abi是否支持，且在开关开启时context解析出的值不在列表内
 */
internal fun isAbiSupportedButMissing(minSdk: Int, maxSdk: Int, requireAbi: String, context: Context): Boolean {
    // Resolves the package only when the ABI check and the switch both pass; otherwise returns
    // false.
    return if (isAbiSupported(minSdk, maxSdk, requireAbi) && ContextHolder.isEnabled()) {
        val packageName = PackageResolver.resolve(context)
        !ContextHolder.getAbiWhitelist().contains(packageName)
    } else false

}
