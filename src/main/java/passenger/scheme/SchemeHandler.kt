/*
 * Intercepts web view URL loads and hands matching links to other apps. shouldOverrideUrlLoading
 * asks the fusion engine config whether the current page may be intercepted, and only then calls
 * schemeToIntent with the page's activity. If either check is false, the load passes to the parent
 * chain. schemeToIntent opens .apk downloads with a browsable view intent, launches URLs starting
 * with a configured scheme prefix, and shows a toast when the matched intent cannot be started.
 */
package passenger.scheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.webview.UrlUtil
import app.webview2.WebViewClientChain
import com.didi.onehybrid.FusionEngine
import fusion2.FusionLog
import com.didi.security.utils.SwitchConfig
import webview.IWebView

class SchemeHandler : WebViewClientChain() {

    val TAG = "SchemeItem"
    /**
     * Comma-separated prefixes, read once from switch config when the handler is built; blank
     * entries are skipped during matching.
     */
    var mSchemeIntent = SwitchConfig.getString("passenger_fusion_scheme_intent", "scheme", "").split(",")
            .toTypedArray()

    fun schemeToIntent(context: Context?, url: String?): Boolean {
        if (UrlUtil.isDownloadUrl(url)) {

            if (url?.substring(url.lastIndexOf(".") + 1) == "apk") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(url)
                    context?.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            } else {
                // Other downloads are left to the normal loading path.
                return false
            }
        }
        var appNotInstalled = false
        try {
            for (scheme in mSchemeIntent) {
                FusionLog.log(TAG, "scheme *********** :$scheme")
                if (scheme.isBlank() || url == null || !url.startsWith(scheme)) {
                    continue
                }
                try {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // A context that is not an activity needs NEW_TASK to start an activity.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    FusionLog.log(TAG, "scheme $scheme hit go to app")
                    context?.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    // no app can handle the scheme; show the hint below
                    appNotInstalled = true
                    // Only the first matching prefix is tried; a failed launch does not fall back
                    // to later prefixes.
                    break
                }
            }
            if (!appNotInstalled) {
                return false
            }
        } catch (tr: Throwable) {
            tr.printStackTrace()
            return false
        }

        // The returns inside run exit schemeToIntent itself; a null context skips the toast and
        // still reports true.
        return context?.run {
            try{
                Toast.makeText(context, "应用未安装", Toast.LENGTH_LONG).show()
                return true
            }catch (tr: Throwable) {
                tr.printStackTrace()
            }
            return false
        }?: true
    }


    override fun shouldOverrideUrlLoading(view: IWebView?, url: String?): Boolean {
        FusionLog.log(TAG, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        // A missing view or page URL counts as not interceptable, so the parent chain handles the
        // load.
        val shouldIntercept = view?.url?.let {
            FusionEngine.getInstance().engineConfig.shouldIntercept(it)
        } ?: false
        if (shouldIntercept == true && schemeToIntent(view?.activity, url)) {
            FusionLog.log(TAG, "shouldOverrideUrlLoading schemeToIntent ...")
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }



}
