/*
 * Contract for a page container that reports its page info as JSON, follows an activity's pause,
 * resume and destroy, can reload for a given reason and shows an error view built by an
 * ErrorViewDelegate.
 */
package com.facebook.drn.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

public interface RNContainer {
    public fun acquirePageInfo(): JSONObject

    public fun onDestroy(activity: Activity?)

    public fun onPause(activity: Activity?)

    public fun onResume(activity: Activity?)

    public fun reload(context: Context, reason: String): Boolean

    public fun showErrorView(errorViewDelegate: ErrorViewDelegate)
}
