/*
 * Registered by HomeViewModel in init and removed in onCleared, so it refreshes the page for the
 * view model's whole life. Each of the three actions asks for HomePageFlags.ALL through
 * refreshData, and the payment action then checks the order id and pay status extras before it
 * plays a sound on the music stream.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.didi.sdk.business.api.SoundPlayerApi
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.peltelin.driver.R
import com.peltelin.driver.sdk.util.StringUtils

/**
 * Routes three broadcast actions to a home data refresh; a payment broadcast can also play a
 * success sound.
 */
class HomeViewModelRefreshReceiver internal constructor(private val homeViewModel: HomeViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no action matches no branch, so it is ignored.
        val action = intent.action ?: return
        if (BroadOrderConstants.ACTION_BROAD_ORDER == action) {
            homeViewModel.refreshData()
        } else if ("action.get.dayinfo" == action) {
            homeViewModel.refreshData();
        } else if ("ACTION_GET_PAYMENT" == action) {
            // The refresh runs before the oid check, so payment broadcasts without an oid still
            // refresh the page.
            homeViewModel.refreshData();
            // Without an oid no sound plays, and a missing pay status reads as -1, which plays
            // none either.
            val oid = intent.getStringExtra("params_oid")
            if (StringUtils.isEmpty(oid)) {
                return
            } else if (intent.getIntExtra(
                    "params_pay_status",
                    -1
                ) == 1
            ) {
                // A pay status of 1 means the payment went through
                SoundPlayerApi.getInstance().playSound(R.raw.pay_successed, AudioManager.STREAM_MUSIC)
            }
        }
    }
}
