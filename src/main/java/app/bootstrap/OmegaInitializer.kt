/*
 * Configures the shared EventTracker at startup. It builds an OmegaConfig from the application,
 * the mas and omega hosts read from PayConfigProvider, and an anonymous AppInfoProvider. It passes
 * that config to setup, then sets a global source_type attribute on the same tracker instance.
 */
package app.bootstrap

import android.app.Application
import annotations.EntryPoint
import com.didi.sdk.business.api.OmegaConfig

object OmegaInitializer {

    private const val OMEGA_VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"

    @EntryPoint
    @JvmStatic
    fun initialize(app: Application) {
        com.didi.sdk.business.api.EventTracker.getInstance().setup(
            OmegaConfig.Builder()
                .setApplication(app)
                .setMasHost(com.didi.sdk.business.api.PayConfigProvider.getInstance().getMasHost())
                .setOmegaHost(com.didi.sdk.business.api.PayConfigProvider.getInstance().getOmegaHost())
                .setAppInfoProvider(object : OmegaConfig.AppInfoProvider {
                    // Company id and package name are read from ApiAppHolder whenever the tracker
                    // asks, while getExtraInfo always returns an empty string.
                    override fun getCompanyId(): String {
                        return com.didi.sdk.business.api.ApiAppHolder.getInstance().getCompanyId()
                    }

                    override fun getExtraInfo(): String {
                        return ""
                    }

                    override fun getAppPackageName(): String {
                        return com.didi.sdk.business.api.ApiAppHolder.getInstance().getPackageName()
                    }

                    // Reports the fixed constant rather than the real package name that
                    // getAppPackageName returns.
                    override fun getVirtualPackageName(): String {
                        return OMEGA_VIRTUAL_PACKAGE_NAME
                    }
                })
                .build()
        )
        com.didi.sdk.business.api.EventTracker.getInstance().setGlobalAttribute("source_type", 2)
    }
}
