/*
 * Registered by HomeFragment from onViewCreated to onDestroyView, so broad orders refresh the page
 * only while the fragment has a view; it holds the fragment and reaches the presenter through
 * presenterOf.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.broadorder.BroadOrderConstants

/**
 * Broadcast receiver that refreshes the home fragment's presenter when
 * the broad order action arrives.
 */
class HomeFragmentBroadOrderReceiver internal constructor(
    private val host: HomeFragment,
) : BroadcastReceiver() {
    /**
     * Parameters are non-null here, so a null intent from the framework would fail before this
     * check runs.
     */
    override fun onReceive(context: android.content.Context, intent: Intent) {
        if (intent.action == BroadOrderConstants.ACTION_BROAD_ORDER) {
            // Any other action is ignored, leaving the presenter untouched.
            HomeFragment.presenterOf(host).refresh()
        }
    }
}
