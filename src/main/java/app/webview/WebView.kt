/*
 * Internal helpers for web views. They detach a view from its parent and rebase a
 * MutableContextWrapper onto the application, log and send Omega events, and build an MD5 key for
 * HTML URLs with the query removed. They also append a string to a web view's user agent only when
 * it is not already there.
 */
package app.webview

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import app.util.CipherUtils
import com.didi.onehybrid.FusionEngine
import com.didichuxing.omega.sdk.Omega
import fusion2.FusionLog
import java.net.URLDecoder

/**
 * 切断webview跟上下文之间联系
 */
internal fun View.detachView(): Boolean {
    // Any throwable is logged and becomes false, so callers only ever see the Boolean.
    try {
        // A view with no parent counts as already detached, and its context is left as it is.
        if (this.parent == null) {
            return true
        }

        val parent = this.parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }

        if (this.context == null) {
            return false
        }

        // Rebasing the wrapper onto the application drops its reference to the previous base
        // context.
        if (this.context is MutableContextWrapper) {
            (this.context as MutableContextWrapper).baseContext = FusionEngine.getApplication()
        }
        return true
    } catch (e: Throwable) {
        FusionLog.info("removeFormParent is fail " + e.message)
        e.printStackTrace()
        return false
    }

}

/**
 * Omega 事件上报
 */
internal fun trackOmegaEvent(eventId: String, attrs: Map<String, Any>) {
    FusionLog.info("Omega trackEvent ：eventId $eventId  attrs size ：${attrs.size}")
    Omega.trackEvent(eventId, attrs)
}

/**
 * html 资源先去掉查询参数，再计算 key
 */
internal fun stripQuery(url: String): String {
    var fixedUrl : String = url
    try {
        // Only URLs resolved as text/html lose their query. Other types, and URLs with no resolved
        // type, are hashed exactly as given.
        val mimeType = MimeResolver.resolveMimeType(fixedUrl)?:""
        if(mimeType == "text/html"){
            var index = 0
            val query : String = URLDecoder.decode(fixedUrl,"UTF-8")

            index = query.indexOf("?",index) // 查找问号所在的位置
            // The cut is made on the decoded string, so "a.html%3Fx=1" and "a.html?x=1" both
            // become "a.html". An HTML URL with no question mark keeps its original, undecoded
            // form.
            if(index != -1){
                fixedUrl = query.substring(0,index); // 截取问号之前的位置
                try {
                    FusionLog.info("remove query .... ,mime =$mimeType ,url =$fixedUrl")
                }catch (e:Throwable) {
                    e.printStackTrace()
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }

    // If anything above throws, fixedUrl keeps its last value. A null MD5 result becomes an empty
    // string.
    return CipherUtils.md5Utf8(fixedUrl)?:""
}

internal fun app.webview.WebView.appendUserAgent(ua: String) {
     val  setting = this.webSettings
    val browserUA = setting.userAgentString
    // The substring check keeps repeated calls from stacking, so the string is appended once,
    // after a single space.
    if (browserUA.contains(ua)) {
        FusionLog.info("append UserAgent is already exist")
        return
    } else {
        val endString = "$browserUA $ua";
        FusionLog.info("append UserAgent before：$browserUA \n  after：$endString")
        setting.userAgentString = endString;
    }
}
