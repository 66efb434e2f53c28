/*
 * Starts PrivacyWebActivity with the localized title and URL from resources. It also holds one
 * lazily built WebHandler, whose handleUrl returns false only for http, https and file URLs and
 * true for everything else, including null or empty input.
 */
package com.peltelin.driver.other.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.peltelin.driver.R
import com.peltelin.driver.privacy.PrivacyProtocolManagerWebHandlerFactory

/**
 * Opens the privacy protocol page and decides which links inside it leave the web view.
 */
object PrivacyProtocolManager {

    /**
     * Built by the factory on first access; every later read returns that same handler.
     */
    val urlHandler: WebHandler by lazy { PrivacyProtocolManagerWebHandlerFactory.invoke() }

    fun openPrivacyProtocol(context: Context) {
        PrivacyWebActivity.start(
            context,
            context.getString(R.string.driver_privacy_title),
            context.getString(R.string.driver_privacy_web_url)
        )
    }

    /**
     * Web pages (http, https, file) stay in the web view; any other scheme (tel:, mailto:, an
     * app link) is handed to the system.
     */
    class WebHandler {
        fun handleUrl(context: Context, url: String?): Boolean {
            // Null or empty input returns true without starting anything.
            if (url.isNullOrEmpty()) {
                return true
            }
            val scheme = Uri.parse(url).scheme
            // The comparison is case-sensitive, so a URL written with "HTTP" is not matched and
            // takes the intent path below.
            if (scheme == "http" || scheme == "https" || scheme == "file") {
                return false
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When no app can handle the intent, true is still returned and nothing is started.
            if (intent.resolveActivity(context.packageManager) == null) {
                return true
            }
            context.startActivity(intent)
            return true
        }
    }
}
