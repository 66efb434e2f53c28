/*
 * Sets a TextView's text and lets the caller restyle it in the same call.
 */
package com.didi.sdk.foundation.tools

import android.widget.TextView

/**
 * Shows text (null as empty) and then hands the view to callback, if one is given, so the caller
 * can style it with its new text.
 */
fun TextView.setTextWithCallback(text: CharSequence?, callback: ((TextView) -> Unit)? = null) {
    this.text = text ?: ""
    callback?.invoke(this)
}
