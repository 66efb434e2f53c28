/*
 * Sets up the SafetyGod SDK with a live location source, a fixed endpoint and a numeric style,
 * then registers a callback and a camera-permission tip. The style is 1 when AppHolder.isKf is
 * true and 4 otherwise, and the same flag later picks which permission text is sent. The calls run
 * in a fixed order: init first, then setCallback, then setPermissionTip.
 */
package app.safety

import android.content.Context
import app.config5.AppHolder
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.Logger2
import com.peltelin.driver.R
import safetyapi.LocationInfo
import safetyapi.SafetyCallback
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import safetycore.SafetyGod

/**
 * For safety init
 */
object SafetyInitializer {
    private const val TAG:String = "SafetyGodInitHelper";
    private const val URL = "https://security.driverapp.example";

    @JvmStatic
    fun init(context: Context) {
        // For example, isKf true gives style 1 (the kf tip text), and isKf false gives 4 (the hh
        // tip text).
        val style = if (AppHolder.isKf) 1 else 4;
        Logger2.getLogger().info(TAG, "style is:$style")

        // Latitude and longitude are read from the provider on each call, so the SDK gets the
        // position at the time it asks; the city is always an empty string.
        val locationInfo: LocationInfo = object: LocationInfo {
            override fun getLat(): Double {
                return LocationServiceProvider.getInstance().latitude
            }

            override fun getLng(): Double {
                return LocationServiceProvider.getInstance().longitude
            }

            override fun getCity(): String {
                return "";
            }
        }
        SafetyGod.init(context, locationInfo, URL, style)
        SafetyGod.setCallback(object : SafetyCallback {
            // Results from the SDK are received but ignored.
            override fun onResult(jsonObject: JSONObject) {

            }

            // URLs the SDK asks to open are sent to the app's page resolver, using the context
            // passed to init.
            override fun onOpenUrl(url: String) {
                FragmentPageResolver.getInstance().openPage(context, url);
            }
        })

        val text = if (style == 1) context.getString(R.string.kf_camera_permission_tips_window_content)
            else context.getString(R.string.hh_camera_permission_tips_window_content)

        SafetyGod.setPermissionTip(text);
    }

}
