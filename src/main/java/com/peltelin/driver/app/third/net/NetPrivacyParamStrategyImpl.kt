/*
 * Decides, per request URL, which privacy query parameters and headers a request needs and fills
 * them with location and device values, driven by JSON config from a toggle experiment. Until the
 * toggle listener stores a parsed config, configParams stays null, so every check returns false
 * and every build returns an empty map. The needSet and build methods resolve the URL to a single
 * config entry through findConfigForUrl and read it with Gson as PrivacyParamHandled. The
 * needHandle methods instead test the config keys against the URL with UriMatch.
 */
package com.peltelin.driver.app.third.net

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.DeviceServiceProvider
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy
import com.didichuxing.apollo.sdk.IExperiment
import com.google.gson.Gson
import urimatch.UriMatch

/**
 * Description 网络请求隐私参数策略 --- 根据开关下发的配置决定需要为哪些接口设置隐私数据
 */
class NetPrivacyParamStrategyImpl : INetPrivacyParamStrategy {

    /**
     * 隐私数据参数map（key为接口地址，value为对应的配置）
     */
    private var configParams: Map<String, Any?>? = null

    /**
     * The listener overwrites configParams each time the toggle fires while allowed, so later
     * requests see the newest config, and a parse failure leaves the previous map in place.
     */
    init {
        //监听请求参数控制开关
        ToggleManager.getInstance()
                .addToggleListener(DRIVER_REQUEST_PARAMS_CONTROL) { toggle ->
                    if (toggle != null && toggle.allow()) {
                        val toggleExperiment: IExperiment? = toggle.getExperiment()
                        val params = toggleExperiment
                                ?.getParam(DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG, "{}")
                        try {
                            // fastjson keeps nested objects as JSONObject values, and
                            // findConfigForUrl only accepts an entry when its value is a
                            // JSONObject.
                            configParams = JSON.parseObject(params ?: "")
                        } catch (exception: Exception) {
                            // 配置解析失败时保留原有配置
                        }
                    }
                }
    }

    //是否需要设置REQUEST Headers的隐私数据 （网关的HeaderKey,请求的接口地址）
    override fun needSetHeader(headerKey: String, url: String): Boolean {
        var privacy: String? = null
        val data = findConfigForUrl(url)
        // When no config matches, findConfigForUrl returns the text "null", which is not empty, so
        // this check passes. Gson then yields a null paramHandled, privacy stays null, and the
        // method returns false.
        if (!TextUtils.isEmpty(data)) {
            val paramHandled: PrivacyParamHandled? = Gson().fromJson(data, PrivacyParamHandled::class.java)
            val userIds = paramHandled?.controlData()?.headerKeys()
            userIds?.let {
                privacy = userIds.find { it == headerKey }
            }
        }
        // Returns true only when headerKey appears among the configured control header keys and is
        // itself non-empty.
        return !TextUtils.isEmpty(privacy)
    }

    /**
     * 构建key与value的map集合
     */
    override fun buildPrivacyParams(url: String): MutableMap<String, Any?> {
        val data = findConfigForUrl(url)
        if (!TextUtils.isEmpty(data)) {
            val paramHandled: PrivacyParamHandled? = Gson().fromJson(data, PrivacyParamHandled::class.java)
            // The build methods read the append data key lists, while the needSet methods read the
            // control data key lists of the same entry.
            val data: PrivacyParamHandled.Data? = paramHandled?.appendData()
            val keyList: MutableList<String>? = if (paramHandled != null && data != null) {
                data?.paramKeys()
            } else {
                null
            }
            return buildParams(keyList)
        }
        return mutableMapOf<String, Any?>()
    }

    /**
     * 构建Header的key与value的map集合
     */
    override fun buildPrivacyHeaders(url: String): MutableMap<String, Any?> {
        val data = findConfigForUrl(url)
        if (!TextUtils.isEmpty(data)) {
            val paramHandled: PrivacyParamHandled? = Gson().fromJson(data, PrivacyParamHandled::class.java)
            val data: PrivacyParamHandled.Data? = paramHandled?.appendData()
            val keyList: MutableList<String>? = if (paramHandled != null && data != null) {
                data?.headerKeys()
            } else {
                null
            }
            return buildParams(keyList)
        }
        return mutableMapOf<String, Any?>()
    }

