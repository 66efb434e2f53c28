/*
 * Creates a tracking flow for package downloads and reports events and results on it.
 * createPkgTrack fills a track config with a fixed SDK type and version, plus any non-empty module
 * or page values. reportTrack, reportResult and buildPkgTypeMap each add the current environment
 * from the download manager's config under o_xenv.
 */
package app.download

import android.text.TextUtils
import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.pkg.download.core.DownloadMgr
import track.PkgTrack
import config.TrackConfig
import java.util.HashMap

internal object DownloadStats {
    /**
     * 创建 PkgTrack
     */
    internal fun createPkgTrack(moduleName: String? = null, moduleVersion: String? = null, pageUrl: String? = null): PkgTrack {
        val trackConfig = TrackConfig()
        trackConfig.sdkType = "Offline"
        trackConfig.sdkVersion = "1.9.4"
        // Null or empty arguments are skipped, leaving that config field at its default.
        if (!TextUtils.isEmpty(moduleName)) {
            trackConfig.moduleName = moduleName
        }
        if (!TextUtils.isEmpty(moduleVersion)) {
            trackConfig.moduleVersion = moduleVersion
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            trackConfig.pageUrl = pageUrl
        }
        return PkgTrack(trackConfig)
    }

    /**
     * 上报事件
     * @param track 该上报流程
     * @param indicator 上报事件的类型
     * @param success 上报调用成功跟失败
     * @param errorMsg 错误信息
     * @param errorCode 错误码
     */
    internal fun reportResult(
        track: PkgTrack, indicator: EngineItem.CommonIndicator,
        success: Boolean,
        errorMsg: String = "",
        errorCode: Int = 0
    ) {
        // A new map is built on each call, so the environment is read when the report is sent, not
        // when the track was made.
        val extendParams: HashMap<String, Any> = HashMap()
        extendParams.put("o_xenv", DownloadMgr.getConfig().getEnv())
        track.trackResult(indicator, success, errorMsg, errorCode, extendParams)
    }

    /**
     * 上报事件
     * @param track 该上报流程
     * @param indicator 上报事件的类型
     */
    internal fun reportTrack(track: PkgTrack, indicator: EngineItem.CommonIndicator) {
        val extendParams: HashMap<String, Any> = HashMap()
        extendParams.put("o_xenv", DownloadMgr.getConfig().getEnv())
        track.trackEvent(indicator, extendParams)
    }

    /**
     * 创建 extendParams
     * @param pkgType 包类型描述
     */
    internal fun buildPkgTypeMap(pkgType: String?): HashMap<String, Any> {
        val extendParams: HashMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(pkgType)) {
            // The !! cannot throw: isEmpty is true for null, so this runs only with text, e.g.
            // "patch" gives o_pkgtype=patch.
            extendParams.put("o_pkgtype", pkgType!!)
        }
        extendParams.put("o_xenv", DownloadMgr.getConfig().getEnv())
        return extendParams
    }
}
