/*
 * The contract the host app implements to feed the watermark module. It supplies the request
 * address, platform and version, the user's identifiers, the name of a remote toggle, and a page
 * id for each container.
 */
package watermarkapi

import android.app.Application

/**
 * What the host app gives the watermark module: where to ask for the watermark, who asks, the
 * remote switch that turns it on and each screen's page id.
 */
interface WatermarkCallbacks {
    fun getApi(): String

    fun getPlatformType(): Int

    fun getAppVersionName(): String

    fun getApplication(): Application

    fun getCityId(): String?

    fun getToken(): String?

    fun getUserId(): String?

    fun getSid(): String?

    fun getMap(): HashMap<String, Any>?

    fun getApolloSwitch(): String

    fun getPageId(container: Any): String
}