    /**
     * 通过url查找配置信息
     */
    private fun findConfigForUrl(url: String): String {
        var config: JSONObject? = null
        if (configParams != null) {
            //获取该Url可以匹配的所有key
            val uriCandidates: ArrayList<String?> = buildUriCandidates(Uri.parse(url))
            var matchKey: String = ""
            for (candidate in uriCandidates) {
                for (key in configParams!!.keys) {
                    if (candidate == key) {
                        matchKey = key
                        break
                    }
                }
                if (matchKey.isNotEmpty()) {
                    break
                }
            }
            // A matched value that is not a JSON object, such as a string or array, is treated the
            // same as no config.
            val data = configParams!![matchKey]
            config = when (data) {
                is JSONObject -> data
                else -> null
            }
        }
        // 未找到配置时返回"null"
        return config.toString()
    }

    //创建一个tmp的Map，然后根据keyList的值填充Map的value，最后返回这个tmp的Map
    private fun buildParams(keyList: MutableList<String>?): MutableMap<String, Any?> {
        val tmp: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        keyList?.let { list ->
            if (list.isNotEmpty()) {
                // Only lat, lng, imei and city_id produce values, and any other key maps to null
                // and is skipped. A missing IMEI becomes an empty string, so imei is still added
                // whenever it is requested.
                list.forEach { key ->
                    val value = when (key) {
                        "lat" -> LocationServiceProvider.getInstance().getLatitude()
                        "lng" -> LocationServiceProvider.getInstance().getLongitude()
                        "imei" -> (DeviceServiceProvider.getInstance().getImei()
                                ?: "")
                        "city_id" -> LocationServiceProvider.getInstance().getCityId()
                        else -> null
                    }
                    value?.let { tmp.put(key, value) }
                }
            }
        }
        return tmp
    }

    /**
     * 基于uri构建用于匹配配置key的候选集合
     */
    private fun buildUriCandidates(uri: Uri): ArrayList<String?> {
        val candidates = ArrayList<String?>()
        // Uri.getPath keeps its leading slash, so the authority and path join without a separator,
        // e.g. "a.com" + "/x/y".
        candidates.add(uri.authority + uri.path)
        candidates.add(uri.path)
        candidates.add(uri.authority)
        // The "*" candidate is tried last, letting a catch-all config entry apply only when no
        // more specific key matches.
        candidates.add(AUTHORITY_PATH_MATCH_ALL)
        return candidates
    }

    //是否需要设置URL Params的隐私数据 （参数key，请求的接口地址）
    override fun needSetParam(paramKey: String, url: String): Boolean {
        var privacy: String? = null
        val data = findConfigForUrl(url)
        if (!TextUtils.isEmpty(data)) {
            val paramHandled: PrivacyParamHandled? = Gson().fromJson(data, PrivacyParamHandled::class.java)
            val strList = paramHandled?.controlData()?.paramKeys()
            strList?.let {
                privacy = strList.find { it == paramKey }
            }
        }
        return !TextUtils.isEmpty(privacy)
    }

    /**
     * Unlike findConfigForUrl, this treats each config key as a UriMatch pattern and returns true
     * as soon as any key matches. The URL is parsed again for each key.
     */
    override fun needHandleHeaders(url: String): Boolean {
        var matchKey: String? = null
        configParams?.let {
            for (key in it.keys) {
                if (UriMatch.matches(key, Uri.parse(url))) {
                    matchKey = key
                    break
                }
            }
        }
        return !TextUtils.isEmpty(matchKey)
    }

    /**
     * Uses the same matching as needHandleHeaders, so both answers always agree for a given URL
     * and config.
     */
    override fun needHandleParams(url: String): Boolean {
        var matchKey: String? = null
        configParams?.let {
            for (key in it.keys) {
                if (UriMatch.matches(key, Uri.parse(url))) {
                    matchKey = key
                    break
                }
            }
        }
        return !TextUtils.isEmpty(matchKey)
    }

    companion object {
        /**
         * 请求参数控制开关key
         */
        const val DRIVER_REQUEST_PARAMS_CONTROL = "hhdriver_request_params_control"

        /**
         * 开关实验中的配置参数key
         */
        const val DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG = "config"

        /**
         * 匹配所有的Authority和Path
         */
        const val AUTHORITY_PATH_MATCH_ALL = "*"
    }
}
