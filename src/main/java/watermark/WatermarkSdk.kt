/*
 * Builds a callbacks object that answers the watermark core's questions from the app's shared
 * service providers, then registers it through WatermarkManager.init. release forwards straight to
 * WatermarkManager.release. The getters read their providers each time they are called, so the
 * core sees the current login, location and session values rather than copies taken at init.
 */
package watermark

import android.app.Application
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.LoginServiceProvider
import com.didi.sdk.business.api.UserServiceProvider
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.foundation.passport.PassportProvider
import watermarkapi.WatermarkCallbacks
import watermarkcore.WatermarkManager

/**
 * Connects the watermark module to the driver app's services.
 */
object WatermarkSdk {

    const val API_URL = "https://watermark.example/api/driver/watermark/getImage"
    const val APOLLO_KEY = "driver_watermark_enable"

    @JvmStatic
    fun release() {
        WatermarkManager.release()
    }

    @JvmStatic
    fun init(application: Application) {
        // A new callbacks object is built on each init call, and it captures the application
        // passed in so that getApplication can return it later.
        val watermarkSDKCallbacks = object : WatermarkCallbacks {

            override fun getApi(): String {
                return API_URL
            }

            override fun getPlatformType(): Int {
                // platformType is held as a string and parsed here. A null or non-numeric value
                // falls back to 2: "5" gives 5, "abc" gives 2.
                return ApiAppHolder.getInstance().platformType?.toIntOrNull() ?: 2
            }

            override fun getAppVersionName(): String {
                return ApiAppHolder.getInstance().versionName
            }

            override fun getApplication(): Application {
                return application
            }

            override fun getCityId(): String? {
                return LocationServiceProvider.getInstance().cityId
            }

            override fun getToken(): String? {
                return LoginServiceProvider.getInstance().token
            }

            override fun getUserId(): String? {
                return UserServiceProvider.getInstance().uid
            }

            override fun getSid(): String? {
                return PassportProvider.getInstance().sid
            }

            override fun getMap(): HashMap<String, Any>? {
                return null
            }

            override fun getApolloSwitch(): String {
                return APOLLO_KEY
            }

            // Hybrid pages report their model's page id, other containers their class name.
            override fun getPageId(container: Any): String {
                return when(container) {
                    is HybridContainer -> {
                        // A hybrid container with no model, or whose model returns no page id,
                        // yields an empty id.
                        container.hybridModel?.pageId() ?: ""
                    }
                    else -> {
                        // This uses the runtime class, so a subclass reports its own simple name
                        // rather than that of the declared type.
                        container::class.java.simpleName
                    }
                }
            }
        }

        WatermarkManager.init(watermarkSDKCallbacks)
    }
}
