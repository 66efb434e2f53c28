/*
 * Reads speech resource settings from remote toggles: the feature switch, the tracking switch and
 * a JSON model list. The list has a built-in default, and blank or unparsable JSON yields an empty
 * list.
 */
package speech

import android.text.TextUtils
import android.util.Log

import app.stats.ApolloToggles
import stats.StatsLogger
import stats.JsonCodec

import com.didi.speech.res.download.DownloadModel
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * 模型下载配置参数
 */
object SpeechResConfig {

    /**
     * Apollo: Android资源下载的配置
     */
    const val SPEECH_RES_CONFIG = "Android_detect_res_download"

    /**
     * 模型信息列表
     */
    private const val KEY_RES_LIST = "resList"

    private const val KEY_ENABLE_TRACK = "resEnableTrack"

    /**
     * 模型文件管理是否开启埋点
     */
    fun isTrackEnabled() : Boolean {
        // A missing key yields 1, so tracking stays on unless the config sets another value.
        return ApolloToggles.getValue(SPEECH_RES_CONFIG, KEY_ENABLE_TRACK, 1) == 1
    }

    /**
     * 加载模型配置
     */
    fun loadResList() : List<DownloadModel>  {
        val json = ApolloToggles.getValue(SPEECH_RES_CONFIG, KEY_RES_LIST, DefaultResConfig.defaultResList())
        // TypeToken keeps the generic List<DownloadModel> type that erasure would otherwise drop
        // before parsing.
        val type = object : TypeToken<List<DownloadModel>>() {}.type
        val resList = parseResList<DownloadModel>(json, type)
        StatsLogger.info("download res list:$resList")
        return resList
    }


    /**
     * 解析json字符串为列表
     */
    private fun <T> parseResList(json : String, type: Type) : List<T> {
        var result : List<T>? = null
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        try {
            // Any parse failure is logged and leaves result null, which the return below turns
            // into an empty list.
            result = JsonCodec.parseJson<List<T>>(json, type ) as List<T>?
        } catch (e: Throwable) {
            StatsLogger.error("config json error:${Log.getStackTraceString(e)}")
        }
        return result ?: ArrayList()
    }

    /**
     * 是否启动平台化模型管理
     */
    fun isSpeechResEnabled() : Boolean {
        return ApolloToggles.isSwitchOn(SPEECH_RES_CONFIG)
    }

}
