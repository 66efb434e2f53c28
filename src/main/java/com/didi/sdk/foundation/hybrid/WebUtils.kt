/*
 * Rewrites outgoing H5 request URLs and bridge parameter maps according to two remote toggles: it
 * adds location coordinates and strips or blanks configured keys. It also reports H5 load events.
 * A single lazily created instance registers a change listener in init, and each notification runs
 * loadConfig, which sets the allow flags, stores the raw URL rule JSON and parses the bridge
 * lists. processUrl picks the rule for a URL by host and path, stores its lists in shared fields
 * and hands them to buildUrl, while fillParams works straight from the bridge lists. Until the
 * first notification both flags stay false and every input passes through unchanged.
 */
package com.didi.sdk.foundation.hybrid

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.foundation.hybrid.model.HybridModel
import com.didi.sdk.foundation.hybrid.model.WebParamHandled
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import report.ReportHelper

class WebUtils private constructor() {

    /**
     * Raw JSON object that maps match keys ("host+path", "host" or "*") to rule objects; it is
     * parsed again on each processUrl call.
     */
    private var webConfig: String? = null
    private var isAllow: Boolean = false
    private var webRemoveConfig: List<String>? = null
    private var webAddConfig: List<String>? = null
    private var LocationConfig: List<String>? = mutableListOf("lat", "lng")

    private var bridgeRemoveConfig: List<String>? = null
    private var bridgeAddConfig: List<String>? = null

    private var isBridgeAllow: Boolean = false

    /**
     * Runs only from the change listener. When a toggle is off only its flag drops to false; the
     * previously stored rules are kept but no longer consulted.
     */
    private fun loadConfig() {
        // web H5 参数 Apollo 配置添加
        HybridSpiDepsApi.getToggle("hhdriver_h5_params_config").takeIf { it.isEnabled }?.experiment()
            ?.also {
                isAllow = true
                webConfig = it.fiftynineliqdg("config", "{}") ?: ""
            }
            ?: run {
                isAllow = false
            }

        // H5 bridge 参数拦截
        HybridSpiDepsApi.getToggle("hhdriver_h5_bridge_params").takeIf { it.isEnabled }?.experiment()
            ?.also {
                isBridgeAllow = true
                bridgeConfig(it.fiftynineliqdg("config", "{}") ?: "")
            }
            ?: run {
                isBridgeAllow = false
            }
    }

    /**
     * 网络请求url处理;
     * 按规则增加/删除 请求参数
     */
    fun processUrl(url: String?): String? {
        if (isAllow && URLUtil.isNetworkUrl(url)) {
            // Must run before buildUrl because it overwrites the shared webRemoveConfig and
            // webAddConfig fields that the next line reads.
            parseMatchConfig(url)
            url?.also {
                return buildUrl(webRemoveConfig, webAddConfig, it)
            }
        }
        return url
    }

