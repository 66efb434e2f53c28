/*
 * Supplies the upgrade module's UpgradeConfig by reading each value on demand from shared
 * singleton providers for the top activity, app info, login, location and language. Nothing is
 * cached, so every call reflects the providers' state at that moment. The notification strings are
 * resolved through getContext, so they use the top activity's resources when one exists.
 * getUpgradeInfo always returns null.
 */
package fh

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.ActivityApi
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.FragmentActivityApi
import com.didi.sdk.business.api.LanguageApi
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.upgrade.api.R

/**
 * Open, so a subclass can override single values and keep the other lookups.
 */
open class SimpleUpgradeConfigAdapter : UpgradeConfig {

    companion object {
        internal const val API_HOST = "https://apm.upgrade.example"
    }

    override fun getApiHost(): String {
        return API_HOST
    }

    override fun getUpgradeNotifyText(): String {
        return getContext().resources.getString(R.string.hh_upgrade_notify_text)
    }

    override fun getActivity(): Activity? {
        return ActivityApi.getInstance().getTopActivity()
    }

    override fun getAppId(): String? {
        return ApiAppHolder.getInstance().getAppId()
    }

    override fun getUpgradeNotifyTicker(): String {
        return getContext().resources.getString(R.string.hh_upgrade_notify_ticker)
    }

    override fun getFragmentActivity(): FragmentActivity? {
        return FragmentActivityApi.getInstance().getFragmentActivity()
    }

    override fun getUpgradeNotifyTitle(): String {
        // The title resource is a format string, and the app name is passed as its argument.
        return String.format(getContext().resources.getString(R.string.hh_upgrade_notify_title), ApiAppHolder.getInstance().getAppName())
    }

    override fun getUpgradeInfo(): UpgradeInfo? {
        return null
    }

    override fun getVersionCode(): Int {
        return ApiAppHolder.getInstance().getVersionCode()
    }

    // Falls back to 0 when the id is missing or not numeric.
    override fun getBusinessId(): Int {
        // runCatching also swallows any exception thrown while reaching LoginApi, not only the
        // parse failure, so a value like "12a" gives 0.
        return runCatching {
            LoginApi.getInstance().businessId?.toInt() ?: 0
        }.getOrDefault(0)
    }

    override fun getCityId(): String? {
        return LocationServiceProvider.getInstance().cityId
    }

    override fun getContext(): Context {
        // The top activity is tried first and the app context second; if both are null, the !!
        // throws NullPointerException.
        return (ActivityApi.getInstance().getTopActivity() ?: ActivityApi.getInstance().appContext)!!
    }

    override fun getLanguage(): String? {
        return LanguageApi.getInstance().getLanguage()
    }

    override fun getLatitude(): Double {
        // Latitude and longitude each call getLocation separately, and each falls back to 0.0 when
        // no location is available.
        return LocationServiceProvider.getInstance().getLocation()?.latitude ?: 0.0
    }

    override fun getLongitude(): Double {
        return LocationServiceProvider.getInstance().getLocation()?.longitude ?: 0.0
    }

    override fun getPhone(): String? {
        return LoginApi.getInstance().phone
    }

    override fun getTicket(): String? {
        return LoginApi.getInstance().ticket
    }

    override fun getUserId(): String? {
        return LoginApi.getInstance().getUid()
    }

    override fun isDebuggable(): Boolean {
        return ApiAppHolder.getInstance().isDebuggable
    }
}
