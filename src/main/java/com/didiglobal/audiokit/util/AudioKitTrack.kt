/*
 * Sends an audio kit error key and its details to Omega as a single tracking event.
 */
package com.didiglobal.audiokit.util

import com.didichuxing.omega.sdk.Omega
import java.util.HashMap

object AudioKitTrack {

    fun track(errKey: String, errInfo: String) {
        // Any exception from Omega is swallowed, so tracking cannot fail the caller.
        runCatching {
            Omega.trackEvent("tech_audio_kit_other_error", HashMap<String, Any>().apply {
                put("err_key", errKey)
                put("err_info", errInfo)
            })
        }
    }

}
