/*
 * Acts as a JavaScript bridge for a HybridPage. When the page reports DOM content loaded, it reads
 * the page's original URL on the view's thread. One second later it runs the page's WhiteCheckUtil
 * check on a background executor for the DOM_CONTENT_LOADED scene.
 */
package hybrid.whitecheck

import android.os.Build
import android.webkit.JavascriptInterface
import androidx.annotation.RequiresApi
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import ec.BackgroundExecutor
import fusion2.FusionLog
import java.util.concurrent.TimeUnit
import page.HybridPage

/**
 * 桥方法
 */
class WhiteCheckBridge(private val view: HybridPage, private val fusionRuntimeInfo: FusionRuntimeInfo) {
    /**
     * 开启async
     */
    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onDomContentLoaded() {
        FusionLog.info("WhiteCheckUtil", "onDomContentLoaded")

        var pageUrl = ""
        // The posted block writes pageUrl, and the scheduled task reads it when it fires. The task
        // therefore sees an empty string unless the post has run by then.
        view.view.post {
            val originUrl = view.originalUrl
            pageUrl = originUrl ?: ""
        }

        // 延迟后异步执行
        BackgroundExecutor.Instance.schedule({
            val util = view.getExtraData("whiteChecker")

            // If the extra data is missing or is not a WhiteCheckUtil, the cast yields null and
            // the safe call skips the check.
            val whiteCheckUtil = util as? WhiteCheckUtil
            FusionLog.info("WhiteCheckUtil", whiteCheckUtil.toString())

            whiteCheckUtil?.check(
                view, WhiteCheckUtil.CheckScene.DOM_CONTENT_LOADED, pageUrl, fusionRuntimeInfo
            )

        }, 1000, TimeUnit.MILLISECONDS)
    }
}
