/*
 * Registers, at app startup, a listener the business SDK queries for its config. It supplies a
 * track code built from the driver id, an app id, a pay host and a fixed platform number.
 */
package app.init

import ak0.AppInit
import android.app.Application
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.BusinessHub
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.business.api.SdkConfig
import kotlin.jvm.JvmStatic
import app.config5.AppHolder

object SdkInitializer {

	@AppInit
	@JvmStatic
	fun initialize(app: Application) {
		BusinessHub.getInstance().setSdkConfigListener(object : SdkConfig.SdkConfigListener {
			override fun getTrackCode(): String {
				// The driver id is read on each call and fills the middle slot, so driver 42 gives
				// "101-42-001".
				return String.format("101-%s-001", ApiAppHolder.getInstance().driverId)
			}

			override fun getAppId(): String {
				return AppHolder.getWechatId()
			}

			override fun getPayHost(): String {
				return PayConfigProvider.getInstance().payHost
			}

			override fun getPlatform(): Int {
				return 2
			}
		})
	}
}
