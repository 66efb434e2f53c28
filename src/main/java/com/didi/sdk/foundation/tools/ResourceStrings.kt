package com.didi.sdk.foundation.tools

import com.didi.sdk.tools.utils.ktx.AppContext

/**
 * A string resource of the app, or "" when there is none under the id.
 */
fun getStringOrEmpty(id: Int): String = try {
    AppContext.resources.getString(id)
} catch (e: android.content.res.Resources.NotFoundException) {
    ""
}