    /**
     * 网络返回参数处理
     */
    fun fillParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        if (isBridgeAllow) {
            // bridge remove 参数
            bridgeRemoveConfig?.forEach { key ->
                if (params.containsKey(key)) {
                    // Removed keys stay in the map but are blanked by type, so {"phone":"123"}
                    // becomes {"phone":""}; any type not listed becomes null.
                    params[key] = when (params[key]) {
                        is Int -> 0
                        is String -> ""
                        is Float -> 0
                        is Double -> 0
                        else -> null
                    }
                }
            }

            // bridge 添加参数
            if (!bridgeAddConfig.isNullOrEmpty())
                // Only "lat" and "lng" have a value source. Their current coordinates are written
                // as strings and replace any value already in the map, while other keys are
                // ignored.
                bridgeAddConfig?.forEach { key ->
                    when(key) {
                        "lat" -> LocationServiceProvider.getInstance().latitude()
                        "lng" -> LocationServiceProvider.getInstance().longitude()
                        else -> null
                    }?.also {
                        params[key] = it.toString()
                    }
                }
        }
        return params
    }

    // ****************************** private **************************************

    private fun parseMatchConfig(url: String?) {
        findMatchingConfig(url).apply {
            if (!TextUtils.isEmpty(this)) {
                // When no rule matched, the string is "null", which Gson turns into a null object.
                // Both lists then become null, so buildUrl neither adds nor removes parameters.
                val handled: WebParamHandled? = Gson().fromJson(this, WebParamHandled::class.java)
                webRemoveConfig = handled?.removeConfig()
                webAddConfig = handled?.addConfig()
            }
        }
    }

    /**
     * 遍历查找关键字key;
     * 为做url匹配优先级区分，匹配关键字依次为
     * 1、uri.authority + uri.path;
     * 2、uri.authority;
     * 3、"*"
     *
     * 匹配上规则则返回对应配置,没有则返回 "null"
     */
    private fun findMatchingConfig(url: String?): String {
        // A parse failure is handled like a missing config and produces the "null" result.
        val jsonObject = try {
            JSON.parseObject(webConfig)
        } catch (e: Exception) {
            null
        }
        return if (jsonObject != null) {
            val array = buildMatchKeys(Uri.parse(url))
            var key = ""
            // Tries the candidates in priority order and stops at the first one present in the
            // config. For host h and path /p the candidates are "h/p", "h" and "*", so an "h" rule
            // applies only when no "h/p" rule exists.
            for (element in array) {
                jsonObject.keys.forEach {
                    if (element == it) key = it
                }
                if (key.isNotEmpty()) break
            }
            // A matched key whose value is not a JSON object also yields "null".
            jsonObject[key] as? JSONObject
        } else {
            null
        }.toString()
    }

    private fun buildMatchKeys(uri: Uri): ArrayList<String?> {
        val keys = ArrayList<String?>()
        keys.add("${uri.authority}${uri.path}")
        keys.add(uri.authority)
        keys.add("*")
        return keys
    }

    private fun bridgeConfig(config: String?) {
        if(!TextUtils.isEmpty(config)) {
            val handled: WebParamHandled? = Gson().fromJson(config, WebParamHandled::class.java)
            bridgeRemoveConfig = handled?.removeConfig()
            bridgeAddConfig = handled?.addConfig()
        }
    }

    companion object {
        const val DRIVER_H5_PARAMS_REPORT_KEY_CONFIG = "config"

        const val H5_HAS_LOAD = 0
        const val H5_PRE_LOAD = 1

        @JvmStatic
        val instance: WebUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WebUtils() }

        @JvmStatic
        fun reportH5Event(url: String?, action: Int) {
            // Reporting is gated by a remote toggle, and non-network URLs are dropped without a
            // report.
            Apollo.fiftyninendqqf("hhdriver_h5_common_params_report")?.takeIf { it.fiftynineiwnxg() }?.run {
                if (URLUtil.isNetworkUrl(url)) {
                    val uri = Uri.parse(url)
                    ReportHelper.report(action, uri.host, uri.path, HybridModel.buildParams(url))
                }
            }

        }

        @JvmStatic
        fun reportHasLoad(url: String?){
            reportH5Event(url, H5_HAS_LOAD)
        }

        @JvmStatic
        fun reportPreLoad(url: String?){
            reportH5Event(url, H5_PRE_LOAD)
        }

        @JvmStatic
        fun isUriAllowed(uris: Array<Uri>?): Boolean {
            // Returns false only when the array is null or empty on API 28 (P) on a device whose
            // Build.BRAND equals the constant; for example, an empty array on API 29 still gives
            // true.
            return (!uris.isNullOrEmpty()) || isXiaomiSdk28().not()
        }

        private fun isXiaomiSdk28(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && "Xiaomi" == Build.BRAND
        }

        private fun buildUrl(removeConfig: List<String>?, addConfig: List<String>?, url: String?): String? {
            // If parsing throws, the URL is returned as given.
            val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return url
            val removeKeys = mutableListOf<String>().also { list -> removeConfig?.forEach { list.add(it) } }
            val addKeys = mutableListOf<String>().also { list -> addConfig?.forEach { list.add(it) } }
            var builder = uri.buildUpon()
            // remove params
            if (removeKeys.isNotEmpty()) {
                // Rebuilds the query from the original names minus the removed ones.
                // queryParameterNames is a set and getQueryParameter returns the first value, so a
                // repeated a=1&a=2 comes back as a single a=1.
                val names = uri.queryParameterNames
                builder = builder.clearQuery()
                for (name in names) {
                    if (removeKeys.contains(name).not()) {
                        builder.appendQueryParameter(name, uri.getQueryParameter(name))
                    }
                }
            }
            // add replaced params
            if (addKeys.isNotEmpty()) {
                for (key in addKeys.c1()) {
                    // Checks the original URI, so a parameter already present is never overwritten
                    // or duplicated. Keys other than lat and lng produce no value and are skipped.
                    if (uri.queryParameterNames.none { it == key }) {
                        when (key) {
                            "lat" -> LocationServiceProvider.getInstance().latitude()
                            "lng" -> LocationServiceProvider.getInstance().longitude()
                            else -> null
                        }?.also {
                            builder.appendQueryParameter(key, it.toString())
                        }
                    }
                }
            }
            return builder.build().toString()
        }
    }

    /**
     * loadConfig is not called here, so configuration arrives only through onConfigChanged.
     */
    init {
        HybridSpiDepsApi.registerListener("hhdriver_h5_params_config", object : HybridSpiDepsApi.ConfigListener {
            override fun onConfigChanged() {
                loadConfig()
            }
        })
    }
}
