/*
 * Exposes a JavaScript-callable hook that logs the load reason and URL, then passes the URL to
 * PreloadTask2 for preloading.
 */
package com.didi.norvitra.business.preload

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import fusion2.FusionLog

/**
 * 预加载率检测
 */
@Keep
class PreLoadRateModule {
    @JavascriptInterface
    fun onLoad(reason: String?, url: String?) {
        try {
            FusionLog.logMessage("[PreLoadBackground] , onLoad call $reason, $url")
            // A null url throws at this assertion, so nothing is preloaded.
            PreloadTask2.preloadUrl(url!!)
        } catch (e: Throwable) {
            // 忽略所有异常
        }
    }
}
