/*
 * Contract for a controller that reports whether a boom intercept is showing and passes dialog
 * requests, as a type plus Bundle, to a listener.
 */
package com.didi.sdk.business.core.carstatus.api.boom

import android.os.Bundle

interface IOrderBoomInterceptBizController {

    interface OnDialogListener {
        fun onDialog(type: Int, bundle: Bundle)
    }

    fun setOnDialogListener(listener: OnDialogListener?)

    fun isBoomInterceptShowing(): Boolean

    companion object {
        const val BUNDLE_KEY_CALENDAR_NOTICE_INFO = "BUNDLE_KEY_CALENDAR_NOTICE_INFO"
    }
}
