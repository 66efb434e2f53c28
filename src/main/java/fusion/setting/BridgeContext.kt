/*
 * Merges page-level settings with the global settings held by FusionEngine to answer a web view's
 * questions: how to rewrite or intercept URLs, which headers and user agent to send, which MIME
 * types to cache, and which resource interceptors to apply. Each query asks the global setting
 * first, then lets the page-level object replace, extend or merge into that answer. The cacheable
 * MIME set, the interceptor list and the offline interceptor are built on first use and kept, so
 * later changes to the settings do not reach them. Bridge handlers are fixed in init, so every
 * invoke runs the global handler before the page one.
 */
package fusion.setting

import android.content.Context
import com.didi.onehybrid.BridgeInvokeHandler
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.jsbridge.InvokeMessage
import config.AppConfig
import fusion2.FusionLog
import norvitra.ResourceInterceptor
import org.json.JSONObject
import webview.FusionWebView

/**
 * Combines the page-level settings with the global settings of [FusionEngine];
 * a page-level setting, when present, takes precedence or is merged in.
 */
class BridgeContext(
    private val resourceSetting: ResourceSetting?,
    private val fusionBusinessSetting: FusionBusinessSetting?,
    private val offlineBundleSetting: OfflineBundleSetting?,
    private val bridgeSetting: BridgeSetting?
) {
    /**
     * Only stored and returned through setOfflineOpen and isOfflineOpen; no other method here
     * reads it.
     */
    private var mOfflineOpen: Boolean = false

    private val TAG = "FusionSettingSupervisor"

    /**
     * URL fragments that isHookUrl matches against, filled once in init from a comma-separated
     * config value.
     */
    private val mHookUrlList = mutableListOf<String>()
    /**
     * Kept in order, global handler first, so beforeInvoke and afterInvoke call the global handler
     * before the page handler.
     */
    private val bridgeInvokes = mutableListOf<BridgeInvokeHandler>()
    private val mInterceptor = mutableListOf<ResourceInterceptor>()
    private var mOfflineInterceptor: ResourceInterceptor? = null
    var closeInterceptRemind: Boolean = false

    init {
        bridgeInvokes.add(FusionEngine.getGlobalSetting().getBridgeSetting())
        bridgeSetting?.let {
            bridgeInvokes.add(it)
        }
        // Only a non-empty config string is split; otherwise the list stays empty and isHookUrl
        // returns false for every URL.
        AppConfig.getString("fusion_url_protocol_hook", "whitelist_android", "").let {
            if (it.isNotEmpty()) {
                mHookUrlList.addAll(it.split(","))
            }
        }
    }

    fun getAppId(): String {
        return FusionEngine.getGlobalSetting().getOfflineBundleSetting().getAppId()
    }

    fun getAppChannel(): String {
        return FusionEngine.getGlobalSetting().getOfflineBundleSetting().getAppChannel()
    }

    fun getAppVersionName(): String {
        return FusionEngine.getGlobalSetting().getOfflineBundleSetting().getAppVersionName()
    }

    fun isOfflineOpen(): Boolean {
        return mOfflineOpen
    }

    fun setOfflineOpen(open: Boolean) {
        mOfflineOpen = open
    }

    fun beforeInvoke(invokeMessage: InvokeMessage) {
        bridgeInvokes.forEach {
            it.beforeInvoke(invokeMessage)
        }
    }

    /**
     * The page interceptor wins when the page setting exists and returns one; otherwise the global
     * one is used. The let block's assignment yields Unit, which is non-null, so run executes only
     * when the page side gives nothing. A non-null result is cached, but a null result is looked
     * up again on the next call.
     */
    fun resolveOfflineInterceptor(): ResourceInterceptor? {
        if (mOfflineInterceptor == null) {
            offlineBundleSetting?.getOfflineInterceptor()?.let {
                mOfflineInterceptor = it
            } ?: kotlin.run {
                mOfflineInterceptor = FusionEngine.getGlobalSetting().getOfflineBundleSetting().getOfflineInterceptor()
            }
        }
        FusionLog.log(TAG, "OfflineInterceptor is $mOfflineInterceptor")
        return mOfflineInterceptor
    }

    fun afterInvoke(invokeMessage: InvokeMessage) {
        bridgeInvokes.forEach {
            it.afterInvoke(invokeMessage)
        }
    }

    /**
     * An empty set means the union has not been built yet; isCacheableMimeType fills it on first
     * call.
     */
    private var cacheMimeType = setOf<String>()

    /**
     * The set is built once as built-in defaults plus global and page defaults, joined with global
     * and page cacheable types. Example: "text/css" is among the built-in defaults, so it returns
     * true even when neither setting lists it.
     */
    fun isCacheableMimeType(mimeType: String): Boolean {
        if (cacheMimeType.isEmpty()) {
            val cacheableMimeTypes = mutableSetOf<String>()
            cacheableMimeTypes.addAll(FusionEngine.getGlobalSetting().getResourceSetting().getCacheMimeTypes())
            resourceSetting?.getCacheMimeTypes()?.let {
                cacheableMimeTypes.addAll(it)
            }
            // toMutableSet copies the companion set, so adding global and page defaults never
            // changes the shared defaults.
            val defaultTypes = defaultMimeType.toMutableSet().also {
                it.addAll(FusionEngine.getGlobalSetting().getResourceSetting().getDefaultMimeTypes())
            }
            val allDefaultTypes = resourceSetting?.getDefaultMimeTypes()?.let {
                defaultTypes.also { set ->
                    set.addAll(it)
                }
            } ?: defaultTypes
            cacheMimeType = allDefaultTypes.union(cacheableMimeTypes)
        }
        return cacheMimeType.contains(mimeType)
    }

    fun isCacheEnabled(): Boolean {
        return resourceSetting?.isCacheEnabled()
            ?: FusionEngine.getGlobalSetting().getResourceSetting().isCacheEnabled()
    }

    fun getVersionCode(): Int {
        return FusionEngine.getGlobalSetting().getOfflineBundleSetting().getVersionCode()
    }

    /**
     * The global answer is always computed, but a present page setting replaces it completely
     * rather than combining with it.
     */
    fun isInterceptView(
        view: FusionWebView?,
        url: String?
    ): Boolean {
        var intercept = false
        intercept =
            FusionEngine.getGlobalSetting().getResourceSetting().isInterceptView(view, url)
        resourceSetting?.let {
            intercept = it.isInterceptView(view, url)
        }
        return intercept
    }

    fun loadCacheMimeTypes(): Set<String> {
        // The argument is a dummy value; the call only forces the set to be built, and its boolean
        // result is discarded.
        isCacheableMimeType("mimeType: String")
        return cacheMimeType
    }

    /**
     * Built once: the global interceptor first, then the page one, and an entry equal to one
     * already present is skipped. If both are null, the list stays empty and is rebuilt on the
     * next call. The returned list is the backing field itself.
     */
    fun loadOfflineInterceptors(): List<ResourceInterceptor> {
        if (mInterceptor.isEmpty()) {
            FusionEngine.getGlobalSetting().getResourceSetting().getResourceInterceptor()
                ?.takeIf { !mInterceptor.contains(it) }?.let {
                    mInterceptor.add(it)
                }
            resourceSetting?.let {
                it.getResourceInterceptor()?.takeIf { resourceInterceptor ->
                    !mInterceptor.contains(resourceInterceptor)
                }
            }?.let {
                mInterceptor.add(it)
            }
        }
        return mInterceptor
    }

    /**
     * A substring match, so any URL containing one configured fragment matches; a null URL never
     * matches.
     */
    fun isHookUrl(url: String?): Boolean {
        return mHookUrlList.any {
            url?.contains(it) == true
        }
    }

    /**
     * The page resolver receives the URL already rewritten by the global one; a null result keeps
     * the global result.
     */
    fun resolveUrl(url: String): String {
        var realUrl = FusionEngine.getGlobalSetting().getBusinessSetting().resolveUrl(url)
        fusionBusinessSetting?.let {
            it.resolveUrl(realUrl)?.let { tempUrl ->
                realUrl = tempUrl
            }
        }
        return realUrl
    }

    /**
     * Page headers are put into the map returned by the global setting, and that same map is
     * returned; on an equal key the page value replaces the global one.
     */
    fun getExtraHeaders(): Map<String, String> {
        val extraHeaders =
            FusionEngine.getGlobalSetting().getBusinessSetting().getExtraHeaders()
        fusionBusinessSetting?.let { ext ->
            ext.getExtraHeaders()?.let {
                extraHeaders.putAll(it)
            }
        }
        return extraHeaders
    }

    fun shouldIntercept(context: Context, url: String): Boolean {
        var intercept =
            FusionEngine.getGlobalSetting().getBusinessSetting().shouldIntercept(context, url)
        // the business setting is always consulted, even when the global setting already intercepts
        fusionBusinessSetting?.let {
            intercept = it.shouldIntercept(context, url) || intercept
        }
        return intercept
    }

    /**
     * A present page setting decides alone; the global setting is asked only when the page setting
     * is absent.
     */
    fun isOfflineUrl(url: String): Boolean {
        return offlineBundleSetting?.isOfflineUrl(url)
            ?: FusionEngine.getGlobalSetting().getOfflineBundleSetting().isOfflineUrl(url)
    }

    /**
     * Reporting goes only to the page-level setting; without one, nothing is reported.
     */
    fun reportPerformance(url: String, performance: JSONObject) {
        fusionBusinessSetting?.reportPerformance(url, performance)
    }

    /**
     * The page agent is appended after a space. Example: global "Base/1.0" and page "Page/2" give
     * "Base/1.0 Page/2".
     */
    fun getUserAgent(): String {
        var userAgent = FusionEngine.getGlobalSetting().getBusinessSetting().getUserAgent()
        fusionBusinessSetting?.let {
            it.getUserAgent()?.let { tempUA ->
                userAgent += " $tempUA"
            }
        }
        return userAgent
    }

    companion object {
        /**
         * Always part of the cacheable set, whatever the global and page settings return.
         */
        private val defaultMimeType = mutableSetOf(
            "application/javascript",
            "application/ecmascript",
            "application/x-ecmascript",
            "application/x-javascript",
            "text/ecmascript",
            "text/javascript",
            "text/javascript1.0",
            "text/javascript1.1",
            "text/javascript1.2",
            "text/javascript1.3",
            "text/javascript1.4",
            "text/javascript1.5",
            "text/jscript",
            "text/livescript",
            "text/x-ecmascript",
            "text/x-javascript",
            "image/gif",
            "image/jpeg",
            "image/png",
            "image/bmp",
            "image/webp",
            "image/tiff",
            "image/vnd.microsoft.icon",
            "image/x-icon",
            "text/css",
            "application/octet-stream"
        )
    }
}
