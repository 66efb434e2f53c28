package com.didi.sdk.foundation.tools

/**
 * A string resource of the app, or "" for an id of 0 or below:
 * Int.getStringOrEmpty (ExtFunUtil) in the function form that the dialogs call.
 */
fun getStringOrEmpty(id: Int): String = id.getStringOrEmpty()
